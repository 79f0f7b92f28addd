// Stand-in for UGCKit's swipe-menu list (com.tencent.qcloud.ugckit.component.swipemenu), not served by any registry here:
// reads a drawable on every SDK level.
package com.tencent.qcloud.ugckit.component.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ResCompat {

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }
}

// Stand-in for the image selector (com.yuyh.library.imgsel), not served by any registry here: dp to px.
package com.yuyh.library.imgsel.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

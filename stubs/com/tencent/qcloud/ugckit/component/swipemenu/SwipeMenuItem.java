// Stand-in for UGCKit's swipe-menu list (com.tencent.qcloud.ugckit.component.swipemenu), not served by any registry here:
// one button of a row's menu.
package com.tencent.qcloud.ugckit.component.swipemenu;

import android.content.Context;

public class SwipeMenuItem {

    final Context context;
    int backgroundRes;
    String text;
    int width;
    int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}

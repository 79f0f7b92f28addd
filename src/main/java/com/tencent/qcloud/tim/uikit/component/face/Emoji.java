package com.tencent.qcloud.tim.uikit.component.face;

import android.graphics.Bitmap;

/**
 * One face: its text token ("[name]") and picture.
 */
public class Emoji {
    private String filter;
    private Bitmap icon;

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}

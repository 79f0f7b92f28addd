package com.tencent.qcloud.tim.uikit.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public interface ITitleBarLayout {
    void setOnLeftClickListener(View.OnClickListener listener);

    void setOnRightClickListener(View.OnClickListener listener);

    void setTitle(String title, POSITION position);

    LinearLayout getLeftGroup();

    LinearLayout getRightGroup();

    ImageView getBackIcon();

    ImageView getRightIcon();

    enum POSITION {
        LEFT, MIDDLE, RIGHT
    }
}

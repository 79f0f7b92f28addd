package com.draravia.fruit.ugc.basic.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 录制页的标题栏：左边一个返回按钮，旁边是标题
 */
public class MenTitleBarLayout extends LinearLayout {

    public TextView backView;
    public TextView titleView;

    public MenTitleBarLayout(Context context) {
        this(context, null);
    }

    public MenTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = new TextView(context);
        backView.setText("返回");
        backView.setTextColor(0xFF222222);
        backView.setPadding(24, 16, 24, 16);
        addView(backView);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF222222);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}

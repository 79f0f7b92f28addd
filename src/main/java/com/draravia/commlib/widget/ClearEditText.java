package com.draravia.commlib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Describe:带清除按钮的输入框，有焦点且有内容时右侧显示清除按钮，点按钮清空内容
 */
public class ClearEditText extends AppCompatEditText {

    private final Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable right = getCompoundDrawables()[2];
        if (right == null) {
            right = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        int size = (int) (getTextSize() * 1.2f);
        right.setBounds(0, 0, size, size);
        clearDrawable = right;
        setClearIconVisible(false);
    }

    /** 清除按钮与文字的间距，单位 dp */
    public void setButtonPadding(int dp) {
        setCompoundDrawablePadding((int) (dp * getResources().getDisplayMetrics().density));
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawables(ds[0], ds[1], visible ? clearDrawable : null, ds[3]);
    }

    private boolean isClearIconVisible() {
        return getCompoundDrawables()[2] != null;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (clearDrawable != null) {
            setClearIconVisible(focused && length() > 0);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (clearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClearIconVisible() && isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
            int right = getWidth() - getPaddingRight();
            if (event.getX() >= right - clearDrawable.getBounds().width() && event.getX() <= right) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}

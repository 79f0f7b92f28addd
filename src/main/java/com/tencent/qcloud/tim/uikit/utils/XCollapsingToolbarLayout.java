/*
 * A CollapsingToolbarLayout that records whether its scrims are shown and reports each change of
 * that state to one optional listener.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 *     desc   : 自定义可折叠的 Toolbar
 */
public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    /** 当前是否发生了折叠 */
    public boolean isScrimsShown;

    public OnScrimsListener mListener;

    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isScrimsShown() {
        return isScrimsShown;
    }

    /**
     * 设置折叠状态监听
     */
    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    /**
     * {@link OnScrimsListener}
     */
    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, true);
        // The listener fires only when the state flips, so repeated calls with the same value are
        // silent; the field starts false, so a first call with false reports nothing.
        if (isScrimsShown != shown) {
            // The field is updated before the callback, so isScrimsShown() called inside the
            // listener already returns the new state.
            isScrimsShown = shown;
            if (mListener != null) {
                mListener.onScrimsStateChange(this, shown);
            }
        }
    }

    public interface OnScrimsListener {

        /**
         * 折叠状态改变回调
         *
         * @param shown       是否发生了折叠
         */
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }
}

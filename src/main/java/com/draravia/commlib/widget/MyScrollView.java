/*
 * Nested scroll view that takes a gesture over from its children as soon as the finger moves
 * vertically further than the system touch slop. Horizontal movement alone never triggers the
 * interception here.
 */
package com.draravia.commlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class MyScrollView extends NestedScrollView {
    public int mTouchSlop;
    public int downX;
    public int downY;

    public MyScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 重写事件拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN情况下不做拦截，但要记录按下的坐标
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // ACTION_MOVE中判断纵向移动距离
                int moveY = (int) ev.getRawY();
                //纵向移动超过触摸阈值时拦截事件
                if (Math.abs(moveY-downY)>mTouchSlop) {
                    // Returning true sends the rest of the gesture to this view and cancels it for
                    // the child.
                    return true;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}

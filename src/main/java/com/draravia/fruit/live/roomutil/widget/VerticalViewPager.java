package com.draravia.fruit.live.roomutil.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 上下翻页的 ViewPager：页面竖向排列，触摸的横竖坐标互换后交给 ViewPager 处理
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** 抵消横向位移，改为按页竖向摆放 */
    public static class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}

/*
 * LinearLayoutManager whose smoothScrollToPosition runs a LinearSmoothScroller with a custom
 * milliseconds-per-pixel speed taken from scrollSpeed.
 */
package com.draravia.ydd.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义recyclerview LayoutMange
 * 可以调整滑动速度
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    // scrollSpeed决定滑动速度。
    public float scrollSpeed = 0.03F;

    public Context context;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
    }

    public void setFastScroll() {
        // Multiplied by density so that the division by density in calculateSpeedPerPixel leaves 3
        // ms per pixel on any screen.
        this.scrollSpeed = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setSlowScroll() {
        this.scrollSpeed = 0.03F * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // scrollSpeed is reset on every scroll, so each smooth scroll runs at 3 ms per
                // pixel whatever setSlowScroll set before. A larger returned value means slower
                // scrolling.
                setFastScroll();
                return scrollSpeed / displayMetrics.density;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}

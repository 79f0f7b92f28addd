// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry here:
// a header view shown above the content while it is pulled down and while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /** percent is the pulled distance over the header height: 1 is the refresh trigger. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Returns how many milliseconds the header stays before it is hidden. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}

// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry here:
// a footer view shown below the content while more is loaded.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    @NonNull
    View getView();

    /** Returns whether the footer shows the no-more-data state. */
    boolean setNoMoreData(boolean noMoreData);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}

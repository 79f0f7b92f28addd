/*
 * A pull-to-refresh header for SmartRefreshLayout that swaps between a frame-animated progress
 * image and a rounded text label. The layout drives it through callbacks. While pulling, onMoving
 * scales the image and onStateChanged shows the image instead of the label. onStartAnimator runs
 * the frame animation. onFinish stops it, shows the label and asks for a one-second hold before
 * the header retracts. Callers set the label text through setRefresNumber.
 */
package com.draravia.commlib.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.commlib.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 广场刷新头部
 */

public class YddRefreshSquareHeader extends LinearLayout implements RefreshHeader {

    public ImageView mProgressView;
    public RadiusTextView radiusTextView;
    public AnimationDrawable mAnimationDrawable;

    public YddRefreshSquareHeader(Context context) {
        this(context, null);
    }

    public YddRefreshSquareHeader(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public YddRefreshSquareHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_refresh_header, this);
        mProgressView = findViewById(R.id.loading_progress);
        radiusTextView = findViewById(R.id.refresh_head_tv);
        // The background of loading_progress in view_refresh_header must be an AnimationDrawable,
        // or this cast throws and construction fails.
        mAnimationDrawable = (AnimationDrawable) mProgressView.getBackground();
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f5f5f5));

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // The image grows with the drag, so percent 0.5 draws it at half size. From 1 upward the
        // scale is left as the last call below 1 set it, so overdragging does not enlarge it.
        if (percent < 1) {
            mProgressView.setScaleX(percent);
            mProgressView.setScaleY(percent);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content rather than sit behind
        // it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mProgressView.setVisibility(VISIBLE);
        radiusTextView.setVisibility(GONE);
        mAnimationDrawable.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mAnimationDrawable.stop();
        mProgressView.setVisibility(GONE);

        radiusTextView.setVisibility(VISIBLE);
        // On success the label keeps its current text, such as the count set by setRefresNumber.
        if (!success) {
            radiusTextView.setText("刷新失败");
        }

        // The returned value is the number of milliseconds the layout waits before closing the
        // header, which keeps the result label readable for a second.
        return 1000;//延迟1000毫秒之后再弹回
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return true;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only these two states change visibility. Other states, such as Refreshing, keep what
        // onStartAnimator or onFinish last set.
        switch (newState) {
            case None:
                mProgressView.setVisibility(GONE);

                radiusTextView.setVisibility(VISIBLE);
                break;
            case PullDownToRefresh:

                mProgressView.setVisibility(VISIBLE);

                radiusTextView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    /**
     * Zero shows the no-new-recommendations message. Any other value, negative included, is
     * embedded in the text, so 5 gives a message with 5 items.
     */
    public void setRefresNumber(int refresNumber) {
        if (refresNumber == 0) {
            radiusTextView.setText("暂无最新推荐");

        } else {
            radiusTextView.setText("已为您推荐" + refresNumber + "条信息");

        }
    }
}

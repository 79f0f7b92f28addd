package com.draravia.cute.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向滚动选择器：停下时最靠近中间的一项自动居中并被选中，首尾项也能滚到中间
 */
public class AutoLocateHorizontalView extends RecyclerView {

    public interface OnSelectedPositionChangedListener {
        void selectedPositionChanged(int pos);
    }

    /** 选择器的 adapter 需实现：给出一项的视图（用来量宽度），以及每项是否居中的刷新 */
    public interface LocateAdapter {
        View getItemView();

        void onViewSelected(boolean isCenter, int currentPosition, RecyclerView.ViewHolder holder, int parentWidth);
    }

    public int initPos = 0;
    public int selectedPosition = -1;
    public OnSelectedPositionChangedListener listener;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private boolean located = false;

    public AutoLocateHorizontalView(@NonNull Context context) {
        this(context, null);
    }

    public AutoLocateHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
    }

    public void setInitPos(int initPos) {
        this.initPos = initPos;
    }

    public void setOnSelectedPositionChangedListener(OnSelectedPositionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        located = false;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (located || getChildCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        located = true;
        int itemWidth = getChildAt(0).getWidth();
        int side = Math.max(0, (getWidth() - itemWidth) / 2);
        setPadding(side, getPaddingTop(), side, getPaddingBottom());
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(initPos, 0);
        post(() -> updateSelection(initPos));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() != null) {
            View center = snapHelper.findSnapView(getLayoutManager());
            if (center != null) {
                updateSelection(getChildAdapterPosition(center));
            }
        }
    }

    private void updateSelection(int position) {
        if (position == NO_POSITION) {
            return;
        }
        if (getAdapter() instanceof LocateAdapter) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childPos = getChildAdapterPosition(child);
                ((LocateAdapter) getAdapter()).onViewSelected(childPos == position, childPos, getChildViewHolder(child), getWidth());
            }
        }
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.selectedPositionChanged(position);
            }
        }
    }
}

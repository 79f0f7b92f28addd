// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry here:
// a layout around one content view with a header above it and a footer below it. Pulling the content
// down past the header's height (or autoRefresh) refreshes, pulling it up at its end (or scrolling to
// its end when auto load-more is on) loads more; finishRefresh / finishLoadMore end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollDrag = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private int spinner;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = () -> {
        if (enableAutoLoadMore && content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        ensureParts();
    }

    private void ensureParts() {
        if (header == null) {
            header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : null;
            if (header != null) {
                addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        if (footer == null) {
            footer = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footer.setNoMoreData(noMoreData);
        }
        if (header != null) {
            header.onInitialized(this, 0, 0);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)
                && (header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
            content = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (footer == null) {
            ensureParts();
        }
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            h = content != null ? content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom() : 0;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int ch = child.getMeasuredHeight();
            if (header != null && child == header.getView()) {
                child.layout(0, -ch, r - l, 0);
            } else if (footer != null && child == footer.getView()) {
                child.layout(0, height, r - l, height + ch);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + ch);
            }
        }
        moveSpinner(spinner, false);
    }

    private int headerHeight() {
        return header != null ? Math.max(header.getView().getMeasuredHeight(), 1) : 1;
    }

    private int footerHeight() {
        return footer != null ? Math.max(footer.getView().getMeasuredHeight(), 1) : 1;
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (header != null && offset >= 0) {
            int h = headerHeight();
            header.onMoving(isDragging, offset / (float) h, offset, h, h * 2);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state != RefreshState.None) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && !content.canScrollVertically(1) && (canLoadMore() || enableOverScrollDrag)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && content != null && state == RefreshState.None;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = (int) (dy / 2);
                if (offset > 0 && !enableRefresh || offset < 0 && !canLoadMore() && !enableOverScrollDrag) {
                    offset = 0;
                }
                moveSpinner(offset, true);
                if (offset > 0) {
                    setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0 && canLoadMore()) {
                    setState(-offset >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    if (header != null) {
                        header.onReleased(this, headerHeight(), headerHeight() * 2);
                    }
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    setState(RefreshState.None);
                    moveSpinner(0, false);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        moveSpinner(header != null ? headerHeight() : 0, false);
        if (header != null) {
            header.onStartAnimator(this, headerHeight(), headerHeight() * 2);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (state != RefreshState.None && state != RefreshState.PullUpToLoad && state != RefreshState.ReleaseToLoad || !canLoadMore()) {
            return;
        }
        setState(RefreshState.Loading);
        moveSpinner(-footerHeight(), false);
        loadMoreListener.onLoadMore(this);
    }

    @NonNull
    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    /** Refreshes at once, as if pulled and released; false when refresh is off or already busy. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state != RefreshState.Refreshing) {
            return this;
        }
        setState(RefreshState.RefreshFinish);
        int delay = header != null ? header.onFinish(this, success) : 0;
        postDelayed(() -> {
            if (state == RefreshState.RefreshFinish) {
                setState(RefreshState.None);
                moveSpinner(0, false);
            }
        }, Math.max(delay, 0));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            setState(RefreshState.None);
            moveSpinner(0, false);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }
}

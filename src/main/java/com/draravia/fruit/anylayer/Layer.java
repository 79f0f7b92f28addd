package com.draravia.fruit.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹层基类：把一个容器视图加到 Activity 的 DecorView 上显示，移除即关闭。
 * 子类负责创建容器里的内容（{@link #onCreateChild}）和进出动画。
 */
public abstract class Layer {

    /** 布局加载完成后取视图、填数据；每次显示前调用 */
    public interface ViewBinder {
        void bindView(@NonNull Layer layer);
    }

    /** 只在第一次创建视图时调用 */
    public interface OnInitialize {
        void onInit(@NonNull Layer layer);
    }

    /** 内容的进出动画 */
    public interface AnimatorCreator {
        @Nullable
        Animator createInAnimator(@NonNull View target);

        @Nullable
        Animator createOutAnimator(@NonNull View target);
    }

    public interface OnClickListener {
        void onClick(@NonNull Layer layer, @NonNull View view);
    }

    /** 显示（加到界面上）和关闭（开始移除）时 */
    public interface OnVisibleChangeListener {
        void onShow(@NonNull Layer layer);

        void onDismiss(@NonNull Layer layer);
    }

    /** onShowing：进场动画开始前；onShown：进场动画结束后 */
    public interface OnShowListener {
        void onShowing(@NonNull Layer layer);

        void onShown(@NonNull Layer layer);
    }

    /** onDismissing：出场动画开始前；onDismissed：视图已移除 */
    public interface OnDismissListener {
        void onDismissing(@NonNull Layer layer);

        void onDismissed(@NonNull Layer layer);
    }

    protected final Activity activity;
    protected FrameLayout container;
    protected boolean showing = false;
    protected boolean cancelableOnClickKeyBack = true;

    private ViewBinder viewBinder;
    private final List<OnInitialize> initializers = new ArrayList<>();
    private final List<OnVisibleChangeListener> visibleChangeListeners = new ArrayList<>();
    private final List<OnShowListener> showListeners = new ArrayList<>();
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();
    private final SparseArray<OnClickListener> clickListeners = new SparseArray<>();
    private final SparseArray<View> views = new SparseArray<>();
    private Animator runningAnimator;

    public Layer(@NonNull Context context) {
        this.activity = findActivity(context);
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        throw new IllegalArgumentException("A layer needs an Activity context");
    }

    public Activity getActivity() {
        return activity;
    }

    /** 创建容器里的内容视图 */
    protected abstract void onCreateChild(@NonNull FrameLayout container);

    /** 视图挂到界面之后、动画开始前，子类在这里设置位置 */
    protected void onAttach() {
    }

    @Nullable
    protected abstract Animator onCreateInAnimator();

    @Nullable
    protected abstract Animator onCreateOutAnimator();

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        show(true);
    }

    public void show(boolean withAnim) {
        if (showing || activity.isFinishing()) {
            return;
        }
        showing = true;
        if (container == null) {
            container = new FrameLayout(activity);
            container.setFocusableInTouchMode(true);
            container.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK || !cancelableOnClickKeyBack) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP && showing) {
                    dismiss();
                }
                return true;
            });
            onCreateChild(container);
            for (OnInitialize init : initializers) {
                init.onInit(this);
            }
        }
        cancelAnimator();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        decor.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.requestFocus();
        bindClicks();
        if (viewBinder != null) {
            viewBinder.bindView(this);
        }
        for (OnVisibleChangeListener l : new ArrayList<>(visibleChangeListeners)) {
            l.onShow(this);
        }
        for (OnShowListener l : new ArrayList<>(showListeners)) {
            l.onShowing(this);
        }
        onAttach();
        Animator animator = withAnim ? onCreateInAnimator() : null;
        if (animator == null) {
            notifyShown();
            return;
        }
        runningAnimator = animator;
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                runningAnimator = null;
                if (!canceled) {
                    notifyShown();
                }
            }
        });
        animator.start();
    }

    private void notifyShown() {
        for (OnShowListener l : new ArrayList<>(showListeners)) {
            l.onShown(this);
        }
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean withAnim) {
        if (!showing) {
            return;
        }
        showing = false;
        cancelAnimator();
        for (OnVisibleChangeListener l : new ArrayList<>(visibleChangeListeners)) {
            l.onDismiss(this);
        }
        for (OnDismissListener l : new ArrayList<>(dismissListeners)) {
            l.onDismissing(this);
        }
        Animator animator = withAnim ? onCreateOutAnimator() : null;
        if (animator == null) {
            detach();
            return;
        }
        runningAnimator = animator;
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                runningAnimator = null;
                if (!canceled) {
                    detach();
                }
            }
        });
        animator.start();
    }

    private void detach() {
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        for (OnDismissListener l : new ArrayList<>(dismissListeners)) {
            l.onDismissed(this);
        }
    }

    private void cancelAnimator() {
        if (runningAnimator != null) {
            Animator a = runningAnimator;
            runningAnimator = null;
            a.cancel();
        }
    }

    /** 按 id 取内容里的视图；视图还没创建时返回 null */
    @SuppressWarnings("unchecked")
    @Nullable
    public <V extends View> V findViewById(int id) {
        if (container == null) {
            return null;
        }
        View view = views.get(id);
        if (view == null) {
            view = container.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (V) view;
    }

    public Layer bindView(@NonNull ViewBinder binder) {
        this.viewBinder = binder;
        if (showing) {
            binder.bindView(this);
        }
        return this;
    }

    public Layer onInitialize(@NonNull OnInitialize initialize) {
        initializers.add(initialize);
        if (container != null) {
            initialize.onInit(this);
        }
        return this;
    }

    public Layer onVisibleChangeListener(@NonNull OnVisibleChangeListener listener) {
        visibleChangeListeners.add(listener);
        return this;
    }

    public Layer onShowListener(@NonNull OnShowListener listener) {
        showListeners.add(listener);
        return this;
    }

    public Layer onDismissListener(@NonNull OnDismissListener listener) {
        dismissListeners.add(listener);
        return this;
    }

    /** 给这些 id 的视图绑定点击；视图已创建时立即生效 */
    public Layer onClick(@NonNull OnClickListener listener, int... ids) {
        for (int id : ids) {
            clickListeners.put(id, listener);
        }
        if (container != null) {
            bindClicks();
        }
        return this;
    }

    /** 点击这些 id 的视图即关闭弹层 */
    public Layer onClickToDismiss(int... ids) {
        return onClick((layer, view) -> layer.dismiss(), ids);
    }

    private void bindClicks() {
        for (int i = 0; i < clickListeners.size(); i++) {
            final OnClickListener listener = clickListeners.valueAt(i);
            View view = findViewById(clickListeners.keyAt(i));
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(Layer.this, v));
            }
        }
    }
}

package com.draravia.fruit.anylayer.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draravia.fruit.anylayer.AnimatorHelper;
import com.draravia.fruit.anylayer.Layer;

import java.util.ArrayList;
import java.util.List;

/**
 * 盖在整个 Activity 上的弹窗：一层背景（可变暗，点击可关闭）加一块按 gravity 摆放的内容。
 */
public class DialogLayer extends Layer {

    /** 没有设置内容动画时按这个样式进出 */
    public enum AnimStyle {
        TOP
    }

    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_TOP = 1 << 1;
    public static final int SWIPE_RIGHT = 1 << 2;
    public static final int SWIPE_BOTTOM = 1 << 3;

    private static final float DEFAULT_DIM = 0.6f;

    protected int layoutId = 0;
    protected int gravity = Gravity.CENTER;
    protected boolean fullWidth = false;
    protected int swipeDirection = 0;
    protected boolean cancelableOnTouchOutside = true;
    protected float dimAmount = 0f;
    protected AnimatorCreator contentAnimator;
    protected AnimStyle animStyle;

    protected View background;
    protected SwipeLayout contentWrapper;
    protected View content;

    public DialogLayer(@NonNull Context context) {
        super(context);
    }

    public DialogLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** 内容宽度铺满屏幕 */
    public DialogLayer fullWidth() {
        this.fullWidth = true;
        return this;
    }

    /** 按方向（SWIPE_* 的组合）拖动内容可关闭，0 为不能拖 */
    public DialogLayer swipeDismiss(int direction) {
        this.swipeDirection = direction;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    /** 背景变暗（默认暗度）或透明 */
    public DialogLayer dimBackground(boolean dim) {
        return dimAmount(dim ? DEFAULT_DIM : 0f);
    }

    /** 背景的暗度，0 透明，1 全黑 */
    public DialogLayer dimAmount(float amount) {
        this.dimAmount = Math.max(0f, Math.min(1f, amount));
        if (background != null) {
            background.setBackgroundColor(Color.argb((int) (dimAmount * 255), 0, 0, 0));
        }
        return this;
    }

    public DialogLayer contentAnimator(@Nullable AnimatorCreator creator) {
        this.contentAnimator = creator;
        return this;
    }

    public DialogLayer animStyle(@Nullable AnimStyle style) {
        this.animStyle = style;
        return this;
    }

    @Override
    protected void onCreateChild(@NonNull FrameLayout container) {
        background = new View(activity);
        background.setBackgroundColor(Color.argb((int) (dimAmount * 255), 0, 0, 0));
        background.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        container.addView(background, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        contentWrapper = new SwipeLayout(activity);
        contentWrapper.setClickable(true);
        content = LayoutInflater.from(activity).inflate(layoutId, contentWrapper, false);
        contentWrapper.addView(content);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int width = fullWidth || lp.width == ViewGroup.LayoutParams.MATCH_PARENT
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (fullWidth) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        int height = lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.addView(contentWrapper, new FrameLayout.LayoutParams(width, height, contentGravity()));
    }

    protected int contentGravity() {
        return gravity;
    }

    @Override
    protected void onAttach() {
        contentWrapper.direction = swipeDirection;
        contentWrapper.setTranslationX(0);
        contentWrapper.setTranslationY(0);
        contentWrapper.setAlpha(1f);
        content.setTranslationX(0);
        content.setTranslationY(0);
        content.setAlpha(1f);
        content.setScaleX(1f);
        content.setScaleY(1f);
        ViewGroup parent = (ViewGroup) container.getParent();
        int w = parent.getWidth() > 0 ? parent.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int h = parent.getHeight() > 0 ? parent.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        container.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    }

    @Override
    protected Animator onCreateInAnimator() {
        Animator contentAnim = contentAnimator != null
                ? contentAnimator.createInAnimator(content) : defaultInAnimator(content);
        return together(contentAnim, dimAmount > 0 ? AnimatorHelper.createAlphaInAnim(background) : null);
    }

    @Override
    protected Animator onCreateOutAnimator() {
        Animator contentAnim = contentAnimator != null
                ? contentAnimator.createOutAnimator(content) : defaultOutAnimator(content);
        return together(contentAnim, dimAmount > 0 ? AnimatorHelper.createAlphaOutAnim(background) : null);
    }

    protected Animator defaultInAnimator(View target) {
        if (animStyle == AnimStyle.TOP || (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            return AnimatorHelper.createTopInAnim(target);
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            return AnimatorHelper.createBottomInAnim(target);
        }
        return AnimatorHelper.createZoomAlphaInAnim(target);
    }

    protected Animator defaultOutAnimator(View target) {
        if (animStyle == AnimStyle.TOP || (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            return AnimatorHelper.createTopOutAnim(target);
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            return AnimatorHelper.createBottomOutAnim(target);
        }
        return AnimatorHelper.createZoomAlphaOutAnim(target);
    }

    private static Animator together(Animator a, Animator b) {
        List<Animator> list = new ArrayList<>();
        if (a != null) {
            list.add(a);
        }
        if (b != null) {
            list.add(b);
        }
        if (list.isEmpty()) {
            return null;
        }
        if (list.size() == 1) {
            return list.get(0);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(list);
        return set;
    }

    /**
     * 包住内容的布局：按允许的方向拖动内容，松手时拖过自身 1/3 就关闭弹层，否则弹回。
     */
    protected class SwipeLayout extends FrameLayout {
        int direction = 0;
        private final int touchSlop;
        private float downX;
        private float downY;
        private boolean dragging = false;

        SwipeLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private boolean allowed(float dx, float dy) {
            if (Math.abs(dx) > Math.abs(dy)) {
                return (dx < 0 && (direction & SWIPE_LEFT) != 0) || (dx > 0 && (direction & SWIPE_RIGHT) != 0);
            }
            return (dy < 0 && (direction & SWIPE_TOP) != 0) || (dy > 0 && (direction & SWIPE_BOTTOM) != 0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (direction == 0) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getRawX() - downX;
                    float dy = ev.getRawY() - downY;
                    if (Math.hypot(dx, dy) > touchSlop && allowed(dx, dy)) {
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
            if (direction == 0) {
                return super.onTouchEvent(ev);
            }
            float dx = ev.getRawX() - downX;
            float dy = ev.getRawY() - downY;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.hypot(dx, dy) > touchSlop && allowed(dx, dy)) {
                        dragging = true;
                    }
                    if (dragging) {
                        boolean horizontal = (direction & (SWIPE_LEFT | SWIPE_RIGHT)) != 0
                                && ((direction & (SWIPE_TOP | SWIPE_BOTTOM)) == 0 || Math.abs(dx) > Math.abs(dy));
                        if (horizontal) {
                            setTranslationX(clamp(dx, SWIPE_LEFT, SWIPE_RIGHT));
                        } else {
                            setTranslationY(clamp(dy, SWIPE_TOP, SWIPE_BOTTOM));
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        if (Math.abs(getTranslationX()) > getWidth() / 3f
                                || Math.abs(getTranslationY()) > getHeight() / 3f) {
                            dismiss();
                        } else {
                            AnimatorSet back = new AnimatorSet();
                            back.playTogether(ObjectAnimator.ofFloat(this, "translationX", 0f),
                                    ObjectAnimator.ofFloat(this, "translationY", 0f));
                            back.start();
                        }
                    }
                    return true;
                default:
                    return super.onTouchEvent(ev);
            }
        }

        private float clamp(float d, int negative, int positive) {
            if (d < 0 && (direction & negative) == 0) {
                return 0;
            }
            if (d > 0 && (direction & positive) == 0) {
                return 0;
            }
            return d;
        }
    }
}

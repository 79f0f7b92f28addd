package com.draravia.fruit.anylayer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

/**
 * 弹层常用的进出动画。
 */
public final class AnimatorHelper {

    private static final long DURATION = 220;

    private AnimatorHelper() {
    }

    public static Animator createAlphaInAnim(@NonNull View target) {
        return duration(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
    }

    public static Animator createAlphaOutAnim(@NonNull View target) {
        return duration(ObjectAnimator.ofFloat(target, "alpha", target.getAlpha(), 0f));
    }

    /** 以中心放大淡入 */
    public static Animator createZoomAlphaInAnim(@NonNull View target) {
        return createZoomAlphaInAnim(target, 0.5f, 0.5f);
    }

    public static Animator createZoomAlphaOutAnim(@NonNull View target) {
        return createZoomAlphaOutAnim(target, 0.5f, 0.5f);
    }

    /**
     * 以 (宽*pivotXPercent, 高*pivotYPercent) 为中心放大淡入，0,0 是左上角
     */
    public static Animator createZoomAlphaInAnim(@NonNull View target, float pivotXPercent, float pivotYPercent) {
        pivot(target, pivotXPercent, pivotYPercent);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(target, "scaleX", 0.8f, 1f),
                ObjectAnimator.ofFloat(target, "scaleY", 0.8f, 1f));
        return duration(set);
    }

    public static Animator createZoomAlphaOutAnim(@NonNull View target, float pivotXPercent, float pivotYPercent) {
        pivot(target, pivotXPercent, pivotYPercent);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "alpha", target.getAlpha(), 0f),
                ObjectAnimator.ofFloat(target, "scaleX", target.getScaleX(), 0.8f),
                ObjectAnimator.ofFloat(target, "scaleY", target.getScaleY(), 0.8f));
        return duration(set);
    }

    /** 从底部滑入 */
    public static Animator createBottomInAnim(@NonNull View target) {
        return duration(ObjectAnimator.ofFloat(target, "translationY", height(target), 0f));
    }

    public static Animator createBottomOutAnim(@NonNull View target) {
        return duration(ObjectAnimator.ofFloat(target, "translationY", target.getTranslationY(), height(target)));
    }

    /** 从顶部滑入 */
    public static Animator createTopInAnim(@NonNull View target) {
        return duration(ObjectAnimator.ofFloat(target, "translationY", -height(target), 0f));
    }

    public static Animator createTopOutAnim(@NonNull View target) {
        return duration(ObjectAnimator.ofFloat(target, "translationY", target.getTranslationY(), -height(target)));
    }

    /** 以 (centerX, centerY) 为圆心圆形展开 */
    public static Animator createCircularRevealInAnim(@NonNull View target, int centerX, int centerY) {
        float radius = (float) Math.hypot(Math.max(centerX, target.getWidth() - centerX),
                Math.max(centerY, target.getHeight() - centerY));
        return duration(ViewAnimationUtils.createCircularReveal(target, centerX, centerY, 0, radius));
    }

    public static Animator createCircularRevealOutAnim(@NonNull View target, int centerX, int centerY) {
        float radius = (float) Math.hypot(Math.max(centerX, target.getWidth() - centerX),
                Math.max(centerY, target.getHeight() - centerY));
        return duration(ViewAnimationUtils.createCircularReveal(target, centerX, centerY, radius, 0));
    }

    private static void pivot(View target, float xPercent, float yPercent) {
        target.setPivotX(target.getWidth() * xPercent);
        target.setPivotY(target.getHeight() * yPercent);
    }

    /** 视图还没测量时按屏幕高度算，保证从屏幕外进出 */
    private static float height(View target) {
        int h = target.getHeight();
        if (h <= 0) {
            h = target.getMeasuredHeight();
        }
        if (h <= 0) {
            h = target.getResources().getDisplayMetrics().heightPixels;
        }
        return h;
    }

    private static Animator duration(Animator animator) {
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }
}

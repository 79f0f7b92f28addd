/*
 * Draws a burst of seven dots around the view centre, all driven by a single progress value.
 * setCurrentProgress, called directly or through the DOTS_PROGRESS animator property, recomputes
 * the ring radius, trail radius, dot sizes, four paint colors and a shared alpha into fields, then
 * schedules a redraw. onDraw only reads those fields. All geometry scales from radii set in
 * onSizeChanged, so progress updates made before the view is sized work with radii of 0.
 */
package com.draravia.ydd.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import app.util.CommonUtils;

public class DotsView extends View {
    // 圆点的颜色
    public static final int COLOR_AMBER = 0XFFFFC107;
    /**
     * The four colors form the cycle amber, orange, deep orange, red, and updateColors steps each
     * paint one place along it.
     */
    public static final int COLOR_DEEP_ORANGE = 0xFFFF5722;
    public static final int COLOR_RED = 0XFFF44336;
    public static final int COLOR_ORANGE = 0XFFFF9800;

    public static final int DOT_COUNT = 7; // 圆圈个数
    /**
     * Integer division gives 360 / 7 = 51, so dot i sits at i * 51 degrees and the last dot (i =
     * 6) sits at 306 degrees.
     */
    public static final int ANGLE_STEP = 360 / DOT_COUNT; // 角度

    /**
     * Animator-facing property. get and set route to getCurrentProgress and setCurrentProgress, so
     * animating it runs the whole update chain on every frame.
     */
    public static final Property<DotsView, Float> DOTS_PROGRESS = new Property<DotsView, Float>(Float.class, "dotsProgress") {
        @Override
        public Float get(DotsView dotsView) {
            return dotsView.getCurrentProgress();
        }

        @Override
        public void set(DotsView dotsView, Float value) {
            dotsView.setCurrentProgress(value);
        }
    };

    /**
     * Four paints serve seven dots, so the dots share them by index modulo 4. Ring dot 5 uses
     * paints[1] and its trail dot uses paints[2].
     */
    public final Paint[] paints = new Paint[4];
    /**
     * Animation position. The thresholds in the update methods are written for the range 0 to 1.
     */
    public float progress = 0f;

    public int centerX;        // 控件中心点坐标
    public int centerY;
    public float circleRadius = 0; // 圆弧半径
    public float dotRadius;        // 圆圈半径
    public float outerRadius;      // 外圆半径
    public float innerRadius;      // 内圆半径
    public float trailRadius = 0;  //旋转半径
    public float currentDotRadius = 0; // 弧圈上每个小圆点半径
    public float trailDotRadius = 0; // 旋转圈小圆点的半径

    public ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    public DotsView(Context context) {

        super(context);
        initPaints();
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Paint();
            paints[i].setStyle(Paint.Style.FILL);
        }
    }

    private void drawDots(Canvas canvas) {
        for (int i = 0; i < DOT_COUNT; i++) {
            // Degrees are converted to radians. With centre (200, 200) and circleRadius 128, dot 1
            // at 51 degrees lands at about (280, 299) after the int truncation.
            int cX = (int) (centerX + circleRadius * Math.cos(i * ANGLE_STEP * Math.PI / 180));
            int cY = (int) (centerY + circleRadius * Math.sin(i * ANGLE_STEP * Math.PI / 180));
            canvas.drawCircle(cX, cY, currentDotRadius, paints[i % paints.length]);
        }
    }

    private void drawTrailDots(Canvas canvas) {
        for (int i = 0; i < DOT_COUNT; i++) {
            // Each trail dot sits 10 degrees behind its ring dot, on trailRadius, and takes the
            // next paint, so the two layers differ in color.
            int cX = (int) (centerX + trailRadius * Math.cos(((i * ANGLE_STEP) - 10) * Math.PI / 180));
            int cY = (int) (centerY + trailRadius * Math.sin(((i * ANGLE_STEP) - 10) * Math.PI / 180));
            canvas.drawCircle(cX, cY, trailDotRadius, paints[(i + 1) % paints.length]);
        }
    }

    private void updateColors() {
        // Each half of progress cross-fades every paint one step along the color cycle. For
        // example, paints[0] goes from amber to orange in the first half and from orange to deep
        // orange in the second, and the paints keep their offset from one another.
        if (progress < 0.5f) {
            float alphaStop = (float) CommonUtils.mapRange(progress, 0, 0.5, 0, 1.0);
            paints[0].setColor((Integer) colorEvaluator.evaluate(alphaStop, COLOR_AMBER, COLOR_ORANGE));
            paints[1].setColor((Integer) colorEvaluator.evaluate(alphaStop, COLOR_ORANGE, COLOR_DEEP_ORANGE));
            paints[2].setColor((Integer) colorEvaluator.evaluate(alphaStop, COLOR_DEEP_ORANGE, COLOR_RED));
            paints[3].setColor((Integer) colorEvaluator.evaluate(alphaStop, COLOR_RED, COLOR_AMBER));
        } else {
            float alphaStop = (float) CommonUtils.mapRange(progress, 0.5, 1.0, 0, 1.0);
            paints[0].setColor((Integer) colorEvaluator.evaluate(alphaStop, COLOR_ORANGE, COLOR_DEEP_ORANGE));
            paints[1].setColor((Integer) colorEvaluator.evaluate(alphaStop, COLOR_DEEP_ORANGE, COLOR_RED));
            paints[2].setColor((Integer) colorEvaluator.evaluate(alphaStop, COLOR_RED, COLOR_AMBER));
            paints[3].setColor((Integer) colorEvaluator.evaluate(alphaStop, COLOR_AMBER, COLOR_ORANGE));
        }

    }

    private void updateTrail() {
        if (progress < 0.3f) {
            // The trail radius is mapped from progress 0–0.3 onto 0–innerRadius, then holds at
            // innerRadius.
            trailRadius = (float) CommonUtils.mapRange(progress, 0, 0.3f, 0, innerRadius);
        } else {
            trailRadius = innerRadius;
        }

        // Trail dots keep full size below 0.2, are mapped down toward 30% of dotRadius by 0.5, and
        // then toward 0 by 1.
        if (progress < 0.2f) {
            trailDotRadius = dotRadius;
        } else if (progress < 0.5f) {
            trailDotRadius = (float) CommonUtils.mapRange(progress, 0.2f, 0.5, dotRadius, dotRadius * 0.3d);
        } else {
            trailDotRadius = (float) CommonUtils.mapRange(progress, 0.5f, 1, 0.3f * dotRadius, 0);
        }
    }

    private void updateCircleRadius() {
        if (progress < 0.3f) {
            // The ring radius is mapped onto 0–80% of outerRadius over the first 0.3, then onto
            // 80–100% over the rest.
            circleRadius = (float) CommonUtils.mapRange(progress, 0, 0.3f, 0, 0.8f * outerRadius);
        } else {
            circleRadius = (float) CommonUtils.mapRange(progress, 0.3f, 1, 0.8f * outerRadius, outerRadius);
        }

        // Ring dots keep full size until 0.7, then are mapped from dotRadius toward 0 by the end.
        if (progress < 0.7) {
            currentDotRadius = dotRadius;
        } else {
            currentDotRadius = (float) CommonUtils.mapRange(progress, 0.7f, 1, dotRadius, 0);
        }
    }

    public float getCurrentProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Trail dots are drawn second, so they cover ring dots wherever the two overlap.
        drawDots(canvas);
        drawTrailDots(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // dotRadius is a fixed 20 px, and outerRadius uses only the width. For w = 400 this gives
        // centerX = 200, outerRadius = 160 and innerRadius = 128.
        dotRadius = 20f;
        outerRadius = centerX - dotRadius * 2;
        innerRadius = 0.8f * outerRadius;
    }

    /**
     * This is the only place that recomputes state. Results are kept in fields for onDraw to read.
     */
    public void setCurrentProgress(float currentProgress) {
        progress = currentProgress;
        updateTrail();
        updateCircleRadius();
        updateColors();
        // This must run after updateColors, because Paint.setColor also replaces the alpha with
        // the color's own, which is opaque for all four colors.
        updateAlpha();
        // postInvalidate schedules a redraw and may be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    private void updateAlpha() {
        // Progress is passed through CommonUtils.clamp with bounds 0.6 and 1.0. The 0.6–1 range is
        // then mapped onto alpha 255 down to 0, and all four paints get the same value.
        float remapedProgress = (float) CommonUtils.clamp(progress, 0.6f, 1.0);
        int alpha = (int) CommonUtils.mapRange(remapedProgress, 0.6f, 1, 255, 0);
        paints[0].setAlpha(alpha);
        paints[1].setAlpha(alpha);
        paints[2].setAlpha(alpha);
        paints[3].setAlpha(alpha);
    }

}

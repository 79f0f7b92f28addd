/*
 * Draws a round record button as two filled circles, plus a progress arc while recording, and runs
 * its record cycle as a small state machine. A click in the idle state grows the outer circle and
 * shrinks the inner one over 100 ms. When that animation ends, a RecordTimer counts down
 * maxDuration in 100 ms ticks, and each tick updates sweepAngle through updateProgress. A second
 * click or the timer's end calls finishRecording, which reports the elapsed time to the
 * RecordCallback as short or complete and animates the circles back to idle size. All sizes come
 * from the screen width, read once in the constructor.
 */
package com.draravia.fruit.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import app.log2.FileLogger;
import app.live.player.RecordCallback;

public class CaptureView extends View {
    public static final int STATE_IDLE = 1;
    public static final int STATE_STARTING = 2;
    public static final int STATE_ENDING = 3;
    public static final int STATE_RECORDING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_FINISHED = 6;

    /**
     * Holds one of the STATE_ constants. handleClick acts only in STATE_IDLE and STATE_RECORDING,
     * so clicks during the 100 ms start animation are ignored.
     */
    public int state;

    public float centerX;
    public float centerY;
    public Paint paint;

    //外圈半径
    public float outerRadius;
    //内圈半径
    public float innerRadius;
    public float strokeWidth;

    public int stateCode = 0x102;

    public int outerRingColor = 0xBF666666;
    public int innerCircleColor = 0xffffffff;
    public int progressColor = 0xFFFD5C5A;

    public float maxRadius;
    public int margin;
    public int diameter;
    public RectF arcBounds;
    public float sweepAngle;
    public RecordCallback captureListener;
    public int maxDuration;
    public int minDuration;
    public RecordTimer recordTimer;
    /**
     * Remaining milliseconds from the last timer callback, not the time recorded so far;
     * finishRecording subtracts it from maxDuration.
     */
    public int recordedTime;
    public int shrinkDistance;


    /**
     * Passes each tick's remaining time to updateProgress. On natural expiry it passes 0, which
     * draws the full circle, and then ends the recording, which therefore counts as the full
     * maxDuration.
     */
    public class RecordTimer extends CountDownTimer {

        public RecordTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millis) {
            updateProgress(millis);
        }

        @Override
        public void onFinish() {
            updateProgress(0);
            finishRecording();
        }
    }

    public CaptureView(Context context) {
        this(context, null);
    }

    public CaptureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //根据外圈直径、内圈内径、内圆直径设置比例
    public CaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        diameter = computeDiameter(context);
        maxRadius = diameter / 2.0f;
        outerRadius = maxRadius;
        innerRadius = maxRadius * 0.75f;
        strokeWidth = diameter / 15;
        margin = diameter / 5;
        shrinkDistance = diameter / 8;

        paint = new Paint();
        paint.setAntiAlias(true);
        sweepAngle = 0;
        state = STATE_IDLE;
        maxDuration = 15 * 1000;
        minDuration = 5 * 1000;
        centerX = (diameter + margin * 2) / 2;
        centerY = (diameter + margin * 2) / 2;
        arcBounds = new RectF(centerX - (maxRadius + margin - strokeWidth / 2),
                centerY - (maxRadius + margin - strokeWidth / 2),
                centerX + (maxRadius + margin - strokeWidth / 2),
                centerY + (maxRadius + margin - strokeWidth / 2));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制外圈实心圆
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(outerRingColor);
        canvas.drawCircle(centerX, centerY, outerRadius, paint);

        // 绘制内圈实心圆
        paint.setColor(innerCircleColor);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);

        // 绘制进度弧形
        if (state == STATE_RECORDING) {
            paint.setColor(progressColor);
            paint.setStyle(Paint.Style.STROKE); // 设置绘制模式为描边
            //设置描边宽度
            paint.setStrokeWidth(strokeWidth);
            // Starts at -90 degrees, the top of the circle, and sweeps clockwise by sweepAngle.
            canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
        }

        // The click listener is attached here on each draw, so clicks reach handleClick only after
        // the view has drawn once.
        setOnClickListener(v -> handleClick());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the incoming specs and always asks for the square that holds the grown outer
        // circle: diameter plus one margin on each side.
        int width = margin * 2 + diameter; // 根据需求调整控件宽度
        int height = margin * 2 + diameter; // 根据需求调整控件高度
        setMeasuredDimension(width, height);
    }

    public void setCaptureListener(RecordCallback captureListener) {
        this.captureListener = captureListener;
    }

    /**
     * Sets the countdown length used at the next start. updateProgress and finishRecording also
     * read it, so it should change only while idle.
     */
    public void setDuration(int duration) {
        this.maxDuration = duration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    private void handleClick() {
        if (state == STATE_IDLE) {
            state = STATE_STARTING;
            // The outer circle grows by margin to reach the view edge and the inner one shrinks by
            // shrinkDistance, for example 120 to 168 and 90 to 60.
            float newOuterRadius = outerRadius + margin;
            float newInnerRadius = innerRadius - shrinkDistance;
            animateRadii(outerRadius, newOuterRadius, innerRadius, newInnerRadius);
        } else if (state == STATE_RECORDING) {
            finishRecording();
        }
    }

    private void animateRadii(float outerRadiusStart, float outerRadiusEnd,
                              float innerRadiusStart, float innerRadiusEnd) {
        ValueAnimator outerAnimator = ValueAnimator.ofFloat(outerRadiusStart, outerRadiusEnd);
        ValueAnimator innerAnimator = ValueAnimator.ofFloat(innerRadiusStart, innerRadiusEnd);

        outerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outerRadius = (float) animation.getAnimatedValue();
                invalidate(); // 重新绘制视图或进行其他操作
            }
        });

        innerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerRadius = (float) animation.getAnimatedValue();
                invalidate(); // 重新绘制视图或进行其他操作
            }
        });

        // 同时播放两个动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only the start animation goes on into recording. The reset animation ends with
                // the state already idle, so nothing happens here.
                if (state == STATE_STARTING) {
                    if (captureListener != null) {
                        captureListener.recordStart();
                    }
                    state = STATE_RECORDING;
                    // Seeds the remaining time so that an end before the first tick gives an
                    // elapsed time of 0.
                    recordedTime = maxDuration;
                    recordTimer = new RecordTimer(maxDuration, 100);
                    recordTimer.start();
                }
            }
        });
        animatorSet.playTogether(outerAnimator, innerAnimator);

        // 设置动画持续时间
        animatorSet.setDuration(100);

        // 启动动画
        animatorSet.start();
    }

    public void setIdle() {
        state = STATE_IDLE;
    }

    public void reset() {
        // State and arc are cleared at once; the radius animation that follows only restores the
        // idle sizes.
        state = STATE_IDLE;
        sweepAngle = 0;
        invalidate();
        float newOuterRadius = maxRadius; // 恢复到原来的大小
        float newInnerRadius = maxRadius * 0.75f; // 恢复到原来的大小
        animateRadii(outerRadius, newOuterRadius, innerRadius, newInnerRadius);
    }

    //finish/////////////////////////////////////////////////////////////////////////////////////////
    public void finishRecording() {
        // recordedTime is the remaining time last given to updateProgress; the elapsed time is
        // maxDuration minus it. Below minDuration it reports recordShort, otherwise recordEnd;
        // with no listener only the reset happens.
        if (recordTimer != null) {
            // Stops further ticks, so a recording ended by a click never reaches onFinish later.
            recordTimer.cancel();
        }
        int elapsedTime = maxDuration - recordedTime;
        if (captureListener != null) {
            if (elapsedTime < minDuration) {
                captureListener.recordShort(elapsedTime);
            } else {
                captureListener.recordEnd(elapsedTime);
            }
        }
        reset();
    }

    public void updateProgress(long recordedTime) {
        FileLogger.log("millisUntilFinished-" + recordedTime);
        this.recordedTime = (int) recordedTime;
        FileLogger.log("millisUntilFinished recordedTime-" + this.recordedTime);
        // Fraction of time used, times 360. With maxDuration 15000 and 6000 ms left, the sweep is
        // 360 - 0.4 * 360 = 216 degrees.
        sweepAngle = 360f - ((float) recordedTime / maxDuration) * 360f;
        invalidate();
    }

    private int computeDiameter(Context context) {
        // 获取屏幕尺寸信息
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // 获取横竖屏方向
        int orientation = getResources().getConfiguration().orientation;
        // Landscape uses half the width: a 1920-pixel landscape width gives 960 / 4.5, truncated
        // to 213.
        int screenWidth = orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels : metrics.widthPixels / 2;
        // 根据屏幕宽度计算外圈直径
        //根据横竖屏来动态设置大小
        int outerDiameter = (int) (screenWidth / 4.5f);
        return outerDiameter;

    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }
}

package com.draravia.commlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Describe:评分星条，点击或拖动按整颗星设置分数（0 到星数）
 */
public class StarBar extends View {

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    public int starCount = 5;
    public int starSize;
    public int starSpacing;
    public float starMark = 0;
    public OnStarChangeListener onStarChangeListener;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = (int) (20 * density);
        starSpacing = (int) (4 * density);
        fillPaint.setColor(Color.parseColor("#FFB800"));
        fillPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.parseColor("#D8D8D8"));
        emptyPaint.setStyle(Paint.Style.FILL);
    }

    public float getStarMark() {
        return starMark;
    }

    /** 分数超出 0..星数 时取边界值 */
    public void setStarMark(float mark) {
        starMark = Math.max(0, Math.min(starCount, mark));
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.onStarChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + starCount * starSize + (starCount - 1) * starSpacing;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpacing);
            buildStar(left, getPaddingTop());
            canvas.drawPath(starPath, i < starMark ? fillPaint : emptyPaint);
        }
    }

    private void buildStar(float left, float top) {
        starPath.reset();
        float r = starSize / 2f;
        float cx = left + r;
        float cy = top + r;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    /** 触点落在第 n 颗星（含其后的间距）上即为 n 分，落在第一颗星左边为 0 分 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                float mark = x <= 0 ? 0 : (float) Math.ceil(x / (starSize + starSpacing));
                mark = Math.max(0, Math.min(starCount, mark));
                if (mark != starMark) {
                    setStarMark(mark);
                    if (onStarChangeListener != null) {
                        onStarChangeListener.onStarChange(starMark);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

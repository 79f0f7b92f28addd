package com.draravia.ydd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

// 实现原理：取一个跟原TextView属性完全一致的paint，在绘制时，动态设置字体大小，
// 然后计算出一个完美宽度值，让text在指定的宽度内完整最大化的展示（此处最大化的意思就是让看起来的字体尽可能大）

public class SingleLineZoomTextView extends AppCompatTextView {
    /**
     * Null until shrinkTextToFit first runs with a positive width. measureTextWidth depends on it
     * being set.
     */
    public Paint measurePaint;
    /**
     * Holds the text size first configured, captured on the first draw. Each fit starts from it.
     */
    public float originalTextSize;

    public SingleLineZoomTextView(Context context) {
        super(context);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float measureTextWidth(float textSize, String text) {
        measurePaint.setTextSize(textSize);
        return measurePaint.measureText(text);
    }

    private void shrinkTextToFit(String text, int parentWidth) {

        if (parentWidth > 0) {
            //获取textview设置的文字大小
            if (originalTextSize == 0)
                originalTextSize = getTextSize();
            float fitTextSize = originalTextSize;
            //获取一个与textview用同样的样式的paint
            measurePaint = new Paint();
            // Copies typeface, size and flags from the view's paint, so measured widths match what
            // is drawn.
            measurePaint.set(getPaint());
            float textWidth;
            //如果设置了drawableLeft、drawableRight等属性，是需要二次计算padding的
            Drawable[] drawables = getCompoundDrawables();
            int drawablesWidth = 0;
            //这里剔除各个drawable的影响
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null)
                    drawablesWidth += drawables[i].getBounds().width();
            }
            //根据textview的宽度获取其中去除padding的可用空间
            parentWidth = parentWidth - getPaddingLeft() - getPaddingRight() - getCompoundDrawablePadding() - drawablesWidth;
            //获取当前文字大小下的字符串长度
            textWidth = measureTextWidth(fitTextSize, text);
            while (textWidth > parentWidth) {
                // Steps down 1 px at a time until the text fits. Empty text measures 0 and skips
                // the loop.
                float targetTextSize = --fitTextSize;
                measurePaint.setTextSize(targetTextSize);
                textWidth = measureTextWidth(fitTextSize, text);
            }
            // This runs inside onDraw and triggers another layout and draw when the size changes.
            // Each pass starts from the configured size, so the text grows back when it gets
            // shorter.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        shrinkTextToFit(getText().toString(), getWidth());
    }

}

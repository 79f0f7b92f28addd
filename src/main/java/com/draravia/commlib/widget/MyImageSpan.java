/*
 * Image span that centres its drawable vertically in the text line and sizes the line around the
 * image height. draw and getSize both swallow exceptions, so a failing drawable draws nothing and
 * reserves 20 pixels of width.
 */
package com.draravia.commlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyImageSpan extends ImageSpan {
    public MyImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public MyImageSpan(Drawable drawable) {
        super(drawable);
    }

    public MyImageSpan(Context context, Bitmap b, int verticalAlignment){
        super(context,b,verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        //获取Drawable
        try {
            Drawable drawable = getDrawable();
            canvas.save();
            //文案居中显示
            int transY = ((bottom - top)- drawable.getBounds().bottom)/2+top;
            canvas.translate(x, transY);
            //将Drawable绘制在canvas上
            drawable.draw(canvas);
            canvas.restore();
        } catch (Exception e) {
        }

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        try {
            Drawable drawable = getDrawable();
            //获取Drawable的大小
            Rect rect = drawable.getBounds();
            if (fm != null) {
                //获取paint的属性
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                // The line box is made as tall as the drawable and centred a quarter font height
                // above the baseline. Example: drHeight 40 and fontHeight 20 give top 15 and
                // bottom 25, so ascent -25 and descent 15 span 40 pixels.
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            //Drawable的宽度即文本的宽度
            return rect.right;
        } catch (Exception e) {
            return 20;
        }
    }
}

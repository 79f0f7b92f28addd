/*
 * Shows text preceded by one or more tag labels that are drawn as pictures inside the text. Each
 * setter that has a tag inflates R.layout.tag, styles its RadiusTextView with colors, stroke and
 * corner radius, and turns that view into a bitmap with convertViewToBitmap. The bitmap is wrapped
 * in a MyIm span, laid over characters of a SpannableString, and passed to setText. MyIm makes the
 * line as tall as the picture and draws the picture vertically centered. The single-tag setters
 * place the picture over a leading space, while the list setter places each picture over that
 * tag's own characters.
 */
package com.draravia.commlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.commlib.R;

import app.util.EmptyChecker;

import java.util.List;

public class TagTextView extends androidx.appcompat.widget.AppCompatTextView {
    public View view;
    /**
     * Rebuilt by each setter that has a tag; it holds the plain text that the spans are laid over.
     */
    public StringBuffer content_buffer;
    /**
     * Holds the label view from the latest inflation; the setters read its laid-out width and
     * height to set the drawable's bounds.
     */
    public RadiusTextView tv_tag;
    public Context mContext;

    public TagTextView(Context context) {
        super(context);
        mContext = context;
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Uses R.color.vf93b3b for the label text, R.color.vfdeee9 for both background and stroke, and
     * a corner radius of 1.
     */
    public void setContentAndBgTag(List<String> tag, String content) {
        setContentAndBgTag(tag, content,
                ContextCompat.getColor(mContext, R.color.vf93b3b), ContextCompat.getColor(mContext, R.color.vfdeee9), ContextCompat.getColor(mContext, R.color.vfdeee9), 1);
    }

    /***
     * @param list     标签集合
     * @param content  内容
     * @param textColor    标签文字颜色
     * @param bgColor      背景颜色
     * @param strokeColor  描边颜色
     * @param cornerSize 圆角大小
     */
    public void setContentAndBgTag(List<String> list, String content, int textColor, int bgColor, int strokeColor, int cornerSize) {
        // The text becomes the tags joined with no separator, followed by content. For example,
        // tags "A" and "BC" with content "x" give "ABCx", and an empty list leaves just content.
        content_buffer = new StringBuffer();
        for (String tag : list) {
            content_buffer.append(tag);
        }
        content_buffer.append(content);
        final SpannableString ss = new SpannableString(content_buffer);
        // start is kept one ahead, so start - 1 is the tag's first index and end is its exclusive
        // end. For tags "A" and "BC", the spans cover 0..1 and then 1..3.
        int start = 1, end = 0;
        for (int j = 0; j < list.size(); j++) {
            String tag = list.get(j);
            end += tag.length();

            // A fresh view is inflated for each tag, since each one is rendered into its own
            // bitmap.
            View view = LayoutInflater.from(mContext).inflate(R.layout.tag, null);
            tv_tag = view.findViewById(R.id.adapter_meijia_itme_bordsser1);
            tv_tag.setVisibility(VISIBLE);
            tv_tag.setTag(list.get(j));
            tv_tag.setText(list.get(j));
            tv_tag.getDelegate().setBackgroundColor(bgColor);
            tv_tag.setTextColor(textColor);
            tv_tag.getDelegate().setStrokeColor(strokeColor);
            tv_tag.getDelegate().setRadius(cornerSize);
            Bitmap bitmap = convertViewToBitmap(view);

            final Drawable d = new BitmapDrawable(mContext.getResources(), bitmap);
            // convertViewToBitmap has already measured and laid out the view, so tv_tag now has a
            // real size; MyIm takes its width and height from these bounds.
            d.setBounds(0, 0, tv_tag.getWidth(), tv_tag.getHeight());
            final ImageSpan span = new MyIm(d);
            // the image replaces the tag's own characters in the text
            ss.setSpan(span, start - 1, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            start += tag.length();
        }

        setText(ss);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setContentAndTag(String tag, String content) {
        // With no tag there is nothing to draw, so the plain content is shown without spans.
        if (EmptyChecker.isEmpty((CharSequence) tag)) {
            setText(content);
            return;
        }
        content_buffer = new StringBuffer();
        // Concatenating with an empty string turns a null content into the text "null".
        content_buffer.append("" + content);

        View view = LayoutInflater.from(mContext).inflate(R.layout.tag, null);
        tv_tag = view.findViewById(R.id.adapter_meijia_itme_bordsser1);
        tv_tag.setVisibility(VISIBLE);
        tv_tag.setTag(tag);
        tv_tag.setText(tag);
        tv_tag.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.vf93b3b));
        tv_tag.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.vf93b3b));
        Bitmap bitmap = convertViewToBitmap(view);

        final Drawable d = new BitmapDrawable(mContext.getResources(), bitmap);
        d.setBounds(0, 0, tv_tag.getWidth(), tv_tag.getHeight());
        final ImageSpan span = new MyIm(d);
        final SpannableString ss = new SpannableString(" " + content_buffer);
        // The image covers a leading placeholder character, so all of content stays visible.
        ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(ss);
    }

    public void setContentAndBgTag(String tag, String content) {
        if (EmptyChecker.isEmpty((CharSequence) tag)) {
            setText(content);
            return;
        }
        content_buffer = new StringBuffer();
        content_buffer.append("" + content);

        View view = LayoutInflater.from(mContext).inflate(R.layout.tag, null);
        tv_tag = view.findViewById(R.id.adapter_meijia_itme_bordsser1);
        tv_tag.setVisibility(VISIBLE);
        tv_tag.setTag(tag);
        tv_tag.setText(tag);
        tv_tag.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.vfdede7));
        tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.vf93b3b));
        tv_tag.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.vfdede7));
        Bitmap bitmap = convertViewToBitmap(view);

        final Drawable d = new BitmapDrawable(mContext.getResources(), bitmap);
        d.setBounds(0, 0, tv_tag.getWidth(), tv_tag.getHeight());
        final ImageSpan span = new MyIm(d);
        // Uses the same leading-space placeholder as setContentAndTag; only the fill and stroke
        // colors differ.
        final SpannableString ss = new SpannableString(" " + content_buffer);
        ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(ss);
    }

    public void setContentAndBgTag(int drawabltId, String tag, String content) {
        if (EmptyChecker.isEmpty((CharSequence) tag)) {
            setText(content);
            return;
        }
        content_buffer = new StringBuffer();
        content_buffer.append("" + content);

        View view = LayoutInflater.from(mContext).inflate(R.layout.tag, null);
        tv_tag = view.findViewById(R.id.adapter_meijia_itme_bordsser1);
        tv_tag.setVisibility(VISIBLE);
        // Padding is in pixels and the corner radius is fixed at 15; the drawabltId value is
        // handed to setBackgroundColor as the fill color.
        tv_tag.setPadding(10, 5, 10, 5);
        tv_tag.setTag(tag);
        tv_tag.setText(tag);
        tv_tag.getDelegate().setBackgroundColor(drawabltId);
        tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tv_tag.getDelegate().setRadius(15);
        Bitmap bitmap = convertViewToBitmap(view);

        final Drawable d = new BitmapDrawable(mContext.getResources(), bitmap);
        d.setBounds(0, 0, tv_tag.getWidth(), tv_tag.getHeight());
        final ImageSpan span = new MyIm(d);
        final SpannableString ss = new SpannableString(" " + content_buffer);
        ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(ss);
    }

    /**
     * Image span that centers its picture vertically in the line instead of resting it on the
     * baseline.
     */
    public class MyIm extends ImageSpan {
        public MyIm(Drawable d) {
            super(d);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            canvas.save();
            // Bounds start at 0, so bounds.bottom is the picture's height. For example, with top
            // 0, bottom 60 and a 40px picture, the picture is drawn from y 10.
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            // Reshapes the line metrics so the line is exactly as tall as the picture, with its
            // middle a quarter of the font height above the baseline. For example, a 50px picture
            // and a 40px font give ascent -35 and descent 15.
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                int halfDrHeight = drHeight / 2;
                int quarterFontHeight = fontHeight / 4;
                int offsetY = halfDrHeight - quarterFontHeight;
                fm.ascent = -(halfDrHeight + quarterFontHeight);
                fm.top = fm.ascent;
                fm.bottom = offsetY;
                fm.descent = offsetY;
            }
            // The left bound is 0, so bounds.right equals the picture's width, which becomes the
            // width the span takes in the text.
            return rect.right; //这个不能少。
        }
    }


    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view take its natural size from its content and padding.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Layout assigns the measured size, so child views such as tv_tag get real widths and
        // heights and the drawing cache has a size to render at.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        // buildDrawingCache must run after layout; getDrawingCache(false) then returns the bitmap
        // built at the laid-out size.
        Bitmap bitmap = view.getDrawingCache(false);

        return bitmap;
    }
}

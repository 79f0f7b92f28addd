// Stand-in for UIWidget's radius views (com.aries.ui.view.radius), not served by any registry here:
// draws a view's background as a rounded rectangle with a stroke, in its normal, pressed, selected
// and disabled colours (and, for text, the matching text colours), as set by the rv_* attributes of
// src/main/res/values/attrs_stubs.xml or by the setters below.
package com.aries.ui.view.radius.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.aries.ui.widget.R;

public class RadiusViewDelegate {

    private final View view;
    private int backgroundColor;
    private int backgroundPressedColor;
    private int backgroundSelectedColor;
    private int backgroundDisabledColor;
    private int strokeColor;
    private int strokeWidth;
    private float radius;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private boolean radiusHalfHeightEnable;
    private int textPressedColor;
    private int textSelectedColor;
    private int textDisabledColor;

    /** All five radius views declare the same rv_* attributes, so RadiusTextView's indices fit each. */
    public RadiusViewDelegate(View view, Context context, AttributeSet attrs, int[] styleable) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        backgroundColor = a.getColor(R.styleable.RadiusTextView_rv_backgroundColor, 0);
        backgroundPressedColor = a.getColor(R.styleable.RadiusTextView_rv_backgroundPressedColor, backgroundColor);
        backgroundSelectedColor = a.getColor(R.styleable.RadiusTextView_rv_backgroundSelectedColor, backgroundColor);
        backgroundDisabledColor = a.getColor(R.styleable.RadiusTextView_rv_backgroundDisabledColor, backgroundColor);
        strokeColor = a.getColor(R.styleable.RadiusTextView_rv_strokeColor, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RadiusTextView_rv_strokeWidth, 0);
        radius = a.getDimension(R.styleable.RadiusTextView_rv_radius, 0);
        topLeftRadius = a.getDimension(R.styleable.RadiusTextView_rv_topLeftRadius, 0);
        topRightRadius = a.getDimension(R.styleable.RadiusTextView_rv_topRightRadius, 0);
        bottomLeftRadius = a.getDimension(R.styleable.RadiusTextView_rv_bottomLeftRadius, 0);
        bottomRightRadius = a.getDimension(R.styleable.RadiusTextView_rv_bottomRightRadius, 0);
        radiusHalfHeightEnable = a.getBoolean(R.styleable.RadiusTextView_rv_radiusHalfHeightEnable, false);
        textPressedColor = a.getColor(R.styleable.RadiusTextView_rv_textPressedColor, 0);
        textSelectedColor = a.getColor(R.styleable.RadiusTextView_rv_textSelectedColor, 0);
        textDisabledColor = a.getColor(R.styleable.RadiusTextView_rv_textDisabledColor, 0);
        a.recycle();
        if (view instanceof TextView && (textPressedColor != 0 || textSelectedColor != 0 || textDisabledColor != 0)) {
            TextView textView = (TextView) view;
            int normal = textView.getCurrentTextColor();
            textView.setTextColor(new ColorStateList(
                    new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                    new int[]{orElse(textDisabledColor, normal), orElse(textPressedColor, normal), orElse(textSelectedColor, normal), normal}));
        }
        init();
    }

    private static int orElse(int color, int fallback) {
        return color != 0 ? color : fallback;
    }

    public RadiusViewDelegate setBackgroundColor(int color) {
        boolean follow = backgroundPressedColor == backgroundColor;
        boolean followSelected = backgroundSelectedColor == backgroundColor;
        boolean followDisabled = backgroundDisabledColor == backgroundColor;
        backgroundColor = color;
        backgroundPressedColor = follow ? color : backgroundPressedColor;
        backgroundSelectedColor = followSelected ? color : backgroundSelectedColor;
        backgroundDisabledColor = followDisabled ? color : backgroundDisabledColor;
        init();
        return this;
    }

    public RadiusViewDelegate setStrokeColor(int color) {
        strokeColor = color;
        init();
        return this;
    }

    public RadiusViewDelegate setRadius(float radius) {
        this.radius = radius;
        init();
        return this;
    }

    /** Builds the background again; the views call it when their size changes. */
    public void init() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, shape(backgroundDisabledColor));
        states.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressedColor));
        states.addState(new int[]{android.R.attr.state_selected}, shape(backgroundSelectedColor));
        states.addState(new int[]{}, shape(backgroundColor));
        view.setBackground(states);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, strokeColor);
        if (radiusHalfHeightEnable && view.getHeight() > 0) {
            drawable.setCornerRadius(view.getHeight() / 2f);
        } else if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        } else {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }
}

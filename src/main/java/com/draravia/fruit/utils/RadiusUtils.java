/*
 * Builds a rounded background drawable for a view through chained setters and applies it in
 * setView. Shape, radii and stroke are written straight into one GradientDrawable. Colors and
 * dimensions are resolved at once against the application context. Fill colors, gradient
 * orientation and the optional ripple are applied only when setView runs, so changes to these
 * after setView take effect only on the next setView call.
 */
package com.draravia.fruit.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * 用        途：圆角工具类
 */

public class RadiusUtils {
    public Context context;
    public GradientDrawable mBgDrawable;
    /**
     * Ripple is on by default, but setView still skips it for disabled views.
     */
    public boolean enableRipple = true;
    public int[] intColors;
    /**
     * Matters only for gradients of two or more colors; a single color fills solidly.
     */
    public GradientDrawable.Orientation orientation = GradientDrawable.Orientation.RIGHT_LEFT;
    /**
     * Pressed-state ripple color, semi-transparent white, shared by every instance.
     */
    public static final ColorStateList DEF_COLOR_STATE_LIST = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}}, new int[]{Color.parseColor("#80FFFFFF")});

    public RadiusUtils(@NonNull Context context) {
        // Keeps the application context so the builder does not hold on to an activity.
        this.context = context.getApplicationContext();
        mBgDrawable = new GradientDrawable();
    }

    public static RadiusUtils init(@NonNull Context context) {
        return new RadiusUtils(context);
    }

    public RadiusUtils setColors(@ColorRes int... colors) {
        // Resource ids are resolved to ARGB values now, replacing any earlier colors; the String
        // overload does the same with Color.parseColor, which throws IllegalArgumentException on
        // an unknown format.
        intColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            intColors[i] = ContextCompat.getColor(context, colors[i]);
        }
        return this;
    }
    public RadiusUtils setColors(@NonNull String... colors) {
        intColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            intColors[i] = Color.parseColor(colors[i]);
        }
        return this;
    }

    public RadiusUtils setEnableRipple(boolean enable) {
        this.enableRipple = enable;
        return this;
    }


    public RadiusUtils setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public RadiusUtils setRadii(@NonNull float[] radii) {
        mBgDrawable.setCornerRadii(radii);
        return this;
    }

    public RadiusUtils setRadii(@DimenRes int topLeftRadius, @DimenRes int topRightRadius,
                                @DimenRes int bottomRightRadius, @DimenRes int bottomLeftRadius) {
        // Each corner takes an x and a y radius, so each dimension appears twice, in the top-left,
        // top-right, bottom-right, bottom-left order that GradientDrawable.setCornerRadii expects.
        float[] radii = {context.getResources().getDimension(topLeftRadius),
                context.getResources().getDimension(topLeftRadius),
                context.getResources().getDimension(topRightRadius),
                context.getResources().getDimension(topRightRadius),
                context.getResources().getDimension(bottomRightRadius),
                context.getResources().getDimension(bottomRightRadius),
                context.getResources().getDimension(bottomLeftRadius),
                context.getResources().getDimension(bottomLeftRadius),};
        mBgDrawable.setCornerRadii(radii);
        return this;
    }
    public RadiusUtils setRadii(@NonNull int[] radii) {
        // Each element is a dimension resource id, not a pixel value; GradientDrawable reads eight
        // entries, two per corner.
        float[] intRadii = new float[radii.length];
        for (int i = 0; i < radii.length; i++) {
            intRadii[i] = context.getResources().getDimension(radii[i]);
        }
        mBgDrawable.setCornerRadii(intRadii);
        return this;
    }

    public RadiusUtils setRadius(float radius) {
        mBgDrawable.setCornerRadius(radius);
        return this;
    }

    /**
     * An int argument selects this overload and is read as a resource id: setRadius(10) looks up
     * resource 10, while setRadius(10f) uses 10 pixels.
     */
    public RadiusUtils setRadius(@DimenRes int radius) {
        mBgDrawable.setCornerRadius(context.getResources().getDimension(radius));
        return this;
    }


    public RadiusUtils setShape(int shape) {
        mBgDrawable.setShape(shape);
        return this;

    }

    public RadiusUtils setStroke(@DimenRes int width, @ColorRes int color) {
        // getDimensionPixelSize rounds the stroke width to whole pixels, while the radii keep
        // fractional values.
        mBgDrawable.setStroke(context.getResources().getDimensionPixelSize(width), ContextCompat.getColor(context, color));
        return this;
    }

    public RadiusUtils setStroke(@DimenRes int width, @NonNull String color) {
        mBgDrawable.setStroke(context.getResources().getDimensionPixelSize(width), Color.parseColor(color));
        return this;
    }

    public void setView(@NonNull View view) {
        // No colors gives a white fill, one color a solid fill, and two or more a gradient, e.g.
        // {red, blue} with RIGHT_LEFT runs from red on the right to blue on the left.
        if (intColors == null || intColors.length == 0) {
            mBgDrawable.setColor(Color.rgb(255, 255, 255));
        } else if (intColors.length == 1) {
            mBgDrawable.setColor(intColors[0]);
        } else {
            mBgDrawable.setColors(intColors);
        }
        mBgDrawable.setOrientation(orientation);
        Drawable drawable;
        // Ripple needs API 21. Without it, API 16 and up use setBackground, and older versions use
        // the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view.isEnabled() && enableRipple) {
            drawable = new RippleDrawable(DEF_COLOR_STATE_LIST, mBgDrawable, null);
            view.setBackground(drawable);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            drawable = mBgDrawable;
            view.setBackground(drawable);
        } else {
            drawable = mBgDrawable;
            view.setBackgroundDrawable(drawable);
        }
    }

}

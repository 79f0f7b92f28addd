/*
 * Gives a LinearLayout the LoadUi contract so it can be placed in layouts wherever a loading view
 * is expected. Every interface method has an empty body, so calls leave the view unchanged.
 */
package com.draravia.commlib.widget.loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.net.Callback2;

public class LinearLoadUi extends LinearLayout implements LoadUi {
    public LinearLoadUi(Context context) {
        super(context);
    }

    /**
     * Layout inflation from XML calls this constructor, handing the declared attributes on to
     * LinearLayout.
     */
    public LinearLoadUi(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLoadUi(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSpeedOfProgress() {

    }

    @Override
    public void startLoading() {

    }

    /**
     * Returns null, not NOT_LOADED, so callers switching on the result need a null check first.
     */
    @Override
    public Status getStatus() {
        return null;
    }

    @Override
    public void setFAnimationDrawable(int drawable) {

    }

    @Override
    public void setFailIcon(int failIcon) {

    }

    @Override
    public void setFailIcon(Bitmap bitmap) {

    }

    @Override
    public void setFailText(int failText) {

    }

    @Override
    public void setFailText(String failText) {

    }

    @Override
    public void setFailButtonClickListener(Callback2 l) {

    }

    @Override
    public void failedLoading() {

    }

    @Override
    public void stopLoading() {

    }
}

// Stand-in for UIWidget's radius views (com.aries.ui.view.radius), not served by any registry here:
// a LinearLayout whose background is drawn by a RadiusViewDelegate (corner radius, stroke and state colours).
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aries.ui.view.radius.delegate.RadiusViewDelegate;
import com.aries.ui.widget.R;

public class RadiusLinearLayout extends LinearLayout {

    private final RadiusViewDelegate delegate;

    public RadiusLinearLayout(Context context) {
        this(context, null);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RadiusViewDelegate(this, context, attrs, R.styleable.RadiusLinearLayout);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        delegate.init();
    }
}

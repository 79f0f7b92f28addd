// Stand-in for UIWidget's radius views (com.aries.ui.view.radius), not served by any registry here:
// a TextView whose background is drawn by a RadiusViewDelegate (corner radius, stroke and state colours).
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aries.ui.view.radius.delegate.RadiusViewDelegate;
import com.aries.ui.widget.R;

public class RadiusTextView extends TextView {

    private final RadiusViewDelegate delegate;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RadiusViewDelegate(this, context, attrs, R.styleable.RadiusTextView);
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

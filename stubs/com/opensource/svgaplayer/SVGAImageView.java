// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAImageView (an animation renderer, not served
// here): a plain ImageView that shows no animation.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

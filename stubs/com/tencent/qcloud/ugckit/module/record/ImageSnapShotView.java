// Stand-in for UGCKit's ImageSnapShotView (com.tencent.qcloud.ugckit.module.record), not served by any
// registry here: the image view in the record screen that shows a snapshot of the camera.
package com.tencent.qcloud.ugckit.module.record;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageSnapShotView extends AppCompatImageView {

    public ImageSnapShotView(Context context) {
        super(context);
    }

    public ImageSnapShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

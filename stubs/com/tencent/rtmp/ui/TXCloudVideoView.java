// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the video view; a plain empty frame here.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogMargin(float left, float right, float top, float bottom) {
    }

    public void setRenderMode(int renderMode) {
    }

    public void removeVideoView() {
        removeAllViews();
    }

    public void onDestroy() {
    }
}

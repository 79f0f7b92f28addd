// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: live player settings (kept, unused).
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public boolean autoAdjustCacheTime = true;
    public float maxAutoAdjustCacheTime = 5f;
    public float minAutoAdjustCacheTime = 1f;

    public void setAutoAdjustCacheTime(boolean autoAdjustCacheTime) {
        this.autoAdjustCacheTime = autoAdjustCacheTime;
    }

    public void setMaxAutoAdjustCacheTime(float time) {
        this.maxAutoAdjustCacheTime = time;
    }

    public void setMinAutoAdjustCacheTime(float time) {
        this.minAutoAdjustCacheTime = time;
    }
}

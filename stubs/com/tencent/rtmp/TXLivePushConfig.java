// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: live pusher settings (kept, unused).
package com.tencent.rtmp;

public class TXLivePushConfig {
    public boolean pureAudioPush;

    public void enablePureAudioPush(boolean enable) {
        this.pureAudioPush = enable;
    }
}

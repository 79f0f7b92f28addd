// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the SDK's own short-named remote audio event listener "audio.d".
package com.tencent.liteav.audio;

public interface d {
    void onAudioJitterBufferNotify(String streamId, int jitter, String detail);
}

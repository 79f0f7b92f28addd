// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the V2 live player.
package com.tencent.live2;

public interface V2TXLivePlayer {
    /** 1 while playing, else 0. */
    int isPlaying();
}

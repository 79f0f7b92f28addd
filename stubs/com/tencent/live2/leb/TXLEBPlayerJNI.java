// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the fast live (LEB) player's native bridge; statistics requests do nothing.
package com.tencent.live2.leb;

public class TXLEBPlayerJNI {
    public void requestUpdateStatistics() {
    }
}

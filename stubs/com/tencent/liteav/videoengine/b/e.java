// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the SDK's own short-named rate counter "videoengine.b.e" over a window (ms): a(), b(), c() its counts, all 0 here.
package com.tencent.liteav.videoengine.b;

public class e {
    private final long window;

    public e(long window) {
        this.window = window;
    }

    public long a() {
        return 0;
    }

    public long b() {
        return 0;
    }

    public long c() {
        return 0;
    }
}

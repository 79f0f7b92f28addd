// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the SDK's own short-named util "i": CPU use (app, system), none measured here.
package com.tencent.liteav.basic.util;

public class i {
    public static int[] a() {
        return new int[]{0, 0};
    }
}

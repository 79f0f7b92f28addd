// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: per-stream status values; none are measured here.
package com.tencent.liteav.basic.module;

public class TXCStatus {
    public static String b(String id, int key) {
        return "";
    }

    public static int c(String id, int key) {
        return 0;
    }

    public static double d(String id, int key) {
        return 0;
    }
}

// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the SDK's own short-named defaults "basic.enums.a": b the default and c the largest remote audio cache, in seconds.
package com.tencent.liteav.basic.enums;

public class a {
    public static float b = 1.0f;
    public static float c = 5.0f;
}

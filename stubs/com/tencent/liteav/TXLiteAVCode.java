// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: error codes.
package com.tencent.liteav;

public class TXLiteAVCode {
    public static final int ERR_ROOM_ENTER_FAIL = -3301;
}

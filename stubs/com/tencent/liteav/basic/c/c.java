// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the SDK's own short-named settings holder "basic.c.c": a() the instance, a(ctx) init, c() the config text.
package com.tencent.liteav.basic.c;

import android.content.Context;

public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public String c() {
        return "";
    }
}

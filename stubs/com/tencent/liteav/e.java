// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the SDK's own short-named class "e", an audio session: start a(), stop c(), report f().
package com.tencent.liteav;

import android.content.Context;

public class e {
    private String info = "";
    private String streamId = "";
    private boolean enabled;
    private boolean started;

    public e(Context context) {
    }

    public void a(String info) {
        this.info = info;
    }

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public void d(String streamId) {
        this.streamId = streamId;
    }

    public void a() {
        started = true;
    }

    public void c() {
        started = false;
    }

    public void f() {
    }
}

// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: its context holder, which runs work on the main thread.
package com.tencent.imsdk.common;

import android.os.Handler;
import android.os.Looper;

public class IMContext {
    private static final IMContext INSTANCE = new IMContext();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static IMContext getInstance() {
        return INSTANCE;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}

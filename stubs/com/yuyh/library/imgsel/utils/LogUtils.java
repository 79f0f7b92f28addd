// Stand-in for the image selector (com.yuyh.library.imgsel), not served by any registry here: its log.
package com.yuyh.library.imgsel.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "ImageSelector";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

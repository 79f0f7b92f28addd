// Stand-in for the one-tap number sign-in SDK (com.rich.oauth.util.RichLogUtil), not served here.
package com.rich.oauth.util;

import android.util.Log;

public class RichLogUtil {
    public static void e(String msg) {
        Log.e("RichAuth", msg);
    }
}

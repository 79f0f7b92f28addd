// Stand-in for FlutterBoost's com.idlefish.flutterboost.interfaces.INativeRouter (the Flutter engine
// can't run here): the app's handler for a page that the Dart side asks to open natively.
package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.util.Map;

public interface INativeRouter {
    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts);
}

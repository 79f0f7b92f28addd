// Stand-in for FlutterBoost's com.idlefish.flutterboost.interfaces.INativeRouter (the Flutter engine
// can't run here): the app's router that a Flutter page's open of a page url reaches.
package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.util.Map;

public interface INativeRouter {

    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts);
}

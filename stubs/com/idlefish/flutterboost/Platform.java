// Stand-in for FlutterBoost's com.idlefish.flutterboost.Platform (the Flutter engine can't run here):
// the application and the app's native router that FlutterBoost.ConfigBuilder puts together.
package com.idlefish.flutterboost;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public abstract class Platform {

    public abstract Application getApplication();

    public abstract void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts);
}

// Stand-in for FlutterBoost's com.idlefish.flutterboost.Platform (the Flutter engine can't run here):
// the application and its native router, as FlutterBoost.ConfigBuilder builds them.
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.INativeRouter;

public class Platform {
    final Application application;
    final INativeRouter router;

    Platform(Application application, INativeRouter router) {
        this.application = application;
        this.router = router;
    }
}

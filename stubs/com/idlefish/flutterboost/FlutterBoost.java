// Stand-in for FlutterBoost's com.idlefish.flutterboost.FlutterBoost (the Flutter engine can't run
// here): one shared engine whose messenger the project's channels use. After init, a page's
// "openPage" on the "flutter_boost" channel (url, urlParams, exts: what FlutterBoost.open sends from
// Dart) reaches the app's native router with the activity in front (the application when none is),
// and is answered once the router has run.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

public class FlutterBoost {
    private static FlutterBoost instance;
    private final FlutterEngine engine = new FlutterEngine();
    private Platform platform;
    private Activity currentActivity;

    public static synchronized FlutterBoost instance() {
        if (instance == null) {
            instance = new FlutterBoost();
        }
        return instance;
    }

    public FlutterEngine engineProvider() {
        return engine;
    }

    public Platform platform() {
        return platform;
    }

    public Activity currentActivity() {
        return currentActivity;
    }

    public void init(Platform platform) {
        this.platform = platform;
        currentActivity = null;
        platform.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        new MethodChannel(engine.getDartExecutor(), "flutter_boost").setMethodCallHandler((call, result) -> {
            if (!"openPage".equals(call.method)) {
                result.notImplemented();
                return;
            }
            Context context = currentActivity != null ? currentActivity : platform.getApplication();
            Map<String, Object> urlParams = call.argument("urlParams");
            Map<String, Object> exts = call.argument("exts");
            platform.openContainer(context, call.argument("url"), urlParams, 0, exts);
            result.success(null);
        });
    }

    public static class ConfigBuilder {
        private final Application app;
        private final INativeRouter router;

        public ConfigBuilder(Application app, INativeRouter router) {
            this.app = app;
            this.router = router;
        }

        public Platform build() {
            return new Platform() {
                @Override
                public Application getApplication() {
                    return app;
                }

                @Override
                public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts) {
                    router.openContainer(context, url, urlParams, requestCode, exts);
                }
            };
        }
    }
}

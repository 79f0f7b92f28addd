// Stand-in for FlutterBoost's com.idlefish.flutterboost.FlutterBoost (the Flutter engine can't run
// here): one shared engine whose messenger the project's channels use. After init, a page that the
// Dart side opens ("openPage" on the "flutter_boost" channel, with url, urlParams and exts) goes to
// the app's native router with the activity in front; the call is answered when the page opens.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

public class FlutterBoost {
    private static FlutterBoost instance;
    private final FlutterEngine engine = new FlutterEngine();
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

    public Activity currentActivity() {
        return currentActivity;
    }

    @SuppressWarnings("unchecked")
    public void init(final Platform platform) {
        currentActivity = null;
        platform.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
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
            Map<String, Object> args = (Map<String, Object>) call.arguments;
            platform.router.openContainer(currentActivity != null ? currentActivity : platform.application,
                    (String) args.get("url"), (Map<String, Object>) args.get("urlParams"), 0, (Map<String, Object>) args.get("exts"));
            result.success(null);
        });
    }

    public static class ConfigBuilder {
        private final Application application;
        private final INativeRouter router;

        public ConfigBuilder(Application application, INativeRouter router) {
            this.application = application;
            this.router = router;
        }

        public Platform build() {
            return new Platform(application, router);
        }
    }
}

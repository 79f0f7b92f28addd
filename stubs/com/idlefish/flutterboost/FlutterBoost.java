// Stand-in for FlutterBoost's com.idlefish.flutterboost.FlutterBoost (the Flutter engine can't run
// here): one shared engine whose messenger the project's channels use.
package com.idlefish.flutterboost;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    private static FlutterBoost instance;
    private final FlutterEngine engine = new FlutterEngine();

    public static synchronized FlutterBoost instance() {
        if (instance == null) {
            instance = new FlutterBoost();
        }
        return instance;
    }

    public FlutterEngine engineProvider() {
        return engine;
    }
}

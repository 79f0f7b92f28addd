// Stand-in for the Flutter engine's io.flutter.embedding.engine.FlutterEngine (the engine can't run
// here): it only holds the in-process messenger that the channels use.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}

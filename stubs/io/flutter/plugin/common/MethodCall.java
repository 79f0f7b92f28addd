// Stand-in for the Flutter engine's io.flutter.plugin.common.MethodCall (the engine can't run here).
package io.flutter.plugin.common;

import java.util.Map;

import org.json.JSONObject;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }

    /** One argument by key, when the arguments are a Map or a JSONObject; null otherwise. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        } else if (arguments instanceof JSONObject) {
            return (T) ((JSONObject) arguments).opt(key);
        }
        return null;
    }
}

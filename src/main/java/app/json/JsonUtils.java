/*
 * Wraps one shared Gson instance and JsonParser in static helpers that turn JSON text or trees
 * into objects, lists and maps, and objects back into JSON. Helpers that take a target type pass
 * it to JsonTypeChecker.checkType outside their try blocks, so a failed check reaches the caller
 * as an exception. Gson failures inside the try blocks are caught, printed and turned into null or
 * a partial list. Several catch blocks hand the text and exception to reportParseError, which acts
 * only when a preference switch is on and forwards the details to the static errorListener.
 */
package app.json;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.tool.JsonInterface;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonUtils {

    public static final Gson gson = new Gson();
    public static final JsonParser parser = new JsonParser();

    // 用于在SharedPreferences存储偏好设置
    public static final String PREF_SHOW_JSON_TOAST = "pref_show_json_toast";

    /**
     * Returns null instead of throwing when the text is malformed or its root is not an object,
     * e.g. "[1,2]".
     */
    public static JsonObject parseObject(String json) {
        JsonObject jsonObject = null;
        try {
            jsonObject = parser.parse(json).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns null when the text is malformed or its root is not an array; the list helpers below
     * treat that null as an empty result.
     */
    public static JsonArray parseArray(String json) {
        JsonArray jsonArray = null;
        try {
            jsonArray = parser.parse(json).getAsJsonArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public static String jsonToString(@NonNull JsonObject jsonObject) {
        return jsonObject.toString();
    }

    public static String arrayToString(@NonNull JsonArray jsonArray) {
        return jsonArray.toString();
    }

    public static <T extends JsonInterface> T parseElement(JsonElement element, @NonNull Class<T> clazz) {
        // Runs outside the try, so a class that fails the type walk throws to the caller rather
        // than returning null.
        JsonTypeChecker.checkType(clazz);

        T data = null;
        try {
            data = gson.fromJson(element, clazz);
        }  catch (Exception e) {
            reportParseError(element.toString(), e);
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The type may be generic, e.g. Gson's TypeToken getType() for List<Foo>, and the result is
     * cast unchecked to whatever T the caller assigns.
     */
    public static <T> T parseElementType(JsonElement element, Type type) {
        JsonTypeChecker.checkType(type);

        T data = null;
        try {
            data = gson.fromJson(element, type);
        } catch (Exception e) {
            reportParseError(element.toString(), e);
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Returns null on a Gson failure after logging and reporting it; a failed type check throws
     * before any parsing.
     */
    public static <T extends JsonInterface> T parseString(String json, @NonNull Class<T> clazz) {
        JsonTypeChecker.checkType(clazz);

        T data = null;
        try {
            data = gson.fromJson(json, clazz);
        } catch (Exception e) {
            Log.d("getData1","sssss"+e.getMessage());
            reportParseError(json, e);
            e.printStackTrace();
            timber.log.Timber.e("json parse " + " %s", e.getMessage());
            Log.d("getData1","sssss"+e.getMessage());
        }
        return data;
    }

    /**
     * Failures are only printed here; unlike parseStringSerializable, nothing goes to the error
     * listener.
     */
    public static <T extends Serializable> T parseSerializable(JsonElement element , Type type) {
        JsonTypeChecker.checkType(type);

        T data = null;
        try {
            data = gson.fromJson(element, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static <T extends Serializable> T parseStringSerializable(String json, Type type) {
        JsonTypeChecker.checkType(type);

        T data = null;
        try {
            data = gson.fromJson(json, type);
        } catch (Exception e) {
            reportParseError(json, e);
            e.printStackTrace();
        }
        return data;
    }

    // 用于通知上层解析错误
    public interface JsonErrorListener {
        void onParseError(JsonErrorInfo errorInfo);
    }

    /**
     * Single static slot: each setErrorListener call replaces the previous listener, and null
     * turns notification off.
     */
    public static JsonErrorListener errorListener;

    // 用于设置错误监听器
    public static void setErrorListener(JsonErrorListener listener) {
        errorListener = listener;
    }

    // 用于封装 JSON 解析错误的详细信息
    public static class JsonErrorInfo {
        /**
         * Fields a failed match leaves unset keep their defaults: expected, actual and key stay
         * null and position stays 0, while message holds the exception text.
         */
        public String message = "";
        public String expected;
        public String actual;
        public int position;
        public String key;
    }

    public static void reportParseError(String jsonString, Exception e) {
        // 检查是否应显示 Toast 的偏好设置
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
        // Read on every call from the default SharedPreferences; unless the pref_show_json_toast
        // switch is true, nothing is parsed and the listener is not called.
        boolean shouldShowToast = preferences.getBoolean(PREF_SHOW_JSON_TOAST, false);

        if (!shouldShowToast) {
            return;
        }

        // 正则表达式匹配错误信息
        String errorMessage = e.getMessage();
        Pattern pattern = Pattern.compile("java.lang.IllegalStateException: Expected (a )*(\\w+) but was (\\w+)(?: at line (\\d+) column (\\d+))*");
        Matcher matcher = pattern.matcher(errorMessage);

        JsonErrorInfo errorInfo = new JsonErrorInfo();
        errorInfo.message = errorMessage;

        if (matcher.find()) {
            // matches[i] holds group i+1, so matches[1] is the expected token, matches[2] the
            // actual one and matches[4] the column.
            String[] matches = new String[matcher.groupCount()];
            for (int i = 0; i < matcher.groupCount(); i++) {
                matches[i] = matcher.group(i + 1);
            }

            // 错误类型
            errorInfo.expected = matches[1];
            errorInfo.actual = matches[2];

            // 错误位置
            if (matcher.groupCount() > 4) {
                String positionStr = matches[4];
                try {
                    int errorPosition = Integer.parseInt(positionStr);
                    errorInfo.position = errorPosition;

                    // 尝试找到最近的 JSON 键
                    String subString = jsonString.substring(0, errorPosition);
                    Pattern keyPattern = Pattern.compile("\"(\\w+)\":");
                    Matcher keyMatcher = keyPattern.matcher(subString);

                    String lastKey = null;
                    // The last match is the key nearest before the error, e.g. in {"id":1,"name":2
                    // the key becomes name.
                    while (keyMatcher.find()) {
                        lastKey = keyMatcher.group(keyMatcher.groupCount());
                    }

                    if (lastKey != null) {
                        errorInfo.key = lastKey;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // The listener is reached even when the pattern does not match, and then carries only the
        // message.
        if (errorListener != null) {
            errorListener.onParseError(errorInfo);
        }
    }

    // 解析其他类型
    public static <T extends JsonInterface> T parseGeneric(String json, Type type) {
        // Works like parseElementType for a string, but failures are only printed and never
        // reported to the listener.
        JsonTypeChecker.checkType(type);

        T data = null;
        try {
            data = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    // 解析Map
    public static Map<String, Object> parseMap(String json) {
        Map<String, Object> data = null;
        try {
            // Key order follows the JSON through LinkedHashMap. On any failure, including a
            // non-object root, the partly filled map is dropped and null is returned.
            data = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : parser.parse(json).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                // A plain value keeps its own text (9001 stays "9001"), a nested value its JSON.
                data.put(entry.getKey(), value.isJsonNull() ? null
                        : value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    @NonNull
    public static <T extends JsonInterface> List<T> parseList(String json, @NonNull Class<T> clazz) {
        // Never returns null: a non-array input gives an empty list, and a failing element stops
        // the loop, so [a, b, bad, c] yields only a and b.
        JsonTypeChecker.checkType(clazz);

        List<T> data = new ArrayList<>();
        JsonArray jsonArray = parseArray(json);
        if (jsonArray == null) {
            return data;
        }

        try {
            for (JsonElement element : jsonArray) {
                data.add(gson.fromJson(element, clazz));
            }
        } catch (Exception e) {
            reportParseError(json, e);
            e.printStackTrace();
        }
        return data;
    }

    @NonNull
    public static List<Map> parseMapList(String json) {
        // No type check here; each element goes to Gson as raw Map.class, so value types follow
        // Gson's defaults for untyped objects.
        List<Map> data = new ArrayList<>();
        JsonArray jsonArray = parseArray(json);
        if (jsonArray == null) {
            return data;
        }

        try {
            for (JsonElement element : jsonArray) {
                data.add(gson.fromJson(element, Map.class));
            }
        } catch (Exception e) {
            reportParseError(json, e);
            e.printStackTrace();
        }
        return data;
    }

    @NonNull
    public static List<String> parseStringList(String json) {
        List<String> data = new ArrayList<>();
        JsonArray jsonArray = parseArray(json);
        if (jsonArray == null) {
            return data;
        }

        try {
            for (JsonElement element : jsonArray) {
                data.add(gson.fromJson(element, String.class));
            }
        } catch (Exception e) {
            reportParseError(json, e);
            e.printStackTrace();
        }
        return data;
    }

    @NonNull
    public static <T extends JsonInterface> List<T> parseListType(String json, Type type) {
        // type is the element type, not List<...>; every array element is read with it.
        JsonTypeChecker.checkType(type);

        List<T> data = new ArrayList<>();
        JsonArray jsonArray = parseArray(json);
        if (jsonArray == null) {
            return data;
        }

        try {
            for (JsonElement element : jsonArray) {
                data.add(gson.fromJson(element, type));
            }
        } catch (Exception e) {
            reportParseError(json, e);
            e.printStackTrace();
        }
        return data;
    }

    public static String toJson(Object obj) {
        String json = null;
        try {
            json = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JsonObject toJsonObject(Object obj, @NonNull Type type) {
        try {
            // This try also catches the type walk inside toJsonType, so an unsupported type gives
            // null here instead of an exception. A value whose JSON is not an object, such as a
            // list, also gives null.
            return parseObject(toJsonType(obj, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String toJsonType(Object obj, @NonNull Type type) {
        // type only drives the check; gson.toJson(obj) still serializes by obj's runtime class.
        JsonTypeChecker.checkType(type);

        String json = null;
        try {
            json = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

}

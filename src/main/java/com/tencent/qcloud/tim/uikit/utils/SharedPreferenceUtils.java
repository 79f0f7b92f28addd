package com.tencent.qcloud.tim.uikit.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.LinkedList;
import java.util.List;

/**
 * Values and lists kept in a SharedPreferences file; lists as JSON.
 */
public class SharedPreferenceUtils {

    public static void putData(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The stored value under key, of the type of defaultValue; defaultValue when absent.
     */
    public static Object getData(SharedPreferences sp, String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static <T> void putListData(SharedPreferences sp, String key, List<T> list) {
        sp.edit().putString(key, new Gson().toJson(list)).apply();
    }

    /**
     * The list stored under key; an empty list when none is stored or it does not parse.
     */
    public static <T> LinkedList<T> getListData(SharedPreferences sp, String key, Class<T> cls) {
        LinkedList<T> list = new LinkedList<>();
        String json = sp.getString(key, null);
        if (json == null) {
            return list;
        }
        try {
            Gson gson = new Gson();
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, cls));
            }
        } catch (RuntimeException e) {
            TUIKitLog.e("SharedPreferenceUtils", "getListData: " + e.getMessage());
        }
        return list;
    }
}

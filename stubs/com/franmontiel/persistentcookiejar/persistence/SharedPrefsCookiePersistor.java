// Stand-in for PersistentCookieJar's
// com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor (not served here): the
// persistent cookies kept in SharedPreferences, each as its Set-Cookie text, so they survive restarts.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String[] parts = entry.getKey().split("\\|");
            HttpUrl url = HttpUrl.parse((Boolean.parseBoolean(parts[3]) ? "https://" : "http://") + parts[1] + parts[2]);
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.putString(SetCookieCache.key(cookie), cookie.toString());
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(SetCookieCache.key(cookie));
        }
        editor.apply();
    }
}

// Stand-in for PersistentCookieJar's com.franmontiel.persistentcookiejar.PersistentCookieJar (not
// served here): an okhttp CookieJar over a memory cache and SharedPreferences. Cookies with an expiry
// are also written to the persistor and read back on the next start; expired ones are dropped.
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {
    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        persistor.saveAll(persistent);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Cookie cookie : cache.all()) {
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
                cache.remove(cookie);
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        persistor.removeAll(expired);
        return valid;
    }
}

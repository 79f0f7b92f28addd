// Stand-in for PersistentCookieJar's com.franmontiel.persistentcookiejar.cache.SetCookieCache (not
// served here): the cookies in memory, one per name, domain, path, secure and host-only flag; a
// newer cookie replaces the one it matches.
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path() + "|" + cookie.secure() + "|" + cookie.hostOnly();
    }

    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(key(cookie), cookie);
        }
    }

    public synchronized void remove(Cookie cookie) {
        cookies.remove(key(cookie));
    }

    public synchronized List<Cookie> all() {
        return new ArrayList<>(cookies.values());
    }
}

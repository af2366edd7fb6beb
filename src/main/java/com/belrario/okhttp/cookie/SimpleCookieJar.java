/*
 * Keeps cookies in memory for OkHttp, in a single list shared by every request that uses the jar.
 * Both methods synchronize on the jar, so saves and loads never interleave. Nothing is persisted,
 * so the store is empty whenever a new instance is created.
 */
package com.belrario.okhttp.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class SimpleCookieJar implements CookieJar {
    private final List<Cookie> allCookies = new ArrayList<>();

    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Replaces earlier cookies with the same name, domain and path; expired cookies are not kept.
        for (Cookie cookie : cookies) {
            for (Iterator<Cookie> it = allCookies.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            // The matching old cookie is removed before this check, so a replacement that has
            // already expired deletes the stored cookie without adding a new one.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                allCookies.add(cookie);
            }
        }
    }

    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matched = new ArrayList<>();
        for (Cookie cookie : allCookies) {
            // Cookie.matches checks domain, path and the secure flag; expiry is checked only at
            // save time.
            if (cookie.matches(url)) {
                matched.add(cookie);
            }
        }
        // A new list is returned, so callers cannot modify the stored cookies through it.
        return matched;
    }
}

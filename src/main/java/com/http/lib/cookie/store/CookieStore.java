package com.http.lib.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies that CookieJarImpl saves and loads.
 */
public interface CookieStore {

    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /**
     * The returned list goes to OkHttp as the cookies sent with the request to url.
     */
    List<Cookie> loadCookie(HttpUrl url);
}

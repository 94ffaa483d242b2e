/*
 * A GET request; its method string is the only thing it adds.
 */
package com.obratix.android.uo.api.net;

public class HttpGet extends HttpRequestBase {
    public HttpGet(String url) {
        super(url);
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}

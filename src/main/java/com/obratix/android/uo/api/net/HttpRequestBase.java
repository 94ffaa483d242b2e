/*
 * Holds a request's URI, parsed once at construction, and its headers; subclasses supply only the
 * method name.
 */
package com.obratix.android.uo.api.net;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request for EasyHttpClient: its URI, method and headers.
 */
public abstract class HttpRequestBase {
    private final URI uri;
    /**
     * Insertion-ordered; adding a name again replaces its value but keeps its first position.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected HttpRequestBase(String url) {
        this.uri = URI.create(url);
    }

    public abstract String getMethod();

    public URI getURI() {
        return uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}

/*
 * Names the two HTTP verbs the library uses, each holding its wire string.
 */
package com.http.lib.model;

public enum HttpMethod {
    GET("GET"), POST("POST");

    private final String method;

    HttpMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}

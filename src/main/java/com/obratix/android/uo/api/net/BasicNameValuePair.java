package com.obratix.android.uo.api.net;

/**
 * One name/value pair of a form or query.
 */
public class BasicNameValuePair {
    private final String name;
    /**
     * value may be null: the form then writes "name=" and the signature skips it.
     */
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

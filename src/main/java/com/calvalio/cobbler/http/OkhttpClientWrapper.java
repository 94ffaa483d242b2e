package com.calvalio.cobbler.http;

import okhttp3.OkHttpClient;

/**
 * @desc Okhttpclient wrapper
 * Use okhttp3 to do the http request job
 *
 */
public class OkhttpClientWrapper {
    static OkhttpClientWrapper okhttpClientWrapper;

    // use the default configuration
    OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Always returns the same lazily created wrapper. The lock is taken on every call, so only one
     * instance is built even when the first calls run concurrently.
     */
    public static OkhttpClientWrapper newInstance() {
        synchronized (OkhttpClientWrapper.class) {
            if(okhttpClientWrapper == null) {
                okhttpClientWrapper = new OkhttpClientWrapper();
            }
        }
        return okhttpClientWrapper;
    }

    /**
     * Return the okhttclient wrapped
     * @return wrappedclient
     */
    public OkHttpClient getHttpClient() {
        return okHttpClient;
    }
}

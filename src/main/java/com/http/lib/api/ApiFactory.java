/*
 * Holds one process-wide ApiFactory that carries an OkHttpClient supplied by the caller.
 * getInstance creates it lazily, and setHttpClient stores the client and returns the factory so
 * calls can be chained.
 */
package com.http.lib.api;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import okhttp3.OkHttpClient;

public class ApiFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    public volatile static ApiFactory mInstance;
    public OkHttpClient mHttpClient;

    public static ApiFactory getInstance() {
        // When the patch proxy reports the call as supported, its result is returned instead of
        // running the body below.
        PatchProxyResult proxy =  PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4053, new Class[0], ApiFactory.class);
        if (proxy.isSupported) {
            return (ApiFactory) proxy.result;
        }
        if (mInstance == null) {
            synchronized (ApiFactory.class) {
                if (mInstance == null) {
                    mInstance = new ApiFactory();
                }
            }
        }
        return mInstance;
    }

    public ApiFactory setHttpClient(OkHttpClient httpClient) {
        this.mHttpClient = httpClient;
        return this;
    }

}

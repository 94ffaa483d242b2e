/*
 * Keeps one OkHttpClient per process behind a synchronized, lazily created singleton. The client
 * is built with 5-second connect, read and write timeouts. getHttpClient hands back that shared
 * client unless PatchProxy supplies a result. Reusing one OkHttpClient lets calls share its
 * connection pool and dispatcher threads.
 */
package com.base.trackingdata.http;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static HttpConfig mInstance;
    private OkHttpClient mHttpClient;


    public static synchronized HttpConfig getInstance(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2397, new Class[0], HttpConfig.class);
        if (proxyResult.isSupported) {
            return (HttpConfig) proxyResult.result;
        } else {
            if(mInstance == null){
                mInstance = new HttpConfig();
            }
            return mInstance;
        }
    }
    private HttpConfig(){
        // Built eagerly in the private constructor, so the first getInstance call pays the
        // construction cost, and mHttpClient is normally non-null afterwards.
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5,  TimeUnit.SECONDS)
                .writeTimeout(5,  TimeUnit.SECONDS)
                .build();
    }
    public OkHttpClient getHttpClient() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2398, new Class[0], OkHttpClient.class);
        if (proxyResult.isSupported) {
            return (OkHttpClient) proxyResult.result;
        } else {
            OkHttpClient client = mHttpClient;
            // A fresh client with the same timeouts is built only if the field is null. It is not
            // stored, so each such call gets a separate, unshared instance.
            if(client == null){
                client = new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(5,  TimeUnit.SECONDS)
                        .writeTimeout(5,  TimeUnit.SECONDS)
                        .build();
            }
            return client;
        }
    }
}

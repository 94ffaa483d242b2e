/*
 * Keeps a lazily created process-wide instance that owns a Handler bound to the main looper, and
 * offers a static factory for Request objects. getInstance is synchronized, so concurrent first
 * calls still produce one instance. init must run before getDelivery returns anything but null,
 * and HttpUtils.runOnUiThread depends on that order.
 */
package com.base.trackingdata.http;

import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class HttpClientUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static HttpClientUtils mInstance;
    private Handler mDelivery;

    public static synchronized HttpClientUtils getInstance(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2394, new Class[0], HttpClientUtils.class);
        if (proxyResult.isSupported) {
            return (HttpClientUtils) proxyResult.result;
        } else {
            // When the proxy result is supported, no instance is created here and mInstance stays
            // untouched.
            if(mInstance == null){
                mInstance = new HttpClientUtils();
            }
            return mInstance;
        }
    }

    public void init(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling init again replaces the Handler; both the old and new Handler post to the same
        // main looper.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public Handler getDelivery(){
        // Not routed through PatchProxy; returns null until init has run.
        return this.mDelivery;
    }
    /**
     * Static, so it needs neither getInstance nor init.
     */
    public static Request doRequest(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2396, new Class[]{String.class}, Request.class);
        if (proxyResult.isSupported) {
            return (Request) proxyResult.result;
        } else {
            return new Request(url);
        }
    }

}

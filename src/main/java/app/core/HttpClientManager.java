/*
 * Holds one lazily created, process-wide HttpClientManager whose setHttpClient accepts an
 * OkHttpClient and returns the same manager so calls can be chained.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import okhttp3.OkHttpClient;

public class HttpClientManager {
    public static volatile HttpClientManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A supported PatchProxy result is returned in place of the singleton; otherwise the null
     * check is repeated under the class lock, so concurrent first calls create one instance, and
     * the volatile field publishes it to other threads.
     */
    public static HttpClientManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16046, new Class[0], HttpClientManager.class);
        if (proxy.isSupported) {
            return (HttpClientManager) proxy.result;
        }
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    // The client is not kept; only returns this for chaining.
    public HttpClientManager setHttpClient(OkHttpClient client) {
        return this;
    }
}

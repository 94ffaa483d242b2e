/*
 * Builds and caches OkHttp clients under string tags, using two static maps shared by every
 * HttpConfig and Builder. Builder collects settings through chained setters, and build(tag) turns
 * them into a client: it stores a fresh OkHttpClient.Builder under the tag, applies the settings
 * in a fixed order, builds the client and caches it. getHttpClient(tag) returns the cached client.
 * If none exists, it builds one from the builder stored for the tag, or from a blank builder. Each
 * method first defers to the patch proxy when that proxy reports the call as supported.
 */
package com.http.lib.config;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.constant.HttpConstants;
import com.http.lib.cookie.CookieJarImpl;
import com.http.lib.cookie.store.CookieStore;
import com.http.lib.interceptor.HeaderInterceptor;
import com.http.lib.interfaces.HeadersBuilder;
import com.http.lib.ssl.SSLUtils;
import com.http.lib.utils.HttpLogger;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpConfig {
    /**
     * Key used in place of a null or empty tag, both when building clients and when looking them
     * up.
     */
    public static final String DEFAULT_TAG = "default_tag";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static HttpConfig mInstance = null;
    /**
     * These builders are static, so they are shared by all callers. The entry for a tag is
     * replaced every time Builder.build(tag) runs.
     */
    public static Map<String, OkHttpClient.Builder> mHttpClientBuilders = new HashMap(4);
    /**
     * Built clients, cached by tag. Builder.build fills this map, and getHttpClient fills it
     * lazily when it finds no entry.
     */
    public static Map<String, OkHttpClient> mHttpClients = new HashMap(4);
    /**
     * Set by Builder.setDebug at the moment it is called, not at build time.
     */
    public static boolean isDebugModel = false;
    /**
     * Written by Builder.setProbePath as soon as that setter runs, and empty until then.
     */
    public static String probePath = "";

    /**
     * The maps this class works on are static, so the single instance carries no state of its own
     * and serves only as the entry point.
     */
    public static HttpConfig getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4059, new Class[0], HttpConfig.class);
        if (proxy.isSupported) {
            return (HttpConfig) proxy.result;
        }
        if (mInstance == null) {
            synchronized (HttpConfig.class) {
                if (mInstance == null) {
                    mInstance = new HttpConfig();
                }
            }
        }
        return mInstance;
    }

    /**
     * Always puts a new, unconfigured OkHttpClient.Builder, replacing any builder already stored
     * under the same key.
     */
    public void setHttpClientBuilder(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 4060, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            mHttpClientBuilders.put(DEFAULT_TAG, new OkHttpClient.Builder());
        } else {
            mHttpClientBuilders.put(tag, new OkHttpClient.Builder());
        }
    }

    public OkHttpClient getHttpClient() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4062, new Class[0], OkHttpClient.class);
        if (proxy.isSupported) {
            return (OkHttpClient) proxy.result;
        }
        // Returns whatever the no-argument Builder.build produced. If nothing has been built yet,
        // it returns a client with OkHttp defaults.
        return getHttpClient(DEFAULT_TAG);
    }

    public OkHttpClient getHttpClient(String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 4061, new Class[]{String.class}, OkHttpClient.class);
        if (proxy.isSupported) {
            return (OkHttpClient) proxy.result;
        }
        if (TextUtils.isEmpty(tag)) {
            tag = DEFAULT_TAG;
        }
        OkHttpClient okHttpClient = mHttpClients.get(tag);
        // With no cached client, the client is built from the stored builder, creating a blank
        // builder first when none exists. For example, a first call with "upload" and no earlier
        // Builder.build("upload") caches and returns a default client, and later calls return that
        // same instance.
        if (okHttpClient == null) {
            if (mHttpClientBuilders.get(tag) == null) {
                getInstance().setHttpClientBuilder(tag);
            }
            OkHttpClient build = mHttpClientBuilders.get(tag).build();
            mHttpClients.put(tag, build);
            return build;
        }
        return okHttpClient;
    }

    /**
     * Each private set method writes into mHttpClientBuilder. Zero timeouts, a missing cache path
     * and a null certificate array all fall back to defaults during build.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public InputStream bksFile;
        public Context context;
        /**
         * When this is null, setSSLConfig uses the no-argument SSL factory and ignores bksFile and
         * password.
         */
        public InputStream[] certificates;
        /**
         * Assigned only inside build(tag), to the builder stored under that tag. The private set
         * methods dereference it, so they can only run after that assignment.
         */
        public OkHttpClient.Builder mHttpClientBuilder;
        public String password;
        public boolean isDebug = false;
        public boolean isCache;
        public Interceptor[] interceptors = null;
        public long headRequestTimeout = 0;
        /**
         * These three timeouts are counted in seconds. A value of 0 becomes 5 seconds in
         * setTimeout.
         */
        public long writeTimeout;
        public long readTimeout;
        public long connectTimeout;
        public String cachePath;
        /**
         * A value of zero or less, like an empty cachePath, selects the default cache location and
         * size.
         */
        public long cacheMaxSize = 0;
        public boolean isRetry;
        public HeadersBuilder headersBuilder = null;
        public Dns dns = null;
        public EventListener.Factory factory = null;
        public HostnameVerifier hostnameVerifier = null;
        public CookieStore cookieStore = null;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Adds each non-null interceptor in array order. OkHttp runs application interceptors in
         * the order they are added, so these run before the logging and header interceptors that
         * build adds later.
         */
        private void addInterceptors() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4067, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Interceptor[] interceptorArr = this.interceptors;
            if (interceptorArr == null || interceptorArr.length <= 0) {
                return;
            }
            for (Interceptor interceptor : interceptorArr) {
                if (interceptor != null) {
                    this.mHttpClientBuilder.addInterceptor(interceptor);
                }
            }
        }

        private void setCacheConfig() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4068, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.isCache) {
                // When no external cache directory is available, no cache is configured even
                // though isCache is true.
                File externalCacheDir = this.context.getExternalCacheDir();
                if (externalCacheDir == null) {
                    return;
                }
                // Writes the static default path, so the value persists for any later read of
                // HttpConstants.DEFAULT_CACHE_PATH.
                HttpConstants.DEFAULT_CACHE_PATH = externalCacheDir.getPath() + HttpConstants.CACHE_FILE_NAME;
                // Falls back to a 30 MB cache in the default path
                Cache cache = (TextUtils.isEmpty(this.cachePath) || this.cacheMaxSize <= 0) ? new Cache(new File(HttpConstants.DEFAULT_CACHE_PATH), 31457280L) : new Cache(new File(this.cachePath), this.cacheMaxSize);
                // A custom cache needs both a non-empty cachePath and a positive cacheMaxSize. For
                // example, a set cachePath with cacheMaxSize 0 still gives the default path at
                // 31457280 bytes.
                this.mHttpClientBuilder.cache(cache);
            }
        }

        private void setCookieConfig() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4073, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            CookieStore cookieStore = this.cookieStore;
            if (cookieStore != null) {
                // The store is wrapped in a new CookieJarImpl. Without a store, the client keeps
                // OkHttp's default jar, which keeps no cookies.
                this.mHttpClientBuilder.cookieJar(new CookieJarImpl(cookieStore));
            }
        }

        private void setDebugConfig() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4066, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.isDebug) {
                // The BODY level logs request and response headers and bodies through HttpLogger.
                // This interceptor is added after the caller's interceptors, so it runs after them
                // in the chain.
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                this.mHttpClientBuilder.addInterceptor(httpLoggingInterceptor);
            }
        }

        private void setDns() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4063, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Dns dns = this.dns;
            if (dns != null) {
                this.mHttpClientBuilder.dns(dns);
            }
        }

        private void setEventListener() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4064, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            EventListener.Factory factory = this.factory;
            if (factory != null) {
                this.mHttpClientBuilder.eventListenerFactory(factory);
            }
        }

        private void setHeaderConfig() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4072, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.headersBuilder != null) {
                // buildHeaders reads Builder.this.headersBuilder each time it is called instead of
                // copying a header map at build time. The interceptor therefore keeps a reference
                // to this Builder.
                this.mHttpClientBuilder.addInterceptor(new HeaderInterceptor() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Map<String, String> buildHeaders() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4076, new Class[0], Map.class);
                        if (proxy.isSupported) {
                            return (Map) proxy.result;
                        }
                        return Builder.this.headersBuilder.buildHeaders();
                    }
                });
            }
        }

        private void setHostNameVerifier() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4070, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            HostnameVerifier hostnameVerifier = this.hostnameVerifier;
            // Without a custom verifier OkHttp's default hostname verification stays in place
            if (hostnameVerifier != null) {
                this.mHttpClientBuilder.hostnameVerifier(hostnameVerifier);
            }
        }

        private void setRetry() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4065, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // isRetry is false unless setRetry(true) was called.
            this.mHttpClientBuilder.retryOnConnectionFailure(this.isRetry);
        }

        private void setSSLConfig() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4071, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The socket factory is chosen in three steps. A null certificate array gives the
            // default factory. Certificates with a missing bksFile or an empty password give a
            // factory built from the certificates alone. Certificates, bksFile and password
            // together use the BKS stream and password along with the certificates.
            SSLUtils.SSLParams sslSocketFactory = this.certificates == null ? SSLUtils.getSslSocketFactory() : (this.bksFile == null || TextUtils.isEmpty(this.password)) ? SSLUtils.getSslSocketFactory(this.certificates) : SSLUtils.getSslSocketFactory(this.bksFile, this.password, this.certificates);
            // The socket factory and its trust manager both come from the same SSLParams, so they
            // stay paired.
            this.mHttpClientBuilder.sslSocketFactory(sslSocketFactory.sSLSocketFactory, sslSocketFactory.trustManager);
        }

        private void setTimeout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4069, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Only 0 is replaced, by 5 seconds. For example, a readTimeout of 0 gives 5 s and a
            // readTimeout of 20 gives 20 s. Any other value, including a negative one, reaches
            // OkHttp unchanged.
            this.mHttpClientBuilder.readTimeout(this.readTimeout == 0 ? 5L : this.readTimeout, TimeUnit.SECONDS);
            this.mHttpClientBuilder.writeTimeout(this.writeTimeout == 0 ? 5L : this.writeTimeout, TimeUnit.SECONDS);
            this.mHttpClientBuilder.connectTimeout(this.connectTimeout != 0 ? this.connectTimeout : 5L, TimeUnit.SECONDS);
            this.mHttpClientBuilder.retryOnConnectionFailure(true);
        }

        public Builder setBksFile(InputStream bksFile) {
            this.bksFile = bksFile;
            return this;
        }

        public Builder setCache(boolean isCache) {
            this.isCache = isCache;
            return this;
        }

        public Builder setCacheMaxSize(long cacheMaxSize) {
            this.cacheMaxSize = cacheMaxSize;
            return this;
        }

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setCertificates(InputStream[] certificates) {
            this.certificates = certificates;
            return this;
        }

        public Builder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setCookieStore(CookieStore cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        /**
         * Also sets the static HttpConfig.isDebugModel right away, so that flag reflects the last
         * Builder to call this method.
         */
        public Builder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            HttpConfig.isDebugModel = isDebug;
            return this;
        }

        public Builder setDns(Dns dns) {
            this.dns = dns;
            return this;
        }

        public Builder setFactory(EventListener.Factory factory) {
            this.factory = factory;
            return this;
        }

        public Builder setHeadRequestTimeout(long headRequestTimeout) {
            this.headRequestTimeout = headRequestTimeout;
            return this;
        }

        public Builder setHeadersBuilder(HeadersBuilder headersBuilder) {
            this.headersBuilder = headersBuilder;
            return this;
        }

        public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        public Builder setInterceptors(Interceptor[] interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * Writes the static HttpConfig.probePath immediately instead of a field of this Builder,
         * so it applies no matter which client is built.
         */
        public Builder setProbePath(String probePath) {
            HttpConfig.probePath = probePath;
            return this;
        }

        public Builder setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setRetry(boolean isRetry) {
            this.isRetry = isRetry;
            return this;
        }

        public Builder setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public OkHttpClient build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4074, new Class[0], OkHttpClient.class);
            if (proxy.isSupported) {
                return (OkHttpClient) proxy.result;
            }
            // The no-argument build stores its client under DEFAULT_TAG, which is the client that
            // HttpConfig.getHttpClient() returns.
            return build(HttpConfig.DEFAULT_TAG);
        }

        /**
         * A null or empty tag keeps the builder under DEFAULT_TAG, and this lookup and the cache
         * put use DEFAULT_TAG as well.
         */
        public OkHttpClient build(String tag) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 4075, new Class[]{String.class}, OkHttpClient.class);
            if (proxy.isSupported) {
                return (OkHttpClient) proxy.result;
            }
            if (TextUtils.isEmpty(tag)) {
                tag = HttpConfig.DEFAULT_TAG;
            }
            // Replacing the stored builder means each build starts from OkHttp defaults. Settings
            // from an earlier build under the same tag do not carry over.
            HttpConfig.getInstance().setHttpClientBuilder(tag);
            OkHttpClient.Builder builder = HttpConfig.mHttpClientBuilders.get(tag);
            this.mHttpClientBuilder = builder;
            // This call order fixes the interceptor order: the caller's interceptors first, then
            // logging, then the header interceptor. Each step needs mHttpClientBuilder to be set
            // already.
            setDns();
            setEventListener();
            setRetry();
            addInterceptors();
            setDebugConfig();
            setCacheConfig();
            setTimeout();
            setHostNameVerifier();
            setSSLConfig();
            setHeaderConfig();
            setCookieConfig();
            // builder and mHttpClientBuilder are the same object, so this build includes every
            // setting applied above.
            OkHttpClient build = builder.build();
            // Overwrites any cached client under the tag, so getHttpClient(tag) returns this
            // client from now on. Clients handed out earlier keep the settings they were built
            // with.
            HttpConfig.mHttpClients.put(tag, build);
            return build;
        }
    }
}

package com.calvalio.cobbler.http;

import okhttp3.OkHttpClient;

/**
 * Cobbler's requests and downloads go through the HTTP library's client of the tag
 * "HotDeployClient", which the SDK's init configures (hot-deploy query parameters, request
 * monitoring).
 */
public class HttpConfig {
    public static final String CLIENT_TAG = "HotDeployClient";
    /**
     * Created eagerly and holds no state of its own.
     */
    private static final HttpConfig INSTANCE = new HttpConfig();

    public static HttpConfig getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getHttpClient() {
        // Looked up on every call, so the client used is the one the SDK's init configured for the
        // tag.
        return com.http.lib.config.HttpConfig.getInstance().getHttpClient(CLIENT_TAG);
    }
}

package com.http.lib.utils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Sends OkHttp's log lines to HttpUtils.log, which prints only in debug mode.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        HttpUtils.log(message);
    }
}

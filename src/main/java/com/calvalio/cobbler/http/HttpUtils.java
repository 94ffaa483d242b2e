package com.calvalio.cobbler.http;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * Http utilities
 */
public class HttpUtils {

    /**
     * Send headers with the original request.
     * @param builder the original request builder
     * @param headers the headers to send
     * @return the same request builder
     */
    public static okhttp3.Request.Builder appendHeaders(okhttp3.Request.Builder builder, Map<String, String> headers) {
        if(headers != null && !headers.isEmpty()) {
            Headers.Builder headersBuilder = new Headers.Builder();

            for(String headerkey : headers.keySet()) {
                String headerValue = headers.get(headerkey);
                if (!TextUtils.isEmpty(headerValue)) {
                    headersBuilder.add(headerkey, headerValue);
                }
            }

            // Replaces every header already set on the builder. Entries with a null or empty value
            // are dropped, and a null or empty map leaves the builder untouched.
            builder.headers(headersBuilder.build());
        }
        return builder;
    }


    /**
     * Return whether the provided url is valid
     * @param urlStr the provided url
     * @return exception or null if success
     */
    public static Exception checkUrl(String urlStr) {
        if(urlStr == null || TextUtils.isEmpty(urlStr)) {
            return new NullPointerException("url == null");
        }

        // HttpUrl.parse accepts only http and https, so ws and wss are mapped to them just for
        // this check. The caller's URL itself is not changed.
        if (urlStr.regionMatches(true, 0, "ws:", 0, 3)) {
            urlStr = "http:" + urlStr.substring(3);
        } else if (urlStr.regionMatches(true, 0, "wss:", 0, 4)) {
            urlStr = "https:" + urlStr.substring(4);
        }

        if(HttpUrl.parse(urlStr) == null) {
            return new IllegalArgumentException("unexpected url: " + urlStr);
        }

        return null;
    }


    /**
     * Generate the request params
     * @param params the original parameters provided by developer
     * @param encoded whether the requester will handle the params encoding, otherwise the framework will do it
     * @return a http request body
     */
    public static RequestBody generateRequestBody(Map<String, Object> params, boolean encoded) {
        // Keys are always added without encoding. With encoded false, only the values pass through
        // Uri.encode. Values are converted with String.valueOf, so a null value becomes the text
        // "null". A null or empty map gives an empty form body.
        FormBody.Builder formBodyBuilder= new FormBody.Builder();

        if(params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                if (encoded) {
                    formBodyBuilder.addEncoded(key, String.valueOf(params.get(key)));

                } else {
                    formBodyBuilder.addEncoded(key, Uri.encode(String.valueOf(params.get(key))));
                }
            }
        }

        return formBodyBuilder.build();
    }


    /**
     * Return if the request is correctly handled
     * @param statusCode the result status code returned from the server
     * @return true represents normal status, otherwise abnormal
     */
    public static boolean httpOk(int statusCode) {
        // 2xx is success
        return statusCode >= 200
                && statusCode < 300

                // No content to map due to eg. 204 or 205 response codes
                && statusCode != 204
                && statusCode != 205;
    }


    /**
     * Run the task on the main thread
     * @param runnable the task to handle on the main thread, such as set string to a textview's text
     */
    public static void runOnUiThread(Runnable runnable) {
        // Posts to the main-looper handler. HttpClientUtils.init must have been called first, or
        // the delivery handler is null.
        HttpClientUtils.getInstance().getDelivery().post(runnable);
    }
}

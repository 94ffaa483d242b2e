/*
 * Builds an OkHttp call from the stored url, headers and either the body or the params, and sends
 * it asynchronously on the shared client from HttpConfig. Every outcome goes through deliver,
 * which posts to the UI thread: a bad url, a network failure, an HTTP error or a failed body read.
 * The chained setters fill the fields before execute. execute only reads them, so a later change
 * affects only later executes.
 */
package com.base.trackingdata.http;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request of the tracking SDK: POST of the body if one is set, else a form POST of the params,
 * else a GET. It keeps its parts, so the same object can be executed again. The answer reaches the
 * callback on the main thread; an HTTP error carries its status code in the message.
 */
public class Request {
    private final String url;
    /**
     * LinkedHashMap keeps params and headers in the order they were set.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * When this is set it takes precedence, and the params are not sent at all.
     */
    private RequestBody requestBody;

    public Request(String url) {
        this.url = url;
    }

    public Request setParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Request setHeaders(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Request setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public void execute(final StringCallback callback) {
        // An invalid url is reported to the callback without building a request.
        Exception urlError = HttpUtils.checkUrl(url);
        if (urlError != null) {
            deliver(callback, null, urlError);
            return;
        }
        okhttp3.Request.Builder builder = HttpUtils.appendHeaders(new okhttp3.Request.Builder().url(url), headers);
        if (requestBody != null) {
            builder.post(requestBody);
        } else if (!params.isEmpty()) {
            builder.post(HttpUtils.generateRequestBody(params, false));
        }
        // enqueue runs the call on OkHttp's dispatcher threads, and both handlers below run there,
        // which is why deliver has to hop to the UI thread.
        HttpConfig.getInstance().getHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A missing body becomes an empty string, so success never hands the callback
                    // a null.
                    String body = response.body() == null ? "" : response.body().string();
                    if (HttpUtils.httpOk(response.code())) {
                        deliver(callback, body, null);
                    } else {
                        // Non-success codes become an IOException whose message holds the code and
                        // the reason, such as "HTTP 404 Not Found".
                        deliver(callback, null, new IOException("HTTP " + response.code() + " " + response.message()));
                    }
                } catch (IOException e) {
                    deliver(callback, null, e);
                } finally {
                    // Closing in finally frees the response whether reading worked or threw.
                    response.close();
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final String body, final Exception error) {
        // With a null callback the result is dropped, but the response is still read and closed.
        if (callback == null) {
            return;
        }
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(body);
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}

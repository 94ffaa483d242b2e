/*
 * Builds and sends a form-style HTTP POST through OkHttp, either asynchronously with results
 * reported to a Callback or synchronously with the body returned as a string. Parameters and
 * headers accumulate in maps through chainable setters, and generateRequestBody turns the
 * parameters into a form body unless a prebuilt body was supplied. Both execute paths validate the
 * URL with HttpUtils.checkUrl and derive a client from HttpConfig's client with this request's
 * timeout. Both treat only 2xx codes other than 204 and 205 as success.
 */
package com.calvalio.cobbler.http;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Request {
    private String url;
    /**
     * Values are stored as objects and later written with String.valueOf, so setParams("page", 2)
     * becomes the form pair page=2.
     */
    private Map<String, Object> mParams = new HashMap<>();
    private Map<String, String> mHeaders = new HashMap<>();

    private transient RequestBody requestBody;
    /**
     * A single value in seconds, applied alike to the connect, read and write timeouts; it stays 5
     * unless setTimeout changes it.
     */
    private transient long customTimeout = 5;

    public Request(String url) {
        this.url = url;
    }

    /**
     * Every request built here is a POST; headers with empty values are dropped by
     * HttpUtils.appendHeaders.
     */
    private okhttp3.Request generateRequest(RequestBody requestBody) {
        return HttpUtils.appendHeaders(
                new okhttp3.Request.Builder(), mHeaders)
                .post(requestBody)
                .url(this.url)
                .build();
    }

    /**
     * A body set through setRequestBody takes precedence, and the params map is then ignored.
     * Passing true means values go in as given, without URL encoding, so callers must encode
     * reserved characters themselves.
     */
    private RequestBody generateRequestBody() {
        if(requestBody != null) {
            return requestBody;
        }

        return HttpUtils.generateRequestBody(mParams, true);
    }

    public void execute(final Callback callback) {
        // An invalid URL never reaches the network: the error is posted to the main thread and the
        // method returns.
        final Exception urlError = HttpUtils.checkUrl(url);
        if(urlError != null) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(urlError);
                }
            });
            return;
        }

        // newBuilder derives a client that shares the base client's connection pool and
        // dispatcher, so the custom timeouts affect only this call.
        OkHttpClient client = HttpConfig.getInstance().getHttpClient().newBuilder()
                .connectTimeout(customTimeout, TimeUnit.SECONDS)
                .readTimeout(customTimeout, TimeUnit.SECONDS)
                .writeTimeout(customTimeout, TimeUnit.SECONDS)
                .build();

        client.newCall(generateRequest(generateRequestBody())).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                // An exception whose message contains "canceled" in any letter case is passed on
                // unchanged, so callers can recognise a cancellation; all other I/O failures reach
                // the callback as a generic Exception("IOException").
                if(!TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("canceled")) {

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });

                } else {
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new Exception("IOException"));
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is converted before the status is checked. A conversion failure on
                    // any status, like an exception thrown from onSuccess, lands in the catch
                    // below and is reported as "unknown exception".
                    final String result = callback.convertResponse(response).toString();
                    final int httpCode = response.code();

                    if (HttpUtils.httpOk(httpCode)) {
                        // onSuccess runs on OkHttp's callback thread, whereas every onError path
                        // is posted to the main thread.
                        callback.onSuccess(result);
                    } else {

                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(new Exception(
                                        "http state error: " + httpCode));
                            }
                        });
                    }
                } catch (final Throwable e) {

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new Exception(
                                    "unknown exception"));
                        }
                    });
                }
            }
        });
    }

    public Request removeAllHeaders() {
        this.mHeaders.clear();
        return this;
    }

    public Request removeAllParams() {
        this.mParams.clear();
        return this;
    }

    public Request removeHeader(String key) {
        this.mHeaders.remove(key);
        return this;
    }

    public Request removeParams(String key) {
        this.mParams.remove(key);
        return this;
    }

    public Request setHeaders(String key, String value) {
        this.mHeaders.put(key, value);
        return this;
    }

    public Request setParams(String key, String value) {
        this.mParams.put(key, value);
        return this;
    }

    /**
     * set a custom requestBody(used instead of setParams)
     * @param requestBody
     * @return Request
     */
    public Request setRequestBody(RequestBody requestBody){
        this.requestBody = requestBody;
        return this;
    }

    /**
     * custom timeOut in seconds
     * @param timeOut
     * @return Request
     */
    public Request setTimeout(long timeOut){
        this.customTimeout = timeOut;
        return this;
    }

    public Request setHeaders(Map<String, String> headers) {
        this.mHeaders.putAll(headers);
        return this;
    }

    public Request setParams(String key, Integer value) {
        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Double value) {
        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Float value) {
        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Long value) {
        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Boolean value) {
        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(Map<String, Object> params) {
        this.mParams.putAll(params);
        return this;
    }

    /**
     * execute this request
     * @return string of  response
     */
    public String execute() throws IOException {
        // Unlike the async path, a bad URL is thrown as an IllegalArgumentException rather than
        // passed to a callback.
        if(HttpUtils.checkUrl(url) != null) {
            throw new IllegalArgumentException("url parse err");
        }

        OkHttpClient client = HttpConfig.getInstance().getHttpClient().newBuilder()
                .connectTimeout(customTimeout, TimeUnit.SECONDS)
                .readTimeout(customTimeout, TimeUnit.SECONDS)
                .writeTimeout(customTimeout, TimeUnit.SECONDS)
                .build();
        // Blocks the calling thread; network failures propagate to the caller as IOException.
        Response response =   client.newCall(generateRequest(generateRequestBody()))
                .execute();//  onFailure: IOException

        int code = response.code();
        // A 204 or 205 response is reported as an error, so status 204 throws IOException("http
        // state error: 204"); a successful response with no body returns the empty string.
        if (HttpUtils.httpOk(code)) {
            ResponseBody responseBody = response.body();
            return responseBody != null ? responseBody.string():"";
        } else {
         throw new IOException("http state error: " + code);
        }
    }
}

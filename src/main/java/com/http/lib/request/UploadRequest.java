/*
 * Uploads files and form parameters as a multipart POST to an absolute URL and reports the outcome
 * through a com.http.lib.callback.Callback. Callers configure it with the chained setters, then
 * call execute. execute validates the URL, builds the body and request, and enqueues the call on a
 * copy of the shared HttpConfig client with 5-second connect, read and write timeouts. Every
 * callback is posted through HttpUtils.runOnUiThread. After validation passes, onStart is posted,
 * and each outcome ends with onSuccess or onError followed by onFinish.
 */
package com.http.lib.request;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.Callback;
import com.http.lib.config.HttpConfig;
import com.http.lib.exception.HttpException;
import com.http.lib.model.HttpMethod;
import com.http.lib.utils.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Paths of the files to attach, passed as-is to HttpUtils.generateMultipartRequestBody when no
     * requestBody is set.
     */
    public String[] filesPath;

    /**
     * setParams and setHeaders replace the map instance rather than merging entries into it.
     */
    public Map<String, Object> mParams = new HashMap<>();

    public Map<String, String> mHeaders = new HashMap<>();

    public RequestBody requestBody;
    
    /**
     * Used as the full request URL. Unlike GetRequest and PostRequest, there is no host-plus-path
     * joining and no request tag.
     */
    public String absoluteUrl;

    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    public UploadRequest setFilePath(String... filesPath) {
        this.filesPath = filesPath;
        return this;
    }

    public UploadRequest setParams(Map<String, Object> mParams) {
        this.mParams = mParams;
        return this;
    }

    public UploadRequest setHeaders(Map<String, String> mHeaders) {
        this.mHeaders = mHeaders;
        return this;
    }

    public UploadRequest setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public UploadRequest setAbsoluteUrl(String absoluteUrl) {
        this.absoluteUrl = absoluteUrl;
        return this;
    }

    private RequestBody generateRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, 4243,new Class[]{},RequestBody.class);
        if(result.isSupported){
            return (RequestBody)result.result;
        }
        // A requestBody set by the caller wins, and filesPath and mParams are then ignored.
        // Otherwise the multipart body is built from them with the flag set to true.
        if (this.requestBody != null) {
            return this.requestBody;
        } else {
            return HttpUtils.generateMultipartRequestBody(mParams, true, filesPath);
        }
    }

    private okhttp3.Request generateRequest(RequestBody body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body},this,changeQuickRedirect,false, 4244,new Class[]{RequestBody.class},okhttp3.Request.class);
        if(result.isSupported){
            return (okhttp3.Request)result.result;
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder = HttpUtils.appendHeaders(builder, mHeaders);
        // No trace or request-id headers are added here, only those in mHeaders.
        return builder.post(body)
                .url(absoluteUrl)
                .build();
    }

    public void execute(final Callback callback) {
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect,false, 4245,new Class[]{Callback.class},Void.TYPE).isSupported){
            return;
        }
        // If the URL is rejected, onError and onFinish are posted to the UI thread and the method
        // returns without onStart.
        final Exception msg = HttpUtils.checkUrl(absoluteUrl);
        if (msg != null) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // request is passed as null because no request has been built yet.
                    callback.onError(null, HttpException.handleException(msg));
                    callback.onFinish();
                }
            });
            return;
        }

        RequestBody body = generateRequestBody();
        final okhttp3.Request request = generateRequest(body);

        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, 4246,new Class[]{},Void.TYPE).isSupported){
                    return;
                }
                callback.onStart();
            }
        });
        OkHttpClient httpClient = HttpConfig.getInstance().getHttpClient();
        // newBuilder derives a separate client that shares the original's connection pool and
        // dispatcher. It overrides the three timeouts with 5 seconds and leaves the shared
        // client's settings untouched.
        OkHttpClient newClient = httpClient.newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        Call call = newClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if(PatchProxy.proxy(new Object[]{call,e},this,changeQuickRedirect,false, 4247,new Class[]{Call.class,IOException.class},Void.TYPE).isSupported){
                    return;
                }
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, 4249,new Class[]{},Void.TYPE).isSupported){
                            return;
                        }
                        callback.onError(request, HttpException.handleException(e));
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if(PatchProxy.proxy(new Object[]{call,response},this,changeQuickRedirect,false, 4248,new Class[]{Call.class,Response.class},Void.TYPE).isSupported){
                    return;
                }
                try {
                    // convertResponse runs on OkHttp's callback thread before the status check, so
                    // it is called for error statuses too. If it throws, or returns null so that
                    // toString throws a NullPointerException, the catch below reports the error;
                    // the latter case becomes CODE_ERROR_NULL_POINTER.
                    final String result = callback.convertResponse(response).toString();
                    final int code = response.code();
                    if (HttpUtils.httpOk(code)) {
                        HttpUtils.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, 4250,new Class[]{},Void.TYPE).isSupported){
                                    return;
                                }
                                callback.onSuccess(request, result);
                                callback.onFinish();
                            }
                        });
                    } else {
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, 4251,new Class[]{},Void.TYPE).isSupported){
                                    return;
                                }
                                // A status rejected by httpOk becomes a plain Exception, which
                                // handleException maps to CODE_ERROR_UNKNOWN. For example, if
                                // httpOk rejects 500, the cause reads state code error:500.
                                callback.onError(request, HttpException.handleException(new Exception("state code error:" + code)));
                                callback.onFinish();
                            }
                        });
                    }
                } catch (final Throwable throwable) {
                    // Catching Throwable means even an Error thrown while converting reaches
                    // onError instead of escaping on OkHttp's thread.
                    HttpUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, 4252,new Class[]{},Void.TYPE).isSupported){
                                return;
                            }
                            callback.onError(request, HttpException.handleException(throwable));
                            callback.onFinish();
                        }
                    });
                }
            }
        });
    }
}

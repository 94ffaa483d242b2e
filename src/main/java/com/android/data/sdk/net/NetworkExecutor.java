/*
 * Runs a prepared OkHttp request on the caller's thread or on a worker posted through ThreadUtils,
 * then reports the body text or the error to an APICallback. RuntimeThread decides where the
 * callback runs. MAIN goes through postUI, and EXECUTOR calls it on the thread that did the
 * request. CALLER posts to a Handler taken from ThreadUtils.warm on the thread that called
 * execute. Instances come from Builder, which defaults to async with MAIN callbacks.
 */
package com.android.data.sdk.net;

import android.os.Handler;

import com.android.data.sdk.api.APICallback;
import com.android.data.sdk.domain.model.RuntimeThread;
import com.android.data.sdk.utils.ThreadUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetworkExecutor {
    private boolean isAsync;
    private RuntimeThread callbackThread;
    private APICallback callback;

    private NetworkExecutor(boolean isAsync, RuntimeThread callbackThread, APICallback callback) {
        this.isAsync = isAsync;
        this.callbackThread = callbackThread;
        this.callback = callback;
    }

    /**
     * Without a callback, every failure is dropped here.
     */
    private void callFailure(final Throwable throwable, final Handler handler) {
        if (callback == null)
            return;
        ThreadUtils util = ThreadUtils.getInstance();
        Runnable command = new Runnable() {
            @Override
            public void run() {
                callback.onFail(throwable);
            }
        };
        switch (callbackThread) {
            case MAIN:
                util.postUI(command);
                break;
            case EXECUTOR:
                // Runs inline on the request thread, so onFail fires before connect returns.
                callback.onFail(throwable);
                break;
            default:
                util.post(handler, command);
                break;
        }
    }

    private void callSuccess(Response response, final Handler handler) {
        // A non-2xx code is reported as an IOException carrying the code and message, after
        // closing the body that will never be read. With no callback this same path runs and
        // callFailure drops it.
        if (callback == null || !response.isSuccessful()) {
            if (response.body() != null)
                response.body().close();
            callFailure(new IOException("HTTP_CODE: " + response.code() + " ,HTTP_MESSAGE: " + response.message()), handler);
            return;
        }
        ResponseBody body = null;
        try {
            body = response.body();
            if (body == null) {
                callFailure(new IllegalArgumentException("response body is null!"), handler);
                return;
            }
            ThreadUtils util = ThreadUtils.getInstance();
            // The body is read to a string on the request thread, so it can be closed in finally
            // before a posted callback runs.
            final String content = body.string();
            Runnable command = new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(content);
                }
            };
            switch (callbackThread) {
                case MAIN:
                    util.postUI(command);
                    break;
                case EXECUTOR:
                    callback.onSuccess(content);
                    break;
                default:
                    util.post(handler, command);
                    break;
            }

        } catch (Throwable e) {
            // Any throw from reading the body, or from onSuccess itself in EXECUTOR mode, is
            // reported through onFail.
            callFailure(e, handler);
        } finally {
            if (body != null)
                body.close();
        }
    }

    private void connect(final OkHttpClient client, final Request request, final Handler handler) {
        Response response;
        try {
            response = client.newCall(request).execute();
        } catch (Throwable e) {
            callFailure(e, handler);
            return;
        }
        callSuccess(response, handler);
    }

    public void execute(final OkHttpClient client, final Request request) {
        ThreadUtils util = ThreadUtils.getInstance();
        Handler handler = null;
        // warm is called here, on the caller's thread, before any hop to a worker. For other modes
        // the handler stays null and is unused.
        if (callbackThread == RuntimeThread.CALLER)
            handler = util.warm();
        if (isAsync) {
            final Handler finalHandler = handler;
            util.postWorker(new Runnable() {
                @Override
                public void run() {
                    connect(client, request, finalHandler);
                }
            });
        } else {
            // Synchronous mode blocks the caller until the request finishes and its result is
            // dispatched.
            connect(client, request, handler);
        }
    }

    public static class Builder {
        private boolean isAsync;
        private RuntimeThread callbackThread;
        private APICallback callback;

        public Builder() {
            isAsync = true;
            callbackThread = RuntimeThread.MAIN;
        }

        public Builder async(boolean isAsync) {
            this.isAsync = isAsync;
            return this;
        }

        public Builder callback(final RuntimeThread callbackThread, APICallback callback) {
            this.callbackThread = callbackThread;
            this.callback = callback;
            return this;
        }

        public NetworkExecutor build() {
            return new NetworkExecutor(isAsync, callbackThread, callback);
        }
    }
}

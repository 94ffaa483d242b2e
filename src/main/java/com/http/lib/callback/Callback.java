package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of a request: convertResponse runs on the OkHttp thread, the others on the UI thread
 * (except onSuccessAsync).
 */
public interface Callback<T> {

    void onStart();

    void onSuccess(Request request, T response);

    void onSuccessAsync(Request request, T response);

    void onError(Request request, HttpException exception);

    void onFinish();

    /**
     * lines are the hosts involved, and flag tells how switching ended, as a SwitchState.
     */
    void switchLines(List<String> lines, SwitchState flag);

    void uploadProgress(int progress);

    void downloadProgress(int progress);

    /**
     * Runs off the UI thread, so it may block while reading the body.
     */
    T convertResponse(Response response);
}

/*
 * Adapts a BaseToModelCallbackWrapper back into a JsonCallback, so the object BaseToModel returns
 * is still a JsonCallback. Each override forwards to the wrapper when it is non-null.
 */
package com.gs.general.base.mvp;

import com.http.lib.callback.JsonCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BaseToModelJsonCallback extends JsonCallback {

    private final BaseToModelCallbackWrapper wrapper;

    public BaseToModelJsonCallback(BaseToModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public Object convertResponse(Response response) {
        if (wrapper != null) {
            return wrapper.convertResponse(response);
        }
        // With no wrapper, parsing falls back to JsonCallback's own convertResponse, while every
        // other event is dropped.
        return super.convertResponse(response);
    }

    @Override
    public void downloadProgress(int progress) {
        if (wrapper != null) {
            wrapper.downloadProgress(progress);
        }
    }

    @Override
    public void onError(Request request, HttpException exception) {
        if (wrapper != null) {
            wrapper.onError(request, exception);
        }
    }

    @Override
    public void onFinish() {
        if (wrapper != null) {
            wrapper.onFinish();
        }
    }

    @Override
    public void onStart() {
        if (wrapper != null) {
            // The forwarded onStart is what starts the request timer in the wrapper built by wrap.
            wrapper.onStart();
        }
    }

    @Override
    public void onSuccess(Request request, Object response) {
        if (wrapper != null) {
            // Reaches the wrapper's onSuccess, which times the request. The JSON-body check is
            // skipped there, since wrap builds this adapter only for a callback that is not a
            // StringCallback.
            wrapper.onSuccess(request, response);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Object response) {
        if (wrapper != null) {
            wrapper.onSuccessAsync(request, response);
        }
    }

    @Override
    public void switchLines(List lines, SwitchState flag) {
        if (wrapper != null) {
            wrapper.switchLines(lines, flag);
        }
    }

    @Override
    public void uploadProgress(int progress) {
        if (wrapper != null) {
            wrapper.uploadProgress(progress);
        }
    }
}

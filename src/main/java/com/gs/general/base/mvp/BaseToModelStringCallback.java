/*
 * Adapts a BaseToModelCallbackWrapper back into a StringCallback, so the object BaseToModel
 * returns is still a StringCallback. Each override forwards to the wrapper when it is non-null.
 */
package com.gs.general.base.mvp;

import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BaseToModelStringCallback extends StringCallback {

    private final BaseToModelCallbackWrapper wrapper;

    public BaseToModelStringCallback(BaseToModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public String convertResponse(Response response) {
        if (wrapper != null) {
            // The cast needs the wrapped callback's convertResponse to return a String or null; in
            // BaseToModel that wrapped callback is a StringCallback.
            return (String) wrapper.convertResponse(response);
        }
        // With no wrapper, parsing falls back to StringCallback's own convertResponse, while the
        // events are dropped.
        return super.convertResponse(response);
    }

    @Override
    public void onSuccess(Request request, String s) {
        if (wrapper != null) {
            // The String goes to the wrapper as an Object. The wrapper runs the caller's onSuccess
            // first, then the timing and JSON-body check.
            wrapper.onSuccess(request, s);
        }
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
            wrapper.onStart();
        }
    }

    @Override
    public void onSuccessAsync(Request request, String str) {
        if (wrapper != null) {
            wrapper.onSuccessAsync(request, str);
        }
    }

    @Override
    public void switchLines(List<String> lines, SwitchState flag) {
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

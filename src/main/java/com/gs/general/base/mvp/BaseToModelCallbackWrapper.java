/*
 * Raw-typed Callback that forwards every method to a held realCallback. When realCallback is null,
 * each method does nothing and convertResponse returns null. BaseToModel subclasses it
 * anonymously, overriding onStart, onSuccess and onError so that each calls super first and then
 * adds tracing. The String and JSON adapters forward their events into it.
 */
package com.gs.general.base.mvp;

import com.http.lib.callback.Callback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BaseToModelCallbackWrapper implements Callback {

    /**
     * Raw type, so responses pass through as Object and are cast by the adapter that receives
     * them.
     */
    private final Callback realCallback;

    public BaseToModelCallbackWrapper(Callback realCallback) {
        this.realCallback = realCallback;
    }

    @Override
    public Object convertResponse(Response response) {
        if (realCallback != null) {
            // With a null realCallback this returns null, which the String adapter passes on as a
            // null String.
            return realCallback.convertResponse(response);
        }
        return null;
    }

    @Override
    public void downloadProgress(int progress) {
        if (realCallback != null) {
            realCallback.downloadProgress(progress);
        }
    }

    @Override
    public void onError(Request request, HttpException exception) {
        if (realCallback != null) {
            realCallback.onError(request, exception);
        }
    }

    @Override
    public void onFinish() {
        if (realCallback != null) {
            realCallback.onFinish();
        }
    }

    @Override
    public void onStart() {
        if (realCallback != null) {
            realCallback.onStart();
        }
    }

    @Override
    public void onSuccess(Request request, Object response) {
        if (realCallback != null) {
            realCallback.onSuccess(request, response);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Object response) {
        if (realCallback != null) {
            realCallback.onSuccessAsync(request, response);
        }
    }

    @Override
    public void switchLines(List lines, SwitchState flag) {
        if (realCallback != null) {
            realCallback.switchLines(lines, flag);
        }
    }

    @Override
    public void uploadProgress(int progress) {
        if (realCallback != null) {
            realCallback.uploadProgress(progress);
        }
    }
}

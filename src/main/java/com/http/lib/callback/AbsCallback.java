package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;

/**
 * Callback whose methods do nothing, so a user overrides only what it needs; convertResponse is
 * left to the subclass.
 */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Request request, T response) {
    }

    @Override
    public void onSuccessAsync(Request request, T response) {
    }

    /**
     * Failures are dropped silently here; override onError to see them.
     */
    @Override
    public void onError(Request request, HttpException exception) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void switchLines(List<String> lines, SwitchState flag) {
    }

    @Override
    public void uploadProgress(int progress) {
    }

    @Override
    public void downloadProgress(int progress) {
    }
}

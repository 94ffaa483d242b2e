/*
 * Receives the events of an async call: start, success with a T result, failure, error and finish.
 */
package com.gs.cloudstorage.model;

public interface CSCallback<T> {

    void onError(Throwable e);

    void onFailure(String msg, String error);

    void onFinish();

    void onStart();

    void onSuccess(T result);
}

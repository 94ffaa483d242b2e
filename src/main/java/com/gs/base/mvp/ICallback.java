package com.gs.base.mvp;

/**
 * Result of a cloud-storage call; the error code arrives as the server's string.
 */
public interface ICallback<T> {

    void onSuccess(T data);

    void onFailure(String errMsg, String code);

    /**
     * Called after onSuccess or onFailure, including when a call is refused before register.
     */
    void onComplete();
}

package com.android.data.sdk.api;

/**
 * Receives either the response body or the error of one request.
 */
public interface APICallback {

    /**
     * onSuccess
     *
     * @param response
     */
    void onSuccess(String response);

    /**
     * onFail
     *
     * @param err
     */
    void onFail(Throwable err);
}

package com.base.trackingdata.http;

/**
 * Answer of a {@link Request}: the response body on a 2xx, the failure otherwise.
 */
public interface StringCallback {

    void onSuccess(String result);

    /**
     * e is the URL check's error, the network failure, or an IOException naming the HTTP status.
     */
    void onError(Exception e);
}

package com.calvalio.cobbler.http;

import okhttp3.Response;

/**
 * The answer to a Request: convertResponse reads the response (on the network thread), then
 * onSuccess gets its text, or onError the failure.
 */
public interface Callback {
    /**
     * May throw any Exception while reading the response.
     */
    Object convertResponse(Response response) throws Exception;

    void onSuccess(String result);

    void onError(Exception e);
}

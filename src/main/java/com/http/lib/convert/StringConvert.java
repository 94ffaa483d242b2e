package com.http.lib.convert;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the whole response body as a string; a response without a body gives null.
 */
public class StringConvert {

    public String convertResponse(Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            // Reads the whole body into memory and closes it, so a body can be read only once.
            return body.string();
        } catch (java.io.IOException e) {
            // Wrapped unchecked so that the signature stays free of IOException.
            throw new RuntimeException(e);
        }
    }
}

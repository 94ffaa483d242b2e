package com.http.lib.convert;

import com.google.gson.JsonParser;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses the response body as JSON. No target type is given, so the result is Gson's tree
 * (a JsonElement); a response without a body gives null.
 */
public class JsonConverter<T> {

    public T convertResponse(Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // Unchecked cast: T must be JsonElement or a supertype, or the caller gets a
        // ClassCastException. Invalid JSON throws Gson's JsonParseException.
        return (T) JsonParser.parseReader(body.charStream());
    }
}

/*
 * Contract for sending an OkHttp request and getting back its response.
 */
package app.core;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface HttpRequestExecutor {

    Response execute(Request request) throws IOException;
}

package com.base.stubserver;

import java.io.IOException;

import okhttp3.mockwebserver.MockWebServer;

/** Stops a stand-in server (loopback, tests only) at a test's end. */
public final class ServerStop {

    private ServerStop() {
    }

    /**
     * The SDK's background requests may still hold a connection when a test ends: the server
     * socket is closed all the same, which is all a test's end needs.
     */
    public static void shutdown(MockWebServer server) throws IOException {
        try {
            server.shutdown();
        } catch (IOException stillServing) {
            if (!String.valueOf(stillServing.getMessage()).contains("executor")) {
                throw stillServing;
            }
        }
    }
}

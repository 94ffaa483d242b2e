package com.calvalio.cobbler.utils;

import java.io.Closeable;

public class IOUtil {

    /**
     * Closes the stream if there is one, ignoring a failure to close.
     */
    public static void closeSafe(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // Logged, not rethrown, so a close in a finally block cannot hide an earlier
            // exception.
            PatchLog.printStackTrace(e);
        }
    }
}

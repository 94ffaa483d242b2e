/*
 * Closes quietly: null is skipped, and any exception from close is swallowed.
 */
package com.base.commonlib.io;

import java.io.Closeable;

public class IOUtil {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}

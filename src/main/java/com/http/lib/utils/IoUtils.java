package com.http.lib.utils;

import com.base.commonlib.io.IOUtil;

import java.io.Closeable;

public class IoUtils {

    /**
     * Closes quietly; null is ignored.
     */
    public static void close(Closeable closeable) {
        IOUtil.close(closeable);
    }
}

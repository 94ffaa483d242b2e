/*
 * Closes any Closeable and ignores null. An exception from close is printed, not propagated, so
 * callers can call this from finally blocks without extra checks.
 */
package com.calvalio.networkprobe.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.io.Closeable;

public class CloseableUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void close(Closeable closeable) {
        if(PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 3787, new Class[]{Closeable.class}, Void.TYPE).isSupported) return;
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

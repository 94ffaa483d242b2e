package com.base.apm.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The background thread on which the plugins build and send their reports.
 */
public class SkynetHandlerThread {
    private static Handler defaultHandler;

    /**
     * synchronized so that concurrent first calls start a single thread; that thread is never
     * quit.
     */
    public static synchronized Handler getDefaultHandler() {
        if (defaultHandler == null) {
            HandlerThread thread = new HandlerThread("skynet_default");
            thread.start();
            defaultHandler = new Handler(thread.getLooper());
        }
        return defaultHandler;
    }
}

/*
 * Wraps android.util.Log so that debug, info, warning and error messages are written only after
 * JSBridge.INSTANCE.openLog() has set the debug flag; until then every call does nothing.
 */
package com.calvalio.webcontainer.jsbridge;

import android.util.Log;

public class JSBridgeLog {

    public static void d(String TAG, String message) {
        if (JSBridge.INSTANCE.getDEBUG()) {
            Log.d(TAG, message);
        }
    }

    public static void i(String TAG, String message) {
        if (JSBridge.INSTANCE.getDEBUG()) {
            Log.i(TAG, message);
        }
    }

    public static void w(String TAG, String message) {
        if (JSBridge.INSTANCE.getDEBUG()) {
            Log.w(TAG, message);
        }
    }

    public static void e(String TAG, String message) {
        if (JSBridge.INSTANCE.getDEBUG()) {
            Log.e(TAG, message);
        }
    }
}

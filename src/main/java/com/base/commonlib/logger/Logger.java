/*
 * Thin wrappers over android.util.Log that tag every message "CommonLib", except e(String,
 * String), which logs under the caller's tag.
 */
package com.base.commonlib.logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "CommonLib";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(Throwable e, String msg) {
        Log.e(TAG, msg, e);
    }
}

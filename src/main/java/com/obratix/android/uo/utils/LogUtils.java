/*
 * Every method checks DEBUG when called, so changing it at runtime takes effect at once; methods
 * without a tag log under TAG. String.valueOf turns a null message into "null" instead of failing.
 */
package com.obratix.android.uo.utils;

import android.util.Log;

/**
 * The SDK's log; quiet unless DEBUG is set.
 */
public class LogUtils {
    private static final String TAG = "UOSdk";
    /**
     * Public and mutable, false by default.
     */
    public static boolean DEBUG = false;

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void i(String tag, String message) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void v(String message) {
        if (DEBUG) {
            Log.v(TAG, String.valueOf(message));
        }
    }

    public static void w(String message) {
        if (DEBUG) {
            Log.w(TAG, String.valueOf(message));
        }
    }

    /**
     * A null exception is ignored; the stack trace is logged at warn level with an empty message.
     */
    public static void printExceptionStackTrace(Exception e) {
        if (e != null && DEBUG) {
            Log.w(TAG, "", e);
        }
    }
}

/*
 * Wraps Android logging behind one static debug switch that starts true and is changed by setDebug
 * or debuggable. The d, i, e and printStackTrace methods write only while the switch is on, and
 * the d and i variants both end up at info level.
 */
package com.calvalio.cobbler.utils;

import android.text.TextUtils;
import android.util.Log;

public class PatchLog {

    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        PatchLog.debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            info(tag, msg, null);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (debug) {
            info(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            info(tag, msg, null);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (debug) {
            info(tag, msg, tr);
        }
    }

    /**
     * Not gated by the debug flag itself; any exception from Log.i goes to printStackTrace, which
     * prints only in debug mode.
     */
    public static void info(String tag, String msg, Throwable tr) {
        try {
            Log.i(tag, msg, tr);
        } catch (Exception e) {
            printStackTrace(e);
        }
    }

    public static void e(String tag, String msg) {
        // Also drops the call when the tag or message is null or empty, because TextUtils.isEmpty
        // treats both as empty.
        if (debug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }
    public static void printStackTrace(Throwable e) {
        if (debug && e != null) {
            e.printStackTrace();
        }
    }

    public static void i(String tag, Throwable tr) {
        if (debug) {
            info(tag, "", tr);
        }
    }

    /**
     * Has the same effect as setDebug.
     */
    public static void debuggable(boolean flag) {
        PatchLog.debug = flag;
    }
}

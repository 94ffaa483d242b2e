/*
 * Wraps android.util.Log at debug, warning and error levels, formatting the message only when
 * arguments are given.
 */
package com.base.apm.util;

import android.util.Log;

/**
 * Skynet's log lines; the message is a format when arguments are given.
 */
public class SkynetLog {
    private static String format(String format, Object... args) {
        // With no arguments the text is passed through unformatted, so a literal % in it needs no
        // escaping.
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }
}

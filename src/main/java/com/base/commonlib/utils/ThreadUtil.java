/*
 * Tells whether the calling thread runs the main looper.
 */
package com.base.commonlib.utils;

import android.os.Looper;

public class ThreadUtil {

    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

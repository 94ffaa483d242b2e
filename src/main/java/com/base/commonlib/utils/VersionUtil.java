/*
 * Tells whether the device runs API level 29, Android 10, or higher.
 */
package com.base.commonlib.utils;

import android.os.Build;

public class VersionUtil {

    public static boolean isQorHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}

/*
 * Wraps the android.util.Log debug and error calls so that nothing is logged unless the static
 * isDebuggable flag is true. The flag starts false and must be set by callers.
 */
package com.calvalio.networkprobe.utils;

import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class LogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * NetworkUtil also reads this flag to decide whether to print stack traces.
     */
    public static boolean isDebuggable;

    public static void d(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 3790, new Class[]{String.class, String.class}, Void.TYPE).isSupported) return;
        if (isDebuggable) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 3791, new Class[]{String.class, String.class}, Void.TYPE).isSupported) return;
        if (isDebuggable) Log.e(tag, msg);
    }
}

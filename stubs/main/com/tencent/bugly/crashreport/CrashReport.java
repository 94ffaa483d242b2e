// Stand-in for Bugly's crash report SDK, which is not served: keeps the app id and the user data
// that crash reports would carry; nothing is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CrashReport {
    private static String appId;
    private static final Map<String, String> userData = new HashMap<>();

    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.appId = appId;
    }

    public static void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }
}

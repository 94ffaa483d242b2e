/*
 * Holds a process-wide string containing a JSON array of app package names. It starts from a
 * default list of three names, and the static setter can replace it at any time.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;

public class AuthApiConfig {
    private static String DEFAULT_RELATIVE_APPS = "[\"tv.danmaku.bili\",\"com.bilibili.qing\",\"com.bilibili.comic\"]";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String relativeAppsString = DEFAULT_RELATIVE_APPS;

    public static String getRelativeAppsString() {
        return relativeAppsString;
    }

    public static void setRelativeAppsString(String relativeAppsString) {
        AuthApiConfig.relativeAppsString = relativeAppsString;
    }
}

package com.obratix.android.uo.utils;

import android.content.Context;

public class StringUtils {
    /**
     * The heartbeat and collect switch: true when the string version_control is "1".
     */
    public static boolean needUpdate(Context context) {
        // A null context or a missing version_control resource gives id 0, which reads as off.
        int id = context == null ? 0 : ResourceUtil.getStringId(context, "version_control");
        return id != 0 && "1".equals(context.getString(id));
    }
}

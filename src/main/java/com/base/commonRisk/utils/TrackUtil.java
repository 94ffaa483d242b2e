/*
 * Reports a tracking event through Track, builds the event code from three labels, and swallows
 * any throwable from the report.
 */
package com.base.commonRisk.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class TrackUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 埋点：风控
    public static void trackData(String path, String type, String className, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{path, type, className, map}, null, changeQuickRedirect, true, 611,
                new Class[]{String.class, String.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }
        try {
            if (map == null) {
                map = new HashMap<>();
            }

            // For example, ("risk", "create", "custom", null) reports event code
            // "risk.create.custom" under path "risk" with an empty map.
            String eventCode = path + "." + type + "." + className;
            Track.getInstance().reportProductEvent(path, eventCode, map);
        } catch (Throwable ignore) {
        }
    }
}

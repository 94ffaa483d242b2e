/*
 * Builds page URLs by adding query parameters to a base URL.
 */
package com.calvalio.webcontainer.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class WebContainerUtil {

    /**
     * Appends each entry as a query parameter; empty keys and null values are skipped.
     */
    public static String urlAddParams(String str, Map<String, ?> map) {
        // A null or empty map returns the string unchanged, not re-encoded by Uri.
        if (map != null && map.size() > 0) {
            Uri.Builder buildUpon = Uri.parse(str).buildUpon();
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    // Each value goes in as its String.valueOf text, e.g. 3 becomes "3", and Uri
                    // encodes it.
                    buildUpon.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue())).build();
                }
            }
            str = buildUpon.build().toString();
        }
        return str;
    }
}

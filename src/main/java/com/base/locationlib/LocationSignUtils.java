/*
 * Builds a request signature from a parameter map: it joins the values in key order and signs the
 * result with the app key from GSLocationManager.
 */
package com.base.locationlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LocationSignUtils {
    // 请求接口签名
    public static String sign(HashMap<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        // Only the values are joined, with no keys or separators: {b=2, a=1} yields 12, and a null
        // value adds the text null.
        List<String> keys = sortParams(params.keySet());
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(params.get(key));
        }
        return LocationMD5.sign(sb.toString(), GSLocationManager.getInstance().getAppKey());
    }

    public static List<String> sortParams(Set<String> sets) {
        if (sets == null || sets.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> keyList = new ArrayList<>(sets);
        Collections.sort(keyList);
        return keyList;
    }
}

/*
 * Builds a request signature from a parameter map: keys are sorted, their values are concatenated
 * in that order with no separators, and MPMD5.sign hashes the result with the app key from
 * MPLauncher's delegate appended. A null or empty map returns an empty string without reaching the
 * delegate.
 */
package com.base.minilauncher;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MPSignUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String sign(HashMap<String, Object> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 1750, new Class[]{HashMap.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (params == null || params.isEmpty()) {
            return "";
        }
        List<String> sortedParams = sortParams(params.keySet());
        StringBuilder signParamsBuilder = new StringBuilder();
        for (String param : sortedParams) {
            // Only values are joined, so keys never enter the signed text: {b=2, a=1} becomes
            // "12", and a null value is appended as "null".
            signParamsBuilder.append(params.get(param));
        }
        return MPMD5.sign(signParamsBuilder.toString(), MPLauncher.getInstance().getDelegate().getAppKey());
    }

    public static List<String> sortParams(Set<String> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 1751, new Class[]{Set.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (params == null || params.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList<String> sortedkeys = new ArrayList<>(params);
        // Natural String order compares UTF-16 code units, so uppercase keys sort before lowercase
        // ones ("Z" comes before "a").
        Collections.sort(sortedkeys);
        return sortedkeys;
    }
}

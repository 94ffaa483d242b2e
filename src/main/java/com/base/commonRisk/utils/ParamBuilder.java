/*
 * Fluent builder for the string map that is passed to TrackUtil.trackData: newBuilder starts
 * empty, put adds an entry and returns the same builder, and build hands out the map.
 */
package com.base.commonRisk.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class ParamBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Map<String, String> params = new HashMap<>();

    private ParamBuilder() {
    }

    public static ParamBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 596, new Class[0],
                ParamBuilder.class);
        if (proxyResult.isSupported) {
            return (ParamBuilder) proxyResult.result;
        }
        return new ParamBuilder();
    }

    /**
     * Returns the builder's own HashMap rather than a copy, so a later put on this builder also
     * changes a map that was already built; a repeated key keeps its last value.
     */
    public Map<String, String> build() {
        return params;
    }

    public ParamBuilder put(String key, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 597,
                new Class[]{String.class, String.class}, ParamBuilder.class);
        if (proxyResult.isSupported) {
            return (ParamBuilder) proxyResult.result;
        }
        params.put(key, value);
        return this;
    }
}

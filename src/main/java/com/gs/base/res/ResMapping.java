/*
 * Holds one process-wide, lazily created map from source color values to replacement values, which
 * HookResources checks on each color lookup.
 */
package com.gs.base.res;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局资源映射表，当Activity的资源被调用时，若需要特定功能，可根据此映射实现资源劫持
 */
@SuppressWarnings("unused")
public class ResMapping {
    private static ResMapping instance;

    public static ResMapping getInstance() {
        if (instance == null) {
            instance = new ResMapping();
        }
        return instance;
    }

    private final Map<Integer, Integer> map;

    private ResMapping() {
        map = new HashMap<>();
    }

    // 注册映射，原值到目标值
    public void register(int src, int dst) {
        // Registering an existing source again replaces its previous target.
        map.put(src, dst);
    }

    public void unregister(int src) {
        map.remove(src);
    }

    public void clear() {
        map.clear();
    }

    /**
     * Returns null for an unmapped key, so callers check hasValue before unboxing the result.
     */
    public Integer getValue(int id) {
        return map.get(id);
    }

    public boolean hasValue(int id) {
        return map.containsKey(id);
    }
}

package com.base.cachelib.core;

import com.base.cachelib.bean.CacheData;

/**
 * One cache store: memory, shared preferences or disk.
 */
public interface CacheWrapper {
    <T> CacheData<T> get(String key, Object def, Class<T> clazz);

    <T> boolean put(String key, CacheData<T> data);

    void clear();

    boolean remove(String key);
}

/*
 * One facade over three keyed stores: memory, shared preferences and disk. Each store has its own
 * get, put, remove and clear-all methods. Only the disk put takes an expiry, given as an amount
 * plus a TimeUnit, and only the shared-preference get takes a default.
 */
package com.base.cachelib.interfaces;

import java.util.concurrent.TimeUnit;

/**
 * The cache facade: memory, shared preferences and disk, each by key.
 */
public interface ICache {
    void clearAllCache();

    void clearAllDiskCache();

    void clearAllMemoryCache();

    void clearAllSharedPrefCache();

    <T> T getDiskCache(String key, Class<T> cls);

    <T> T getMemoryCache(String key, Class<T> cls);

    <T> T getSharedPrefCache(String key, Object def, Class<T> cls);

    <T> boolean putDiskCache(String key, T value, long expireTime, TimeUnit timeUnit);

    <T> boolean putMemoryCache(String key, T value);

    <T> boolean putSharedPrefCache(String key, T value);

    boolean removeDiskCache(String key);

    boolean removeMemoryCache(String key);

    boolean removeSharedPrefCache(String key);
}

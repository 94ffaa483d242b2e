/*
 * Lists the storage kinds a cache can use: disk, memory and shared preferences.
 */
package com.base.cachelib.bean;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * 功能描述 可以支持的缓存类型都写在这里
 */
public enum CacheType {
    /**
     * 磁盘缓存
     */
    DISK,
    /**
     * 运行内存缓存
     */
    MEMORY,
    /**
     * sp缓存
     */
    SHARED_PREF;

    public static ChangeQuickRedirect changeQuickRedirect;
}

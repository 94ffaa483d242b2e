package com.base.commonlib.device;

/**
 * How a device value is read: CACHE keeps the value of the first read, REAL_TIME reads it now.
 */
public enum ValueType {
    CACHE,
    /**
     * REAL_TIME still refreshes the cache that later CACHE reads use.
     */
    REAL_TIME
}

/*
 * Millisecond durations used across the data SDK: heartbeat intervals, the worker pool's idle
 * keep-alive, and connect and read timeouts for ordinary and sniff requests.
 */
package com.android.data.sdk.constant;

/**
 * Times in milliseconds.
 */
public class ConstantTime {
    /**
     * Heartbeat interval: 2 minutes.
     */
    public static final long DEFAULT_TIME_INTERVAL = 2 * 60 * 1000;
    /**
     * Shortest heartbeat interval.
     */
    public static final long MINIMUM_TIME_INTERVAL = 30 * 1000;
    /**
     * How long a pool thread above the core size may sit idle before it ends.
     */
    public static final long DEFAULT_THREAD_POOL_KEEP_ALIVE_TIME = 60 * 1000;
    public static final long DEFAULT_COMMON_CONNECT_TIMEOUT = 10 * 1000;
    public static final long DEFAULT_COMMON_READ_TIMEOUT = 10 * 1000;
    /**
     * Sniff requests get 3 s each way, against 10 s for ordinary requests.
     */
    public static final long DEFAULT_SNIFF_CONNECT_TIMEOUT = 3 * 1000;
    public static final long DEFAULT_SNIFF_READ_TIMEOUT = 3 * 1000;
}

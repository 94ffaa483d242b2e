/*
 * Lazily created, process-wide singleton that wraps one ThreadPoolExecutor. The pool's sizes come
 * from ConstantSize and its idle keep-alive from ConstantTime, and callers hand their Runnables to
 * execute.
 */
package com.android.data.sdk.net;

import com.android.data.sdk.constant.ConstantSize;
import com.android.data.sdk.constant.ConstantTime;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The data SDK's worker pool for requests and file work.
 */
public class RealTimeThreadPool {
    /**
     * Volatile, so a thread that sees a non-null instance also sees its fully built executor.
     */
    private static volatile RealTimeThreadPool instance;
    private final ThreadPoolExecutor executor;

    private RealTimeThreadPool() {
        // Once the core threads are busy, further tasks wait in this unbounded queue.
        executor = new ThreadPoolExecutor(ConstantSize.DEFAULT_CORE_THREAD_POOL_SIZE, ConstantSize.DEFAULT_MAX_THREAD_POOL_SIZE,
                ConstantTime.DEFAULT_THREAD_POOL_KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the inner
     * check stops two racing callers from each building a pool.
     */
    public static RealTimeThreadPool getInstance() {
        if (instance == null) {
            synchronized (RealTimeThreadPool.class) {
                if (instance == null) {
                    instance = new RealTimeThreadPool();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}

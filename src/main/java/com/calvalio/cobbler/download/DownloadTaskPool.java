/*
 * Thread pool for download runnables, built only through newInstance, with a 10-slot queue,
 * numbered thread names and a policy that silently drops work it cannot queue.
 */
package com.calvalio.cobbler.download;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载线程池
 */
@SuppressLint("NewThread")
public class DownloadTaskPool extends ThreadPoolExecutor {

    /**
     * 工作队列最大容纳数量
     */
    private static final int MAX_WORK_QUEUE_CAPACITY = 10;

    /**
     * One more than the processor count, e.g. 9 on an 8-core device. Core threads stay alive while
     * idle unless core timeout is enabled.
     */
    private static final int DEFAULT_CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;

    private static final int DEFAULT_MAX_POOL_SIZE = 128;

    private static final long DEFAULT_KEEP_ALIVE_TIME = 3000;

    private DownloadTaskPool(int corePoolSize, int maximumPoolSize,
                             long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    private DownloadTaskPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                             BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    private DownloadTaskPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                             BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    private DownloadTaskPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
                             ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    /**
     * 创建默认的DownloadPool实例
     */
    public static DownloadTaskPool newInstance() {
        return newInstance(DEFAULT_CORE_POOL_SIZE, DEFAULT_MAX_POOL_SIZE, DEFAULT_KEEP_ALIVE_TIME);
    }

    public static DownloadTaskPool newInstance(int corePoolSize, int maxPoolSize, long keepAliveTime) {
        // Under ThreadPoolExecutor rules, a new task gets a fresh thread while fewer than core
        // threads run, and otherwise goes into this queue. Extra threads up to maxPoolSize start
        // only once all 10 slots are full. Beyond that, DiscardPolicy drops the task with no
        // exception or callback.
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(MAX_WORK_QUEUE_CAPACITY);
        RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();
        // keepAliveTime is read as milliseconds and applies to threads beyond the core count.
        return new DownloadTaskPool(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, workQueue, new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // Names threads editor-download-#1, #2 and so on, with the count kept per pool
                // instance.
                return new Thread(r, "editor-download-#" + mCount.getAndIncrement());
            }
        }, handler);
    }

    @Override
    public void execute(Runnable command) {
        super.execute(command);
    }
}

/*
 * Lazily created, process-wide holder of one download pool that hands tasks to it and forwards
 * pool tuning calls. release shuts the pool down and clears the singleton, so the next getInstance
 * builds a fresh manager and pool. start also replaces a pool it finds shut down.
 */
package com.calvalio.cobbler.download;

import com.http.lib.download.DownloadTask;

import java.util.concurrent.TimeUnit;

/**
 * 下载线程池管理器
 */
public class DownloadTaskPoolManager {

    private static volatile DownloadTaskPoolManager sManager;

    private DownloadTaskPool mDownloadPool;

    private DownloadTaskPoolManager() {
        mDownloadPool = DownloadTaskPool.newInstance();
    }

    /**
     * Double-checked locking; because sManager is volatile, other threads see a fully built
     * manager.
     */
    public static DownloadTaskPoolManager getInstance() {
        if (sManager == null) {
            synchronized (DownloadTaskPoolManager.class) {
                if (sManager == null) {
                    sManager = new DownloadTaskPoolManager();
                }
            }
        }
        return sManager;
    }

    private void initExecutorIfNeed() {
        if (mDownloadPool.isShutdown()) {
            mDownloadPool = DownloadTaskPool.newInstance();
        }
    }

    public int getCorePoolSize() {
        return mDownloadPool.getCorePoolSize();
    }

    public long getKeepAliveTime() {
        return mDownloadPool.getKeepAliveTime(TimeUnit.MILLISECONDS);
    }

    public int getMaxPoolSize() {
        return mDownloadPool.getMaximumPoolSize();
    }

    public void release() {
        mDownloadPool.shutdown();
        sManager = null;
    }

    /**
     * ThreadPoolExecutor.remove drops a task only while it still waits in the queue; a task that
     * is already running keeps running.
     */
    public void remove(DownloadTask task) {
        mDownloadPool.remove(task);
    }

    public void setCorePoolSize(int corePoolSize) {
        mDownloadPool.setCorePoolSize(corePoolSize);
    }

    public void setKeepAliveTime(long keepAliveTime) {
        mDownloadPool.setKeepAliveTime(keepAliveTime, TimeUnit.MILLISECONDS);
    }

    public void setMaxPoolSize(int maxPoolSize) {
        mDownloadPool.setMaximumPoolSize(maxPoolSize);
    }

    public void start(DownloadTask task) {
        initExecutorIfNeed();
        mDownloadPool.execute(task);
    }
}

/*
 * Offers one shared pool that runs Callables and hands back their FutureTasks. getInstance creates
 * the singleton and the pool together, so executeTask is reachable only once the pool exists.
 */
package com.base.trackingdata.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FutureThreadPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, but created only inside getInstance together with the instance.
     */
    private static ExecutorService executorService;
    private static FutureThreadPool futureThreadPool;

    private FutureThreadPool() {
    }

    public static synchronized FutureThreadPool getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2562, new Class[0], FutureThreadPool.class);
        if (patchProxyResult.isSupported) {
            return (FutureThreadPool) patchProxyResult.result;
        }
        if (futureThreadPool == null) {
            futureThreadPool = new FutureThreadPool();
            // Keeps 3 core threads. The SynchronousQueue holds no tasks, so each task that finds
            // no idle thread starts a new one, with no upper bound, and extra threads end after 60
            // idle seconds.
            executorService = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue());
        }
        return futureThreadPool;
    }

    public <T> FutureTask<T> executeTask(Callable<T> callable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{callable}, this, changeQuickRedirect, false, 2563, new Class[]{Callable.class}, FutureTask.class);
        if (patchProxyResult.isSupported) {
            return (FutureTask) patchProxyResult.result;
        }
        // Returning the FutureTask lets the caller block in get() for the result or cancel the
        // task.
        FutureTask<T> futureTask = new FutureTask<>(callable);
        executorService.execute(futureTask);
        return futureTask;
    }
}

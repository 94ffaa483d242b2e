/*
 * Hands out an ExecutorService through a synchronized lazily created singleton.
 */
package com.base.trackingdata.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ThreadManager threadManager;
    private ExecutorService mService;

    public ThreadManager() {
        this.mService = null;
    }

    public static synchronized ThreadManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2568, new Class[0], ThreadManager.class);
        if (patchProxyResult.isSupported) {
            return (ThreadManager) patchProxyResult.result;
        }
        // Created under the class lock, so concurrent first calls still share one instance.
        if (threadManager == null) {
            threadManager = new ThreadManager();
        }
        return threadManager;
    }

    public ExecutorService startThread() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2569, new Class[0], ExecutorService.class);
        if (patchProxyResult.isSupported) {
            return (ExecutorService) patchProxyResult.result;
        }
        // While mService is null, each call builds and returns a new pool. It has 5 core threads,
        // and since the SynchronousQueue holds no tasks, the thread count has no upper bound;
        // extra threads end after 60 idle seconds.
        if (this.mService == null) {
            return new ThreadPoolExecutor(5, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue());
        }
        return this.mService;
    }
}

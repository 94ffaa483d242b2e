/*
 * Provides one shared thread pool whose threads are named by a counter in a custom factory.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkerPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The pool grows past 5 threads only after the 50-slot queue is full, and then only up to 10.
     * Threads beyond 5 that sit idle for a minute are ended. Tasks that arrive while all 10
     * threads are busy and the queue is full are silently dropped.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            5,
            10,
            1, TimeUnit.MINUTES,
            new LinkedBlockingQueue<Runnable>(50),
            new WorkerThreadFactory(),
            new ThreadPoolExecutor.DiscardPolicy());


    public static ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public static class WorkerThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Atomic, so concurrent newThread calls each get a distinct suffix.
         */
        public final AtomicInteger counter = new AtomicInteger(0);

        @Override
        public Thread newThread(final Runnable runnable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 985, new Class[]{Runnable.class}, Thread.class);
            if (proxy.isSupported) {
                return (Thread) proxy.result;
            }
            return new Thread(runnable, "bpp-worker-" + counter.getAndDecrement());
        }
    }
}

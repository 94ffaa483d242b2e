/*
 * Lazily created singleton that hands runnables to a given Handler, to the main thread, or to the
 * RealTimeThreadPool worker pool.
 */
package com.android.data.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.android.data.sdk.net.RealTimeThreadPool;

public class ThreadUtils {

    private static volatile ThreadUtils sInstance = null;

    private ThreadUtils() {
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static ThreadUtils getInstance() {
        if (sInstance == null) {
            synchronized (ThreadUtils.class) {
                if (sInstance == null) {
                    sInstance = new ThreadUtils();
                }
            }
        }
        return sInstance;
    }

    public void post(Handler handler, Runnable runnable) {
        // A null handler or null runnable is silently dropped.
        if (handler == null || runnable == null) {
            return;
        }
        handler.post(runnable);
    }

    public void postUI(Runnable runnable) {
        // Builds a new main-looper Handler on every call.
        post(new Handler(Looper.getMainLooper()), runnable);
    }

    public void postWorker(Runnable runnable) {
        // Unlike post, this does no null check before passing the runnable on.
        RealTimeThreadPool.getInstance().execute(runnable);
    }

    /**
     * Returns a handler on the calling thread's looper; a thread without one gets the main looper.
     */
    public Handler warm() {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }
}

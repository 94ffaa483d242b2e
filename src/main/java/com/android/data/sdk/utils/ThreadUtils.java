package com.android.data.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.android.data.sdk.net.RealTimeThreadPool;

public class ThreadUtils {

    private static volatile ThreadUtils sInstance = null;

    private ThreadUtils() {
    }

    /**
     * Double-checked locking relies on sInstance being volatile.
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
        if (handler == null || runnable == null) {
            return;
        }
        handler.post(runnable);
    }

    public void postUI(Runnable runnable) {
        // A new Handler is made per call; the runnable runs on the main thread.
        post(new Handler(Looper.getMainLooper()), runnable);
    }

    public void postWorker(Runnable runnable) {
        RealTimeThreadPool.getInstance().execute(runnable);
    }

    /**
     * Must run on a thread without a looper; prepare() throws if one already exists.
     */
    public Handler warm() {
        Looper.prepare();
        Handler handler = new Handler(Looper.myLooper());
        // loop() blocks until this looper quits, so the handler is returned only after that.
        Looper.loop();
        return handler;
    }
}

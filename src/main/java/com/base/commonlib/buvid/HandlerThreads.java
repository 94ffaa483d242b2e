/*
 * Keeps up to four HandlerThreads, indexed by id and each started the first time it is asked for.
 * runOnBlocking runs a task on one of them and blocks the caller until the task finishes.
 */
package com.base.commonlib.buvid;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Numbered worker threads, each started on first use.
 */
public class HandlerThreads {
    /**
     * Ids must be 0 to 3; any other id throws ArrayIndexOutOfBoundsException.
     */
    private static final Handler[] HANDLERS = new Handler[4];

    /**
     * Synchronized, so two callers asking for the same new id start only one thread.
     */
    private static synchronized Handler getHandler(int threadId) {
        if (HANDLERS[threadId] == null) {
            HandlerThread thread = new HandlerThread("HandlerThreads-" + threadId);
            thread.start();
            HANDLERS[threadId] = new Handler(thread.getLooper());
        }
        return HANDLERS[threadId];
    }

    /**
     * Runs the task on worker thread threadId and waits until it is done.
     */
    public static void runOnBlocking(int threadId, final Runnable runnable) {
        Handler handler = getHandler(threadId);
        // When already on that thread, the task runs inline, because posting it and then waiting
        // would block the looper that must run it.
        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    // Counting down in finally releases the caller even if the task throws.
                    latch.countDown();
                }
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, possibly before the task has run, and the
            // interrupt flag is restored for the caller.
            Thread.currentThread().interrupt();
        }
    }
}

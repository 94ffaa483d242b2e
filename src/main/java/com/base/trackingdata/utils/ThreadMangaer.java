/*
 * Runs tracking tasks on a bounded pool and parks overflow in an unbounded queue. Tasks the pool
 * rejects, and tasks passed to addTask, go into mQueue. A dispatcher runnable, started in the
 * constructor on one of the pool's own threads, takes tasks from mQueue without end and submits
 * them to the pool again. The instance is created eagerly when the class loads.
 */
package com.base.trackingdata.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * describe: 打点子线程管理类
 */

public class ThreadMangaer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ThreadMangaer threadManager = new ThreadMangaer();
    private ThreadPoolExecutor threadPoolExecutor;
    private LinkedBlockingQueue<Runnable> mQueue;

    private ThreadMangaer() {
        this.mQueue = new LinkedBlockingQueue();
        //获取可用cpu核数
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // At least 4 core threads: 8 processors give 8 core and 16 maximum, 2 processors give 4
        // and 8.
        int corePoolSize = Math.max(4, availableProcessors);
        int maxPoolSize = corePoolSize * 2;
        // Once all maximum threads are busy and 50 tasks are queued, a new task is rejected, and
        // the handler moves it to mQueue instead of throwing.
        this.threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 15L, TimeUnit.SECONDS, new ArrayBlockingQueue(50), new RejectedExecutionHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
                if (PatchProxy.proxy(new Object[]{runnable, executor}, this, changeQuickRedirect, false, 2571, new Class[]{Runnable.class, ThreadPoolExecutor.class}, Void.TYPE).isSupported) {
                    return;
                }
                ThreadMangaer.this.addTask(runnable);
            }
        });
        // runnable is set by a field initializer, which runs before this constructor body, so it
        // is ready here; the dispatcher then occupies one pool thread for good.
        this.threadPoolExecutor.execute(this.runnable);
    }

    public static ThreadMangaer getInstance() {
        return threadManager;
    }

    public Runnable runnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2572, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            while (true) {
                try {
                    // take() blocks until a task arrives. A task the pool rejects here goes back
                    // to mQueue through the handler. An interrupt is printed and the loop carries
                    // on.
                    ThreadMangaer.this.threadPoolExecutor.execute(ThreadMangaer.this.mQueue.take());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void addTask(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2570, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task == null) {
            return;
        }
        // Null tasks are dropped; the rest wait in mQueue for the dispatcher.
        this.mQueue.add(task);
    }
}

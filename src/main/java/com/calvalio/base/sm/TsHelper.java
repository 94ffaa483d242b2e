/*
 * Keeps a millisecond timestamp refreshed on its own background thread once init has started it,
 * and offers getCurTs for reading the current time.
 */
package com.calvalio.base.sm;

import android.os.Handler;
import android.os.HandlerThread;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class TsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by init and by the timer thread; volatile so each write is visible to other threads
     * without locking.
     */
    private static volatile long curTime = 0;
    private static Handler mHandler = null;
    /**
     * Created when the class loads but started only in init. A thread can be started once, so a
     * second init call throws IllegalThreadStateException.
     */
    private static HandlerThread mTimeThread = new HandlerThread("TsHelper");
    /**
     * Milliseconds, because postDelayed takes its delay in milliseconds.
     */
    private static int UPDATE_INTERVAL = 5;
    private static Runnable updateTimeRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3690, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            TsHelper.curTime = System.currentTimeMillis();
            // Reposts itself, so after init the refresh repeats every UPDATE_INTERVAL ms for as
            // long as the thread's looper runs.
            TsHelper.mHandler.postDelayed(TsHelper.updateTimeRunnable, (long) TsHelper.UPDATE_INTERVAL);
        }
    };

    public static long getCurTs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 3689, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Reads the system clock directly on each call instead of returning curTime.
        return System.currentTimeMillis();
    }

    public static void init() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 3688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        curTime = System.currentTimeMillis();
        mTimeThread.start();
        // getLooper waits until the started thread has a looper, which is why start must come
        // first. mHandler must be set before the first post because the runnable reads it.
        mHandler = new Handler(mTimeThread.getLooper());
        mHandler.postDelayed(updateTimeRunnable, (long) UPDATE_INTERVAL);
    }
}

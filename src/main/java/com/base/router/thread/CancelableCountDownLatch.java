package com.base.router.thread;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.concurrent.CountDownLatch;

/**
 * 可以被取消的CountDownLatch
 */
public class CancelableCountDownLatch extends CountDownLatch {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Constructs a {@code CountDownLatch} initialized with the given count.
     *
     * @param count the number of times {@link #countDown} must be invoked
     *              before threads can pass through {@link #await}
     * @throws IllegalArgumentException if {@code count} is negative
     */
    public CancelableCountDownLatch(int count) {
        super(count);
    }

    /**
     * To cancel this countdown latch.
     */
    public void cancel() {
        // A supported patch replaces cancel, and the count stays as it was.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Counts down until the count reaches zero, which releases every waiter; calling this on a
        // latch already at zero does nothing.
        while (getCount() > 0) {
            countDown();
        }
    }

}

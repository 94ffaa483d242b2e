package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Utility methods to account subscription-based requests.
 */
public final class RequestAccounting {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Concurrent addition bound to Long.MAX_VALUE.
     * Any concurrent write will "happen before" this operation.
     *
     * @param requested the atomic long keeping track of requests
     * @param n the value to add, must be positive
     * @return the previous value before adding or Long.MAX_VALUE
     */
    public static long addRequested(AtomicLong requested, long n) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requested, new Long(n)}, null, changeQuickRedirect, true, 9338, new Class[]{AtomicLong.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Long.MAX_VALUE means unbounded. Once it is reached, additions are skipped and the value
        // stays fixed.
        long j;
        long addCap;
        do {
            j = requested.get();
            if (j == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            addCap = addCap(j, n);
        } while (!requested.compareAndSet(j, addCap));
        return j;
    }

    /**
     * Concurrent addition bound to Long.MAX_VALUE that leaves Long.MIN_VALUE unchanged.
     * Any concurrent write will "happen before" this operation.
     *
     * @param requested atomic long keeping track of requests
     * @param n delta request, must be positive
     * @return value before addition, Long.MIN_VALUE or Long.MAX_VALUE
     */
    public static long addRequestedCapped(AtomicLong requested, long n) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requested, new Long(n)}, null, changeQuickRedirect, true, 9339, new Class[]{AtomicLong.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long j;
        long addCap;
        do {
            j = requested.get();
            // Long.MIN_VALUE and Long.MAX_VALUE are both left unchanged and returned as they are.
            if (j != Long.MIN_VALUE && j != Long.MAX_VALUE) {
                addCap = addCap(j, n);
            } else {
                return j;
            }
        } while (!requested.compareAndSet(j, addCap));
        return j;
    }

    /**
     * Multiplies two values, returning Long.MAX_VALUE on overflow.
     */
    public static long multiplyCap(long j, long j2) {
        long j3 = j * j2;
        // If both operands fit in 31 bits, the product fits in 62 bits and cannot overflow, so the
        // division check is skipped. Otherwise, 2^32 * 2^32 wraps to 0, and 0 / 2^32 is not 2^32,
        // so the result is Long.MAX_VALUE.
        return ((j | j2) >>> 31) == 0 || j3 / j == j2 ? j3 : Long.MAX_VALUE;
    }

    /**
     * Concurrent subtraction bound to 0, mostly used to decrement a request
     * tracker by the amount produced by the operator.
     * Any concurrent write will "happen before" this operation.
     *
     * @param atomicLong atomic long keeping track of requests
     * @param j delta request, must be positive
     * @return value after subtraction or zero
     */
    public static long produced(AtomicLong atomicLong, long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{atomicLong, new Long(j)}, null, changeQuickRedirect, true, 9340, new Class[]{AtomicLong.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long j2;
        long j3;
        do {
            j2 = atomicLong.get();
            if (j2 == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // Producing more than was requested is reported through RxPlugins.onError and clamped
            // to 0. For example, 3 requested and 5 produced reports -2 and stores 0.
            j3 = j2 - j;
            if (j3 < 0) {
                RxPlugins.onError(new IllegalStateException("More produced than requested: " + j3));
                j3 = 0;
            }
        } while (!atomicLong.compareAndSet(j2, j3));
        return j3;
    }

    /**
     * Concurrent subtraction bound to 0 but allows Long.MAX_VALUE and Long.MIN_VALUE
     * without modification, mostly used to decrement a request
     * tracker by the amount produced by the operator.
     * Any concurrent write will "happen before" this operation.
     *
     * @param atomicLong atomic long keeping track of requests
     * @param j delta request, must be positive
     * @return value after subtraction, Long.MIN_VALUE, Long.MAX_VALUE or zero
     */
    public static long producedUnbounded(AtomicLong atomicLong, long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{atomicLong, new Long(j)}, null, changeQuickRedirect, true, 9341, new Class[]{AtomicLong.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long j2;
        long j3;
        do {
            j2 = atomicLong.get();
            // Unlike produced, Long.MIN_VALUE is also returned without being changed.
            if (j2 == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (j2 == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            j3 = j2 - j;
            if (j3 < 0) {
                RxPlugins.onError(new IllegalStateException("More produced than requested: " + j3));
                j3 = 0;
            }
        } while (!atomicLong.compareAndSet(j2, j3));
        return j3;
    }

    /**
     * Adds two values, returning Long.MAX_VALUE on overflow.
     */
    public static long addCap(long j, long j2) {
        // Assumes non-negative inputs, so a negative sum is treated as overflow. For example,
        // (Long.MAX_VALUE - 1) + 5 wraps negative and becomes Long.MAX_VALUE.
        long j3 = j + j2;
        return (j3 < 0) ? Long.MAX_VALUE : j3;
    }
}

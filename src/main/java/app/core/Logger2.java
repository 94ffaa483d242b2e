/*
 * Static logging front end that forwards each call to a swappable Logger3 delegate, which is a
 * BgcLogger by default. Every method first offers the call to PatchProxy and returns that result
 * when it is supported. Otherwise it returns 0 without calling the delegate while logging is
 * disabled through setEnabled, and returns the delegate's int while logging is enabled. The level
 * methods map to v, d, i, w and e, and the throwable variants go to logFatal, logError or
 * logFatalFormat.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class Logger2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Checked on every call after the PatchProxy step; false turns each method into a no-op that
     * returns 0.
     */
    public static boolean enabled = true;

    /**
     * Static, so one delegate serves every caller of this class.
     */
    public static Logger3 delegate = new BgcLogger();

    public static void setEnabled(boolean enabled) {
        Logger2.enabled = enabled;
    }

    public static void setDelegate(Logger3 delegate) {
        // A null argument is ignored, so passing null keeps the current delegate instead of
        // clearing it.
        if (delegate != null) {
            Logger2.delegate = delegate;
        }
    }

    public static int verbose(String tag, String msg, Object... args) {
        // The arguments are packed with their declared types so PatchProxy can match this method
        // by its id, and a supported result replaces the whole body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, 470, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!enabled)
            return 0;
        // msg and args are passed on unformatted, so the delegate decides how they combine.
        return delegate.v(tag, msg, args);
    }

    public static int debug(String tag, String msg, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, 471, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!enabled)
            return 0;
        return delegate.d(tag, msg, args);
    }

    public static int info(String tag, String msg, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, 472, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!enabled)
            return 0;
        return delegate.i(tag, msg, args);
    }

    public static int warn(String tag, String msg, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, 473, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!enabled)
            return 0;
        return delegate.w(tag, msg, args);
    }

    public static int logException(String tag, Throwable tr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, tr}, null, changeQuickRedirect, true, 474, new Class[]{String.class, Throwable.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!enabled)
            return 0;
        // This call carries no message, so only the tag and the throwable reach logFatal.
        return delegate.logFatal(tag, tr);
    }

    public static int errorWithThrowable(String tag, Throwable tr, String msg, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, tr, msg, args}, null, changeQuickRedirect, true, 475, new Class[]{String.class, Throwable.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!enabled)
            return 0;
        // Arguments keep the order received: tag, throwable, then the message and its args.
        return delegate.logError(tag, tr, msg, args);
    }

    public static int error(String tag, String msg, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, 476, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!enabled)
            return 0;
        return delegate.e(tag, msg, args);
    }

    /**
     * Forwards to logFatalFormat, which is a different delegate method from the one
     * errorWithThrowable uses.
     */
    public static int debugWithThrowable(String tag, Throwable tr, String msg, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, tr, msg, args}, null, changeQuickRedirect, true, 477, new Class[]{String.class, Throwable.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!enabled)
            return 0;
        return delegate.logFatalFormat(tag, tr, msg, args);
    }
}

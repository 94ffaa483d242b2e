/*
 * Writes each message to the Android log under the fixed tag "BgcPlugin", putting the caller's tag
 * inside the message text. Each level method formats its arguments with formatMessage and hands an
 * android.util.Log priority to printLog: v 2 (VERBOSE), d 3, i 4, w 5, e 6. The variants taking a
 * Throwable append its stack trace from stackTraceToString, which yields nothing for a null
 * throwable or a host lookup failure. Every method first offers the call to PatchProxy and returns
 * its result when isSupported.
 */
package app.core;

import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class BgcLogger implements Logger3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int d(String tag, String format, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, format, args}, this, changeQuickRedirect, false, 789, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return printLog(3, tag, formatMessage(format, args));
    }

    @Override
    public int e(String tag, String format, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, format, args}, this, changeQuickRedirect, false, 794, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return printLog(6, tag, formatMessage(format, args));
    }

    @Override
    public int i(String tag, String format, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, format, args}, this, changeQuickRedirect, false, 790, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return printLog(4, tag, formatMessage(format, args));
    }

    @Override
    public int v(String tag, String format, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, format, args}, this, changeQuickRedirect, false, 788, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return printLog(2, tag, formatMessage(format, args));
    }

    @Override
    public int w(String tag, String format, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, format, args}, this, changeQuickRedirect, false, 791, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return printLog(5, tag, formatMessage(format, args));
    }

    @Override
    public int logFatalFormat(String tag, Throwable throwable, String format, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, throwable, format, args}, this, changeQuickRedirect, false, 795, new Class[]{String.class, Throwable.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Logs at ERROR (6): the formatted message, a newline, then the stack trace.
        return printLog(6, tag, formatMessage(format, args) + "\n" + stackTraceToString(throwable));
    }

    @Override
    public int logError(String tag, Throwable throwable, String format, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, throwable, format, args}, this, changeQuickRedirect, false, 793, new Class[]{String.class, Throwable.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Logs at WARN (5), the same priority as w, not at ERROR.
        return printLog(5, tag, formatMessage(format, args) + "\n" + stackTraceToString(throwable));
    }

    @Override
    public int logFatal(String tag, Throwable throwable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, throwable}, this, changeQuickRedirect, false, 792, new Class[]{String.class, Throwable.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // With no args formatMessage returns the empty format unchanged, so the message is a
        // newline followed by the stack trace, at priority 5.
        return logError(tag, throwable, "");
    }

    // Host lookup failures anywhere in the cause chain are logged without a stack trace.
    public String stackTraceToString(Throwable throwable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 796, new Class[]{Throwable.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (throwable == null) {
            // A null throwable adds nothing, leaving just the newline the callers append.
            return "";
        } else {
            // Checks the throwable and each cause, e.g. an IOException caused by
            // UnknownHostException also gives an empty string.
            for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
                if (cause instanceof UnknownHostException) {
                    return "";
                }
            }
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            // Flushing moves any buffered text into the StringWriter before it is read.
            printWriter.flush();
            return stringWriter.toString();
        }
    }

    public final int printLog(int priority, String tag, String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(priority), tag, message}, this, changeQuickRedirect, false, 797, new Class[]{Integer.TYPE, String.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // E.g. tag "Net" and message "id=7" print "tag: Net ,msg: id=7" under "BgcPlugin"; the
        // return value is that of Log.println.
        return Log.println(priority, "BgcPlugin", String.format("tag: %s ,msg: %s", tag, message));
    }

    public final String formatMessage(String format, Object[] args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{format, args}, this, changeQuickRedirect, false, 798, new Class[]{String.class, Object[].class}, String.class);
        // Without args the format is returned as is, so a lone "%" is not parsed; with args
        // String.format applies, e.g. ("id=%d", [7]) gives "id=7", and a mismatched format throws.
        return proxy.isSupported ? (String) proxy.result : (args == null || args.length == 0) ? format : String.format(format, args);
    }
}

/*
 * Wraps a Runnable so that running it never throws: a null delegate does nothing, and any
 * throwable from the delegate is printed and dropped.
 */
package com.base.commonRisk.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 安全执行的 Runnable
 */
public class GuardRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Runnable delegate;

    public GuardRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 595, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            if (delegate != null) {
                delegate.run();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}

package com.base.apm.jcrash;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class JCrashPlugin extends Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isAvailable;

    public JCrashPlugin(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    @Override // com.base.apm.plugin.Plugin
    public void init(Application application, PluginListener pluginListener) {
        if (PatchProxy.proxy(new Object[]{application, pluginListener}, this, changeQuickRedirect, false, 44, new Class[]{Application.class, PluginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(application, pluginListener);
        // The default handler is replaced, so crashes on every thread are captured here; a handler
        // that the calling thread set itself bypasses the default one, so it is wrapped as well.
        // Each previous handler is kept so it still runs after reporting.
        if (this.isAvailable) {
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new SkynetUncaughtExceptionHandler(uncaughtExceptionHandler));
            Thread current = Thread.currentThread();
            if (current.getUncaughtExceptionHandler() != current.getThreadGroup()) {
                current.setUncaughtExceptionHandler(new SkynetUncaughtExceptionHandler(current.getUncaughtExceptionHandler()));
            }
        }
    }

    /**
     * Defaults to enabled, so init installs the crash handler.
     */
    public JCrashPlugin() {
        this.isAvailable = true;
    }
}

/*
 * Plugin that, once started, posts a new RuntimeEnvInfo task to the default SkynetHandlerThread
 * handler, and when stopped removes that same task from the handler. Each lifecycle method first
 * calls PatchProxy.proxy and returns early if the result reports isSupported, so its own body runs
 * only otherwise.
 */
package com.base.apm.runtime;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.base.apm.util.SkynetHandlerThread;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 应用运行数据统计插件
 */
public class AppRuntimePlugin extends Plugin {

    public static ChangeQuickRedirect changeQuickRedirect;

    private RuntimeConfig config;
    /**
     * Keeps the task posted by start so that stop can remove that exact instance from the handler;
     * it is null until start runs.
     */
    private RuntimeEnvInfo task;

    public AppRuntimePlugin(RuntimeConfig config) {
        this.config = config;
    }

    public RuntimeConfig getConfig() {
        return config;
    }

    @Override
    public void init(Application app, PluginListener listener) {
        if (PatchProxy.proxy(new Object[]{app, listener}, this, changeQuickRedirect, false, 101, new Class[]{Application.class, PluginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(app, listener);

    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.start();
        // A fresh task is made on each start, replacing the reference that stop will use.
        task = new RuntimeEnvInfo();
        SkynetHandlerThread.getDefaultHandler().post(task);
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.stop();
        SkynetHandlerThread.getDefaultHandler().removeCallbacks(task);
    }


}

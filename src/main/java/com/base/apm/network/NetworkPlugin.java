/*
 * Holds the network trace configuration that ReportHelper reads for each record. On stop it
 * flushes successful-request records still batched below the aggregation threshold, so they are
 * reported rather than left in the list. init adds nothing beyond the base class.
 */
package com.base.apm.network;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class NetworkPlugin extends Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ReportHelper.report dereferences this for every record, so the constructor needs a non-null
     * config.
     */
    private NetworkTraceConfig networkTraceConfig;

    public NetworkPlugin(NetworkTraceConfig networkTraceConfig) {
        this.networkTraceConfig = networkTraceConfig;
    }

    public NetworkTraceConfig getNetworkTraceConfig() {
        return this.networkTraceConfig;
    }

    @Override // com.base.apm.plugin.Plugin
    public void init(Application application, PluginListener pluginListener) {
        if (PatchProxy.proxy(new Object[]{application, pluginListener}, this, changeQuickRedirect, false, 48, new Class[]{Application.class, PluginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(application, pluginListener);
    }

    @Override // com.base.apm.plugin.Plugin
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.stop();
        // Unlike batches posted by report, flush builds and sends its issue synchronously on the
        // thread calling stop.
        ReportHelper.flush();
    }
}

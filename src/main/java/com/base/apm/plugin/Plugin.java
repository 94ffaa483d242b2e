package com.base.apm.plugin;

import android.app.Application;

import com.base.apm.report.Issue;

/**
 * One monitor of Skynet. Skynet calls init with its listener, then start; an issue the plugin
 * detects goes to that listener.
 */
public abstract class Plugin {
    private PluginListener pluginListener;

    public void init(Application application, PluginListener pluginListener) {
        this.pluginListener = pluginListener;
    }

    /**
     * Does nothing by default; subclasses override start and stop.
     */
    public void start() {
    }

    public void stop() {
    }

    /**
     * An issue detected before init has set a listener is dropped.
     */
    public void onDetectIssue(Issue issue) {
        if (pluginListener != null) {
            pluginListener.onReportIssue(issue);
        }
    }
}

/*
 * Singleton monitor assembled by Builder. Plugins are collected in the order they are added, and
 * build wraps them with a listener that logs every reported issue at warning level. init installs
 * the first instance, and with returns it. init should come before startAllPlugins so that code
 * such as RuntimeEnvInfo can reach its plugin through with and getPluginByClass.
 */
package com.base.apm;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.base.apm.report.Issue;
import com.base.apm.util.SkynetLog;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The monitor: holds the plugins given to its Builder, starts them, and hands the issues they
 * detect to its listener, which logs them (the report backend is not part of this app).
 */
public class Skynet {
    private static final String TAG = "Skynet";
    private static volatile Skynet sInstance;

    private final Application application;
    private final Set<Plugin> plugins;
    private final PluginListener pluginListener;

    private Skynet(Application application, Set<Plugin> plugins, PluginListener pluginListener) {
        this.application = application;
        this.plugins = plugins;
        this.pluginListener = pluginListener;
    }

    /**
     * The first instance stays; a later one is ignored.
     */
    public static Skynet init(Skynet skynet) {
        // The lock makes check-and-set one step, so two concurrent init calls cannot both install
        // an instance.
        synchronized (Skynet.class) {
            if (sInstance == null) {
                sInstance = skynet;
            } else {
                SkynetLog.e(TAG, "Skynet is already initialized");
            }
        }
        // Returns the installed instance, which is the earlier one when this call was ignored.
        return sInstance;
    }

    public static boolean isInstalled() {
        return sInstance != null;
    }

    /**
     * Throws instead of returning null, so a use before init fails at once.
     */
    public static Skynet with() {
        if (sInstance == null) {
            throw new IllegalStateException("Skynet has not been initialized");
        }
        return sInstance;
    }

    /**
     * Each plugin receives the application and listener through init, then start, one after
     * another in the order they were added.
     */
    public void startAllPlugins() {
        for (Plugin plugin : plugins) {
            plugin.init(application, pluginListener);
            plugin.start();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Plugin> T getPluginByClass(Class<T> pluginClass) {
        for (Plugin plugin : plugins) {
            if (plugin.getClass() == pluginClass) {
                return (T) plugin;
            }
        }
        return null;
    }

    public static class Builder {
        private final Application application;
        /**
         * LinkedHashSet keeps the order of adding and drops a plugin added twice.
         */
        private final Set<Plugin> plugins = new LinkedHashSet<>();

        public Builder(Application application) {
            if (application == null) {
                throw new IllegalArgumentException("Skynet needs an Application");
            }
            this.application = application;
        }

        public Builder plugin(Plugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Skynet build() {
            return new Skynet(application, plugins, new PluginListener() {
                @Override
                public void onReportIssue(Issue issue) {
                    SkynetLog.w(TAG, "report issue: %s", issue);
                }
            });
        }
    }
}

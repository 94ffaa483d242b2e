/*
 * Fans plugin lifecycle events out to a list of PluginListeners while being a PluginListener
 * itself. The constructor seeds the list with a new DefaultListener and then the supplied
 * callback, and addListener appends more, skipping null and any listener already present. Each
 * event method first lets the redirect proxy intercept the call. It then holds the list's monitor
 * while it passes the same arguments to every listener in insertion order.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PluginListenerList implements PluginListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Registered listeners in insertion order, which is also notification order; its own monitor
     * guards every dispatch loop, and its initial capacity is 8.
     */
    public final List<PluginListener> mPluginListeners = new ArrayList<>(8);

    public PluginListenerList(PluginListener callback) {
        //将默认Listener添加到集合中
        addListener(new DefaultListener());
        // The callback goes in after the DefaultListener, so it hears each event second; a null
        // callback is dropped by addListener, leaving only the default.
        addListener(callback);
    }

    public void addListener(PluginListener listener) {
        // When the redirect proxy reports this call as supported it has handled it, and the list
        // is left unchanged.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 814,
                new Class[]{PluginListener.class}, void.class).isSupported) {
            return;
        }
        // Null is ignored so the dispatch loops, which call each element without a check, never
        // meet a null entry.
        if (listener == null) {
            return;
        }
        //如果内部存在就直接return
        if (mPluginListeners.contains(listener)) {
            return;
        }
        mPluginListeners.add(listener);
    }

    @Override
    public void loadPluginSuccess(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 818, new Class[]{Plugin.class},
                void.class).isSupported) {
            return;
        }
        // Locking the list makes dispatches from different threads run one after another instead
        // of interleaving their calls to the listeners.
        synchronized (mPluginListeners) {
            for (PluginListener listener : mPluginListeners) {
                // An exception thrown by a listener leaves this loop, so listeners later in the
                // list do not receive this event.
                listener.loadPluginSuccess(plugin);
            }
        }
    }

    @Override
    public void onPluginsListed(ArrayList<Plugin> pluginList) {
        if (PatchProxy.proxy(new Object[]{pluginList}, this, changeQuickRedirect, false, 816,
                new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }
        synchronized (mPluginListeners) {
            for (PluginListener listener : mPluginListeners) {
                // Every listener receives the same list object, so a change one listener makes to
                // it is visible to the listeners after it.
                listener.onPluginsListed(pluginList);
            }
        }
    }

    @Override
    public void loadPluginFailed(Plugin plugin, PluginException exception) {
        if (PatchProxy.proxy(new Object[]{plugin, exception}, this, changeQuickRedirect, false, 819,
                new Class[]{Plugin.class, PluginException.class}, void.class).isSupported) {
            return;
        }
        synchronized (mPluginListeners) {
            for (PluginListener listener : mPluginListeners) {
                listener.loadPluginFailed(plugin, exception);
            }
        }
    }

    @Override
    public void startLoadPlugin(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 817, new Class[]{Plugin.class},
                void.class).isSupported) {
            return;
        }
        synchronized (mPluginListeners) {
            for (PluginListener listener : mPluginListeners) {
                listener.startLoadPlugin(plugin);
            }
        }
    }

    @Override
    public void startInstallPlugin(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 820, new Class[]{Plugin.class},
                void.class).isSupported) {
            return;
        }
        synchronized (mPluginListeners) {
            for (PluginListener listener : mPluginListeners) {
                listener.startInstallPlugin(plugin);
            }
        }
    }

    @Override
    public void installPluginSuccess(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 821, new Class[]{Plugin.class},
                void.class).isSupported) {
            return;
        }
        synchronized (mPluginListeners) {
            for (PluginListener listener : mPluginListeners) {
                listener.installPluginSuccess(plugin);
            }
        }
    }

    @Override
    public void installPluginFailed(Plugin plugin, PluginException exception) {
        if (PatchProxy.proxy(new Object[]{plugin, exception}, this, changeQuickRedirect, false, 822,
                new Class[]{Plugin.class, PluginException.class}, void.class).isSupported) {
            return;
        }
        synchronized (mPluginListeners) {
            for (PluginListener listener : mPluginListeners) {
                listener.installPluginFailed(plugin, exception);
            }
        }
    }

    /**
     * Takes a PluginException like the load and install failures and hands it on unchanged
     * together with the plugin.
     */
    @Override
    public void unInstallPlugin(Plugin plugin, PluginException exception) {
        if (PatchProxy.proxy(new Object[]{plugin, exception}, this, changeQuickRedirect, false, 823,
                new Class[]{Plugin.class, PluginException.class}, void.class).isSupported) {
            return;
        }
        synchronized (mPluginListeners) {
            for (PluginListener listener : mPluginListeners) {
                listener.unInstallPlugin(plugin, exception);
            }
        }
    }

    /**
     * With no arguments, the proxy is given empty argument and type arrays.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 824, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (mPluginListeners) {
            for (PluginListener listener : mPluginListeners) {
                listener.onStart();
            }
        }
    }

    @Override
    public void startDownloadPlugin(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 825, new Class[]{Plugin.class},
                void.class).isSupported) {
            return;
        }
        synchronized (mPluginListeners) {
            for (PluginListener listener : mPluginListeners) {
                listener.startDownloadPlugin(plugin);
            }
        }
    }

    @Override
    public void downloadPluginSuccess(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 826, new Class[]{Plugin.class},
                void.class).isSupported) {
            return;
        }
        synchronized (mPluginListeners) {
            for (PluginListener listener : mPluginListeners) {
                listener.downloadPluginSuccess(plugin);
            }
        }
    }

    /**
     * Unlike the other failure events this takes a plain Exception, which is why Exception.class
     * appears in the proxy's type array.
     */
    @Override
    public void downloadPluginFailed(Plugin plugin, Exception exception) {
        if (PatchProxy.proxy(new Object[]{plugin, exception}, this, changeQuickRedirect, false, 827,
                new Class[]{Plugin.class, Exception.class}, void.class).isSupported) {
            return;
        }
        synchronized (mPluginListeners) {
            for (PluginListener listener : mPluginListeners) {
                listener.downloadPluginFailed(plugin, exception);
            }
        }
    }

    /**
     * Like onStart, carries no payload and reaches each registered listener once.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 828, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (mPluginListeners) {
            for (PluginListener listener : mPluginListeners) {
                listener.finish();
            }
        }
    }

    /**
     * Broadcasts a Throwable with no plugin attached, in the same registration order as the other
     * events.
     */
    @Override
    public void onFailure(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 815, new Class[]{Throwable.class},
                void.class).isSupported) {
            return;
        }
        synchronized (mPluginListeners) {
            for (PluginListener listener : mPluginListeners) {
                listener.onFailure(e);
            }
        }
    }
}

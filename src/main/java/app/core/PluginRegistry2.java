/*
 * Keeps track of plugins by key in two concurrent maps, filled only from listener callbacks.
 * installPluginSuccess records a plugin as installed, loadPluginSuccess records it as loaded, and
 * unInstallPlugin removes it from both maps. Every other callback is empty. The lookup methods
 * read only the loaded map, so a plugin that is installed but not loaded reports false from
 * isPluginLoaded and null from getLoadedPlugin.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 注册内部插件状态
 */

public class PluginRegistry2 implements PluginListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both maps use plugin.getKey() as the key; ConcurrentHashMap rejects null keys, so a plugin
     * whose key is null makes put, get and containsKey throw NullPointerException.
     */
    public final Map<String, Plugin> loadedPlugins = new ConcurrentHashMap<String, Plugin>(8);
    public final Map<String, Plugin> installedPlugins = new ConcurrentHashMap<String, Plugin>(8);

    /**
     * 已加载的插件,这里可以认为插件已经对外可用了
     */
    public boolean isPluginLoaded(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 829, new Class[]{String.class}, Boolean.TYPE);
        // When the patch proxy reports the call as supported, its result is returned instead of
        // checking the map.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : loadedPlugins.containsKey(key);
    }

    /**
     * 已加载的插件,这里可以认为插件已经对外可用了
     */
    public Plugin getLoadedPlugin(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 830, new Class[]{String.class}, Plugin.class);
        return proxy.isSupported ? (Plugin) proxy.result : loadedPlugins.get(key);
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    @Override
    public void onPluginsListed(ArrayList<Plugin> availablePlugins) {
    }

    @Override
    public void startDownloadPlugin(Plugin plugin) {
    }

    @Override
    public void downloadPluginSuccess(Plugin plugin) {
    }

    @Override
    public void downloadPluginFailed(Plugin plugin, Exception e) {
    }

    @Override
    public void startInstallPlugin(Plugin plugin) {
    }

    @Override
    public void installPluginSuccess(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 833, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second success for the same key replaces the earlier Plugin entry.
        installedPlugins.put(plugin.getKey(), plugin);
    }

    @Override
    public void installPluginFailed(Plugin plugin, PluginException e) {
    }

    @Override
    public void startLoadPlugin(Plugin plugin) {
    }

    @Override
    public void loadPluginSuccess(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 832, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        loadedPlugins.put(plugin.getKey(), plugin);
    }

    @Override
    public void loadPluginFailed(Plugin plugin, PluginException e) {
    }

    @Override
    public void unInstallPlugin(Plugin plugin, PluginException e) {
        if (PatchProxy.proxy(new Object[]{plugin, e}, this, changeQuickRedirect, false, 834, new Class[]{Plugin.class, PluginException.class}, Void.TYPE).isSupported) {
            return;
        }
        // The plugin is removed from both maps whether or not it was present, so an uninstall for
        // an unknown key does nothing.
        loadedPlugins.remove(plugin.getKey());
        installedPlugins.remove(plugin.getKey());
    }

    @Override
    public void finish() {
    }
}

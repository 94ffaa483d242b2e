/*
 * Central singleton that finds, downloads, installs, loads and removes plugins for an Android host
 * application. initManager builds the one instance from a PluginConfig. The constructor wires a
 * composite listener that passes events to the config callback, to a broadcaster for registered
 * callbacks and to an in-memory store that hasPlugin and getPluginInfo read. After initPlugins has
 * set up the framework, scanPluginsAsync or loadPluginsAsync runs scanPlugins once on a worker
 * thread. scanPlugins matches installed plugins against the configured list, removes unmatched
 * ones, downloads or picks up local copies of missing ones, then installs or loads the result.
 * Install, load and download completion move themselves off the UI thread, and most methods first
 * ask PatchProxy, returning its result instead of running their body when it reports the call as
 * supported.
 */
package app.core;

import android.app.Application;
import android.content.pm.PackageManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.broadcast.DebugPluginReceiver;
import com.base.bgcplugin.exception.HookException;
import com.base.bgcplugin.exception.InitializationException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.exception.PluginMd5Exception;
import com.base.bgcplugin.exception.VerifyException;
import com.base.bgcplugin.framework.InstallPluginWorker;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.base.bgcplugin.framework.PluginFramework;
import com.base.bgcplugin.framework.PluginPackageManager;
import com.base.commonlib.digest.MD5;
import com.base.commonlib.io.FileUtil;
import com.base.commonlib.utils.StringUtil;
import com.base.commonlib.utils.ThreadUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PluginManager {

    /**
     * Passed to every PatchProxy.proxy call in this class; when a call's result is marked
     * supported, that result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "PluginManager";

    /**
     * Assigned only by initManager, once; stays null if the config is disabled or construction
     * fails, so getInstance and peekInstance can return null.
     */
    public static volatile PluginManager instance;

    public final Application application;
    public final PluginConfig config;

    /**
     * These collaborators are created only by the constructor when the config is enabled; with a
     * disabled config they stay null, which is why the callback methods test broadcaster before
     * use.
     */
    public CompositePluginListener listener;
    public PluginEventBroadcaster broadcaster;
    public PluginDownloader downloader;
    public PluginLoader pluginLoader;
    public PluginStore pluginStore;

    public InstalledPluginManager installedPlugins;
    public PluginPackageManager pluginPackageManager;

    /**
     * Guards initPlugins so framework setup runs at most once; cleared again if that setup throws
     * InitializationException.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set by whichever of scanPluginsAsync or loadPluginsAsync runs first and never cleared, so
     * only one scan ever starts per instance.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    public static PluginManager getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void registerCallback(String task, PluginEventCallback callback) {
        if (PatchProxy.proxy(new Object[]{task, callback}, this, changeQuickRedirect, false, 435,
                new Class[]{String.class, PluginEventCallback.class}, void.class).isSupported) {
            return;
        }

        if (broadcaster == null) {
            return;
        }

        // The broadcaster is one of the composite listener's children, so callbacks registered
        // here receive the events the manager reports.
        broadcaster.register(task, callback);
    }

    public void unregisterCallback(String task, PluginEventCallback callback) {
        if (PatchProxy.proxy(new Object[]{task, callback}, this, changeQuickRedirect, false, 434,
                new Class[]{String.class, PluginEventCallback.class}, void.class).isSupported) {
            return;
        }

        if (broadcaster == null) {
            return;
        }

        broadcaster.unregister(task, callback);
    }

    public boolean hasPlugin(String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 449,
                new Class[]{String.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }

        // Answered by the PluginStore that the constructor adds to the composite listener.
        return pluginStore.hasPlugin(name);
    }

    public LoadedPlugin getLoadedPlugin(String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 451,
                new Class[]{String.class}, LoadedPlugin.class);
        if (patchProxyResult.isSupported) {
            return (LoadedPlugin) patchProxyResult.result;
        }

        // Unlike hasPlugin, this reads the installed-plugin manager, which loadPlugin fills
        // through addLoadedPlugin.
        return installedPlugins.getLoadedPlugin(name);
    }

    public PluginInfo getPluginInfo(String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 450,
                new Class[]{String.class}, PluginInfo.class);
        if (patchProxyResult.isSupported) {
            return (PluginInfo) patchProxyResult.result;
        }

        return pluginStore.getPlugin(name);
    }

    public Map<String, String> getPluginVersions() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 441,
                new Class[0], Map.class);
        if (patchProxyResult.isSupported) {
            return (Map) patchProxyResult.result;
        }

        // The installed set is reloaded on every call; a failure is reported through the listener
        // and treated like an empty result.
        Map<String, List<PluginInfo>> installPlugins = null;
        try {
            installPlugins = pluginLoader.loadInstalledPlugins(installedPlugins, config.getLoadOptions());

        } catch (PluginException e) {
            e.printStackTrace();
            listener.onError(e);
        }

        // Returns null, not an empty map, when nothing is installed or loading failed.
        if (installPlugins == null || installPlugins.isEmpty()) {
            return null;
        }

        Map<String, String> versions = new HashMap<>(installPlugins.size());
        for (Map.Entry<String, List<PluginInfo>> entry : installPlugins.entrySet()) {
            List<PluginInfo> plugins = entry.getValue();
            if (plugins == null || plugins.isEmpty()) {
                continue;
            }

            // Only the first record of each list is used, keyed by its own name rather than by the
            // map key; for example, an entry holding versions 2 and 1 of plugin a, in that order,
            // yields a -> 2.
            PluginInfo loaded = plugins.get(0);
            versions.put(loaded.getName(), loaded.getVersion());
        }

        return versions;
    }

    public PackageManager getPackageManager() {
        return pluginPackageManager;
    }

    /**
     * 获取当前插件版本
     *
     * @return 当前插件版本
     */
    public String getHostVersionName() {
        // Returns the host version name held by the config, not a value read from any plugin.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 453,
                new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        return config.getHostVersionName();
    }

    /**
     * 获取插件存放路径
     *
     * @return 插件存放路径
     */
    public File getPluginDir() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 452,
                new Class[0], File.class);
        if (patchProxyResult.isSupported) {
            return (File) patchProxyResult.result;
        }

        // Delegates to the config, so the directory is whatever the host supplied.
        return config.getPluginDir();
    }

    public final void readCpuAbi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 438, new Class[0], void.class).isSupported) {
            return;
        }

        // Called by initManager right after construction and before initPlugins, so ABI
        // information is read even when framework setup is deferred.
        PluginFramework.readAppCpuAbiInfo(application, listener);
    }

    public final void initFramework() throws HookException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 443, new Class[0], void.class).isSupported) {
            return;
        }

        PluginFramework.init(application, installedPlugins, listener);
    }

    public final void initPlugins() throws InitializationException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 442, new Class[0], void.class).isSupported) {
            return;
        }

        // getAndSet turns a second call into a logged no-op, even when it comes from another
        // thread.
        if (initialized.getAndSet(true)) {
            Logger2.warn(LOG_TAG, "already init!!!");
            return;
        }

        try {
            initFramework();

            // The debug receiver is registered only after framework setup succeeds.
            if (config.isDebug()) {
                DebugPluginReceiver.init(application);
            }
        } catch (InitializationException e) {
            // Resetting the flag lets a later call retry after a failed setup; exceptions of other
            // types propagate with the flag still set.
            initialized.set(false);
            throw e;
        }
    }

    public void scanPluginsAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 440, new Class[0], void.class).isSupported) {
            return;
        }

        // Unlike loadPluginsAsync, this does not require initPlugins to have run, because with
        // justCheck true scanPlugins returns before the install task runs.
        if (!config.isEnabled()) {
            return;
        }

        // Shares the started flag with loadPluginsAsync, so once either has started, both become
        // no-ops.
        if (started.getAndSet(true)) {
            Logger2.warn(LOG_TAG, "is started!!!");
            return;
        }

        final InstallTask installTask = new InstallTask();
        WorkerPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 458, new Class[0], void.class).isSupported) {
                    return;
                }

                try {
                    scanPlugins(installTask, true);

                } finally {
                    // finish is reported even when scanning throws, so the host sees the scan end.
                    listener.finish();
                }
            }
        });
    }

    public void loadPluginsAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 439, new Class[0], void.class).isSupported) {
            return;
        }

        if (!config.isEnabled()) {
            return;
        }

        // Loading needs the framework set up by initPlugins; this check comes before started is
        // set, so a call made too early can be repeated later.
        if (!initialized.get()) {
            Logger2.warn(LOG_TAG, "not init!!!");
            return;
        }

        if (started.getAndSet(true)) {
            Logger2.warn(LOG_TAG, "is started!!!");
            return;
        }

        final InstallTask installTask = new InstallTask();
        WorkerPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 457, new Class[0], void.class).isSupported) {
                    return;
                }

                try {
                    scanPlugins(installTask, false);
                } finally {
                    listener.finish();
                }
            }
        });
    }

    /**
     * Default task for scanPlugins; being static, it acts on the shared instance from peekInstance
     * rather than on the manager that created it.
     */
    public static class InstallTask implements PluginTask<List<PluginInfo>> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean run(List<PluginInfo> installPlugins) throws PluginException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{installPlugins}, this, changeQuickRedirect,
                    false, 462, new Class[]{Object.class}, boolean.class);
            if (patchProxyResult.isSupported) {
                return (Boolean) patchProxyResult.result;
            }

            return installAll(installPlugins);
        }

        public boolean installAll(List<PluginInfo> installPlugins) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{installPlugins}, this, changeQuickRedirect,
                    false, 461, new Class[]{List.class}, boolean.class);
            if (patchProxyResult.isSupported) {
                return (Boolean) patchProxyResult.result;
            }

            // Installed records are only loaded; the others go through install, which may then
            // load them. The result is true whatever happens to each plugin, since loadPlugin and
            // installPlugin handle PluginException themselves.
            for (PluginInfo plugin : installPlugins) {
                if (plugin.isInstalled()) {
                    loadPluginOn(peekInstance(), plugin);
                } else {
                    installPluginOn(peekInstance(), plugin);
                }
            }

            return true;
        }
    }

    /**
     * With justCheck true, each plugin to fetch is marked check-only and the method returns after
     * onPluginsResolved without running task; removals and downloads still happen in that case.
     */
    public final void scanPlugins(PluginTask<List<PluginInfo>> task, boolean justCheck) {
        if (PatchProxy.proxy(new Object[]{task, new Byte(justCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 444, new Class[]{PluginTask.class, boolean.class}, void.class).isSupported) {
            return;
        }

        listener.onScanStart();

        // restoreList holds the registry's entries built from the configured items; entries still
        // in it after the matching below have no installed copy.
        PluginRegistry pluginRegistry = new PluginRegistry(installedPlugins);
        pluginRegistry.setItems(config.getPluginItems());

        List<PluginInfo> installList = new ArrayList<>();
        List<PluginInfo> loadList = new ArrayList<>();
        List<RemotePluginInfo> restoreList = pluginRegistry.createPluginList(listener);

        Map<String, List<PluginInfo>> installPlugins = null;
        try {
            installPlugins = pluginLoader.loadInstalledPlugins(installedPlugins, config.getLoadOptions());
        } catch (PluginException e) {
            e.printStackTrace();
            listener.onError(e);
        }

        if (installPlugins != null && !installPlugins.isEmpty()) {
            for (Map.Entry<String, List<PluginInfo>> entry : installPlugins.entrySet()) {
                for (PluginInfo loaded : entry.getValue()) {
                    // An installed plugin that matches an entry takes that entry out of
                    // restoreList and goes to loadList; one with no match goes to installList,
                    // whose plugins are removed below.
                    List<PluginInfo> list = restoreList.remove(loaded) ? loadList : installList;
                    list.add(loaded);
                }
            }
        }

        // removePlugins gets a list of exceptions the same length as installList, each carrying
        // the same config-removal message.
        List<PluginException> exceptionList = new ArrayList<>(installList.size());
        for (int i = 0; i < installList.size(); i++) {
            exceptionList.add(new PluginException("config remove"));
        }
        pluginLoader.removePlugins(installList, exceptionList);

        // version is shared across loop passes and is reassigned before each use.
        int version = 0;
        Map<String, Integer> verMap = config.getLocalVersions();
        // A missing local-version map is treated as empty, so every remaining entry is downloaded.
        if (verMap == null) {
            verMap = new HashMap<>(0);
        }

        for (RemotePluginInfo restoreInfo : restoreList) {
            if (justCheck) {
                restoreInfo.markCheckOnly();
            }

            if (verMap.containsKey(restoreInfo.getName())) {
                try {
                    version = Integer.parseInt(restoreInfo.getVersion());
                    // A local copy at least as new as the remote one is loaded instead of
                    // downloaded; for example, local 3 against remote "2" loads the local copy,
                    // while remote "5" falls through to the download.
                    if (verMap.get(restoreInfo.getName()).intValue() >= version) {
                        loadList.add(new LocalPluginInfo(restoreInfo.getName(), version, restoreInfo.shouldLoadAfterInstall()));
                        continue;
                    }
                } catch (Exception e) {
                    // maybe NumberFormatException/NullPointerException
                }
            }

            // A version that fails to parse, or a null local entry, also ends up here and is
            // downloaded; DownloadListener2 then installs the plugin when the download succeeds.
            downloader.download(restoreInfo.getDownloadUrl(), new DownloadListener2(restoreInfo, listener));
        }

        if (config.isDebug()) {
            // In debug mode, plugins found in the plugin directory are appended after the resolved
            // ones.
            List<PluginInfo> plugins = PluginFramework.resolveDebugPlugins(config.getPluginDir());
            if (plugins != null) {
                loadList.addAll(plugins);
                Logger2.verbose(LOG_TAG, "read debug plugins count=%d", plugins.size());
            }
        }

        // Reported before the early returns, so listeners see the resolved list even when it is
        // empty or the scan is check-only.
        listener.onPluginsResolved(loadList);

        if (loadList.isEmpty()) {
            Logger2.info(LOG_TAG, "no plugin need load");
            return;
        }

        if (justCheck) {
            return;
        }

        try {
            // Reached only by a full load with a non-empty list.
            task.run(loadList);
        } catch (PluginException e) {
            e.printStackTrace();
            listener.onError(e);
        }
    }

    /**
     * Connects one download to a plugin callback; scanPlugins passes the composite listener as
     * that callback.
     */
    public static class DownloadListener2 implements PluginDownloader.DownloadListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        public final PluginInfo plugin;
        public final PluginCallback callback;

        public DownloadListener2(PluginInfo plugin, PluginCallback callback) {
            this.plugin = plugin;
            this.callback = callback;
        }

        @Override
        public void onProgress(long downloadedBytes, long totalBytes) {
            if (PatchProxy.proxy(new Object[]{new Long(downloadedBytes), new Long(totalBytes)}, this, changeQuickRedirect,
                    false, 464, new Class[]{long.class, long.class}, void.class).isSupported) {
                return;
            }

            Logger2.verbose("BgcPlugin", "download progress '%d'", downloadedBytes);
        }

        @Override
        public void start() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 463, new Class[0], void.class).isSupported) {
                return;
            }

            // Lets the callback know that the download of this plugin has begun.
            callback.startDownloadPlugin(plugin);
        }

        @Override
        public void onSuccess(final File file) {
            if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 465, new Class[]{File.class},
                    void.class).isSupported) {
                return;
            }

            // Copying and hashing are moved off the UI thread by posting the same call to the
            // worker pool; this invocation then returns.
            if (ThreadUtil.isUIThread()) {
                WorkerPool.getExecutor().execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 467, new Class[0],
                                void.class).isSupported) {
                            return;
                        }

                        onSuccess(file);
                    }
                });
                return;
            }

            try {
                // Any previous file for this plugin is deleted before the downloaded file is
                // copied into place.
                plugin.delete();
                File dst = plugin.getFile();
                FileUtil.copyFile(file, dst);
                // The hash is taken from the copied file, not from the download, and compared
                // case-insensitively with the expected hex digest.
                String md5 = MD5.digest(dst).asHex();
                if (!StringUtil.equalsIgnoreCase(md5, plugin.getMd5())) {
                    // On a mismatch both files are deleted and the failure goes through onFailure,
                    // so the callback receives a PluginMd5Exception.
                    FileUtil.forceDelete(file);
                    FileUtil.forceDelete(dst);

                    PluginException exception = new PluginMd5Exception();
                    onFailure(exception);

                    return;
                }

            } catch (Throwable e) {
                e.printStackTrace();
                // Copy or hash errors of any type are converted to a PluginException before they
                // reach the callback.
                PluginException exception = PluginException.convert(e);
                callback.downloadPluginFailed(plugin, exception);
                return;
            }

            callback.downloadPluginSuccess(plugin);
            // Installation goes through the shared instance, and installPlugin may then load the
            // plugin as well.
            PluginManager.installPluginOn(PluginManager.peekInstance(), plugin);
        }

        @Override
        public void onFailure(Exception e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 466, new Class[]{Exception.class},
                    void.class).isSupported) {
                return;
            }

            callback.downloadPluginFailed(plugin, e);
        }

    }

    /**
     * Off the UI thread this loads the plugin into the application and registers it with the
     * installed-plugin manager; on the UI thread it posts itself to the worker pool.
     */
    public final void loadPlugin(final PluginInfo plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 448, new Class[]{PluginInfo.class},
                void.class).isSupported) {
            return;
        }

        if (ThreadUtil.isUIThread()) {
            WorkerPool.getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 460, new Class[0], void.class).isSupported) {
                        return;
                    }

                    loadPluginOn(PluginManager.this, plugin);
                }
            });

            return;
        }

        // Only PluginException is captured; other exceptions escape without a failure callback.
        PluginException exception = null;
        try {
            listener.startLoadPlugin(plugin);

            LoadedPlugin loaded = plugin.load(application);
            installedPlugins.addLoadedPlugin(loaded);

        } catch (PluginException e) {
            exception = e;
        }

        if (exception == null) {
            listener.loadPluginSuccess(plugin);
            return;
        }

        listener.loadPluginFailed(plugin, exception);
        // 插件验签失败删除本地路径插件
        if (exception instanceof VerifyException) {
            // A plugin that fails verification is, besides being reported, dropped from the loader
            // and has its file deleted.
            pluginLoader.removePlugin(plugin, exception);
            uninstallPlugin(plugin);
        }
    }

    /**
     * Static bridge that the inner classes and InstallTask use to call loadPlugin on a given
     * manager.
     */
    public static void loadPluginOn(PluginManager pluginManager, PluginInfo plugin) {
        if (PatchProxy.proxy(new Object[]{pluginManager, plugin}, null, changeQuickRedirect, true, 456,
                new Class[]{PluginManager.class, PluginInfo.class}, void.class).isSupported) {
            return;
        }

        pluginManager.loadPlugin(plugin);
    }

    public static PluginManager peekInstance() {
        return instance;
    }

    public final void installPlugin(final PluginInfo plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 445, new Class[]{PluginInfo.class},
                void.class).isSupported) {
            return;
        }

        // Installing on the UI thread is logged as an error and handed to the worker pool instead.
        if (ThreadUtil.isUIThread()) {
            Logger2.error(LOG_TAG, ">>> install plugin in ui thread");
            WorkerPool.getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 459, new Class[0], void.class).isSupported) {
                        return;
                    }

                    installPluginOn(PluginManager.this, plugin);
                }
            });

            return;
        }

        // This check runs only on the worker path, so a null plugin is still posted once before
        // being ignored.
        if (plugin == null || plugin.isInstalled()) {
            return;
        }

        listener.startInstallPlugin(plugin);

        Logger2.verbose(LOG_TAG, "prepare install plugin '%s'", plugin.getName());

        PluginException exception = null;
        try {
            InstallPluginWorker pluginWorker = new InstallPluginWorker(installedPlugins);
            // When the worker returns false, the method ends with neither a success nor a failure
            // callback.
            if (!pluginWorker.run(plugin)) {
                return;
            }

            listener.installPluginSuccess(plugin);
            // The loader records the plugin only after a successful install.
            pluginLoader.addPlugin(plugin);

            if (plugin.shouldLoadAfterInstall()) {
                // The record returned by the worker, not the input, is the one loaded.
                loadPlugin(pluginWorker.installedPlugin());
            }

        } catch (PluginException e) {
            exception = e;
        }

        if (exception != null) {
            exception.printStackTrace();
            listener.installPluginFailed(plugin, exception);
        }
    }


    public static void installPluginOn(PluginManager pluginManager, PluginInfo plugin) {
        if (PatchProxy.proxy(new Object[]{pluginManager, plugin}, null, changeQuickRedirect, true, 455,
                new Class[]{PluginManager.class, PluginInfo.class}, void.class).isSupported) {
            return;
        }

        pluginManager.installPlugin(plugin);
    }

    public final void uninstallPlugin(PluginInfo plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 446, new Class[]{PluginInfo.class},
                void.class).isSupported) {
            return;
        }

        if (plugin == null) {
            return;
        }

        Logger2.verbose(LOG_TAG, "prepare uninstall plugin '%s'", plugin.getName());

        // Only the plugin's file is deleted; errors are logged rather than rethrown, so callers
        // such as loadPlugin carry on.
        try {
            plugin.delete();
        } catch (PluginException e) {
            e.printStackTrace();
            Logger2.debugWithThrowable(LOG_TAG, e, "uninstall failed for ''" + plugin.getName());
        }
    }

    public PluginManager(Application context, PluginConfig config) throws InitializationException {
        application = context;
        this.config = config;

        // A disabled config leaves every collaborator null; initManager returns before
        // constructing in that case.
        if (!config.isEnabled()) {
            return;
        }

        // The context check comes after the enabled check, so a null context is accepted when
        // plugins are disabled.
        if (context == null) {
            throw new InitializationException("host context is null");
        }

        PluginCallback callback = config.getCallback();
        // Events reported to listener reach the config callback, the broadcaster and the store.
        listener = new CompositePluginListener(callback);

        broadcaster = new PluginEventBroadcaster();
        listener.addListener(broadcaster);
        pluginStore = new PluginStore();
        listener.addListener(pluginStore);

        downloader = config.getDownloader();
        if (downloader == null) {
            // Without a downloader supplied by the config, a FileDownloader bound to the
            // application is used.
            downloader = new FileDownloader(context);
        }

        // Logging is configured here, before the framework objects below are built.
        Logger2.setDelegate(config.getLogDelegate());
        Logger2.setEnabled(config.isLogEnabled());

        installedPlugins = new InstalledPluginManager(context, config.getInstallOptions());
        pluginPackageManager = new PluginPackageManager(context, installedPlugins);
        // The loader's store is rooted at the installed-plugin manager's work directory.
        pluginLoader = new PluginLoader(new CollectionStore(context,installedPlugins.getPluginWorkDir()), listener);
    }

    public static synchronized void init(Application context, PluginConfig config) throws InitializationException {
        if (PatchProxy.proxy(new Object[]{context, config}, null, changeQuickRedirect, true, 436,
                new Class[]{Application.class, PluginConfig.class}, void.class).isSupported) {
            return;
        }

        // Public entry point; passing delay true means initPlugins runs immediately.
        initManager(context, config, true);
    }

    public static synchronized void initManager(Application context, PluginConfig config, boolean delay) throws InitializationException {
        if (PatchProxy.proxy(new Object[]{context, config, new Byte(delay ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 437, new Class[]{Application.class, PluginConfig.class, boolean.class},
                void.class).isSupported) {
            return;
        }

        try {
            // A second call fails even with identical arguments, and the catch below reports that
            // failure to the config callback.
            if (instance != null) {
                throw new InitializationException("plugin has already init");
            }

            if (context == null) {
                throw new InitializationException("application context is null");
            }

            // A disabled config returns without creating an instance, so getInstance stays null.
            if (!config.isEnabled()) {
                return;
            }

            instance = new PluginManager(context, config);
            instance.readCpuAbi();
            // With delay false the caller must call initPlugins later, or loadPluginsAsync refuses
            // to run.
            if (delay) {
                instance.initPlugins();
            }

        } catch (Throwable e) {
            // Every failure, including the checks above, goes to the config's callback before
            // being rethrown; any other throwable is wrapped in an InitializationException.
            PluginCallback callback = config.getCallback();
            if (callback != null) {
                callback.onError(e);
            }

            if (e instanceof InitializationException) {
                throw e;
            }

            throw new InitializationException(e);
        }
    }
}

/*
 * Loads the tracking SDK's saved state from one private SharedPreferences file named
 * "com.base.trackingdata". initLoader must run once before loadPersistent. It creates the
 * singleton, keeps the application context and starts an asynchronous load whose Future goes into
 * a static field. loadPersistent then maps a key to a new persistent object wrapping that same
 * Future, so every returned object reads the same file.
 */
package com.base.trackingdata.storage.presistent.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.storage.presistent.LoginId;
import com.base.trackingdata.storage.presistent.RemoteSDKConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

/**
 * describe: 本地持久化数据加载入口
 */
@SuppressWarnings("unchecked")
public class PersistentLoader {

    /**
     * Passed to PatchProxy.proxy at each method entry; when the proxy reports isSupported, its
     * result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Context context;
    /**
     * Set once by the constructor and shared by every object loadPersistent returns; they wait on
     * it for the loaded preferences.
     */
    private static Future<SharedPreferences> storedPreferences;
    private static PersistentLoader instance;

    private PersistentLoader(Context context) {
        PersistentLoader.context = context.getApplicationContext();
        final SharedPreferencesLoader loader = new SharedPreferencesLoader();
        storedPreferences = loader.loadPreferences(context, "com.base.trackingdata");
    }

    /**
      * describe: 第一次加载本地文件的时候，调用此方法
     */
    public static synchronized PersistentLoader initLoader(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2549, new Class[]{Context.class}, PersistentLoader.class);
        if (patchProxyResult.isSupported) {
            return (PersistentLoader) patchProxyResult.result;
        }
        // Only the first call builds the loader; later calls return it and do not use their
        // context argument.
        if (instance == null) {
            instance = new PersistentLoader(context);
        }
        return instance;
    }

    /**
     * describe: 根据key，获取不同的本地持久化对象
     */
    public static PersistentIdentity loadPersistent(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 2550, new Class[]{String.class}, PersistentIdentity.class);
        if (patchProxyResult.isSupported) {
            return (PersistentIdentity) patchProxyResult.result;
        }
        if (instance == null) {
            // Thrown when initLoader has never run, since storedPreferences would still be unset.
            throw new RuntimeException("you should call 'PersistentLoader.initLoader(Context)' first");
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Each call returns a fresh object, e.g. two calls with "LOGINID" give two LoginId
        // instances over one Future; unknown keys give null.
        switch (key) {
            case "TRACK_CONFIG":
                return new RemoteSDKConfig(storedPreferences);
            case "LOGINID":
                return new LoginId(storedPreferences);
            default:
                return null;
        }
    }
}

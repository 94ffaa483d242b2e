/*
 * Holds process-wide settings for the cache back ends: disk path, maximum disk size, disk
 * revision, memory size, and shared-preferences name and mode. Callers chain the config methods,
 * which return the same instance, and call init with a Context. Each getter substitutes a default
 * when the stored value is unset (an empty or null string, a value at or below zero, or zero for
 * the mode). init records the application context and fills DEFAULT_DISK_CACHE_PATH.
 */
package com.base.cachelib;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CacheInstaller {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Equals 50 * 1024 * 1024.
     */
    public static final long DEFAULT_MAX_DISK_CACHE_SIZE = 52428800;
    public static final int DEFAULT_DISK_VERSION = 1;
    /**
     * Computed once at class load as one eighth of the heap limit; a maxMemory of 268435456 gives
     * 33554432.
     */
    private static final int DEFAULT_MEMORY_CACHE_SIZE = ((int) (Runtime.getRuntime().maxMemory() / 8));
    private static final int DEFAULT_SHARED_PREF_MODE = 0;
    private static final String DEFAULT_SHARED_PREF_NAME = "wtf_shared_pref";
    /**
     * Stays null until init runs, so getDiskCachePath can return null before then when no path is
     * configured.
     */
    public static String DEFAULT_DISK_CACHE_PATH;
    private static CacheInstaller INSTANCE = null;
    private Context mContext;
    private String mDiskCachePath;
    private long mMaxDiskCacheSize;
    private int mDiskCacheRev;
    private int mMemoryCacheSize;
    private String mSharedPrefCacheName;
    private int mSharedPrefCacheMode;

    private CacheInstaller() {
    }

    public static CacheInstaller getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 447, new Class[0], CacheInstaller.class);
        if (proxy.isSupported) {
            return (CacheInstaller) proxy.result;
        }
        // The lock is taken only while INSTANCE is still null, and the second check stops two
        // threads that both passed the first check from each creating an instance.
        if (INSTANCE == null) {
            synchronized (CacheInstaller.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CacheInstaller();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * A size or revision of zero or below is stored as given and replaced by the defaults in the
     * getters.
     */
    public CacheInstaller configDiskCache(String str, long j, int i) {
        this.mDiskCachePath = str;
        this.mMaxDiskCacheSize = j;
        this.mDiskCacheRev = i;
        return this;
    }

    public CacheInstaller configMemoryCache(int i) {
        this.mMemoryCacheSize = i;
        return this;
    }

    public CacheInstaller configSharedPrefCache(String str, int i) {
        this.mSharedPrefCacheName = str;
        this.mSharedPrefCacheMode = i;
        return this;
    }

    public String getDiskCachePath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 449, new Class[0], String.class);
        // A null or empty path falls back to DEFAULT_DISK_CACHE_PATH, the context's cache
        // directory once init has run.
        return proxy.isSupported ? (String) proxy.result : TextUtils.isEmpty(this.mDiskCachePath) ? DEFAULT_DISK_CACHE_PATH : this.mDiskCachePath;
    }

    public int getDiskCacheRev() {
        int i = this.mDiskCacheRev;
        return i <= 0 ? DEFAULT_DISK_VERSION : i;
    }

    public Context getGlobeContext() {
        return this.mContext;
    }

    public long getMaxDiskCacheSize() {
        long j = this.mMaxDiskCacheSize;
        return j <= 0 ? DEFAULT_MAX_DISK_CACHE_SIZE : j;
    }

    public int getMemoryCacheSize() {
        int i = this.mMemoryCacheSize;
        return i <= 0 ? DEFAULT_MEMORY_CACHE_SIZE : i;
    }

    public int getSharedPrefCacheMode() {
        int i = this.mSharedPrefCacheMode;
        // DEFAULT_SHARED_PREF_MODE is also 0, so whatever value is stored is returned as is.
        return i == 0 ? DEFAULT_SHARED_PREF_MODE : i;
    }

    public String getSharedPrefCacheName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 450, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : TextUtils.isEmpty(this.mSharedPrefCacheName) ? DEFAULT_SHARED_PREF_NAME : this.mSharedPrefCacheName;
    }

    public void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 448, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Keeps the application context rather than the passed one, so the singleton does not
            // hold on to a shorter-lived Context.
            this.mContext = context.getApplicationContext();
            DEFAULT_DISK_CACHE_PATH = this.mContext.getCacheDir().getPath();
            // An unset path becomes the files directory; after init the cache-directory default is
            // reached only if configDiskCache later stores an empty path.
            if (TextUtils.isEmpty(this.mDiskCachePath)) {
                this.mDiskCachePath = this.mContext.getFilesDir().getPath();
            }
        }
    }
}

/*
 * Single facade over four storage back ends (memory, shared preferences and two disk wrappers)
 * that wraps values in CacheData on write and unwraps them on read. Each public method first
 * passes its arguments to PatchProxy.proxy with changeQuickRedirect and a per-method number; when
 * the result reports isSupported, that result is returned and the local body is skipped. Disk
 * reads treat cacheDiskCacheWrapper as a secondary source: a hit found only there is copied into
 * diskCacheWrapper and removed from the secondary, so later reads hit the primary. The wrapper
 * references are fetched once in the private constructor and shared by every call.
 */
package com.base.cachelib;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.bean.CacheData;
import com.base.cachelib.core.wrapper.CacheDiskCacheWrapper;
import com.base.cachelib.core.wrapper.DiskCacheWrapper;
import com.base.cachelib.core.wrapper.MemoryCacheWrapper;
import com.base.cachelib.core.wrapper.SharedPreferencesWrapper;
import com.base.cachelib.interfaces.ICache;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.TimeUnit;

public class CacheHelper implements ICache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CacheHelper INSTANCE;
    private SharedPreferencesWrapper sharedPrefWrapper;
    private MemoryCacheWrapper memoryCacheWrapper;
    private DiskCacheWrapper diskCacheWrapper;
    private CacheDiskCacheWrapper cacheDiskCacheWrapper;

    /**
     * Runs only from getInstance, so each wrapper's own getInstance is called once for the
     * lifetime of the held INSTANCE.
     */
    private CacheHelper() {
        this.sharedPrefWrapper = SharedPreferencesWrapper.getInstance();
        this.memoryCacheWrapper = MemoryCacheWrapper.getInstance();
        this.diskCacheWrapper = DiskCacheWrapper.getInstance();
        this.cacheDiskCacheWrapper = CacheDiskCacheWrapper.getInstance();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards, unless the proxy
     * supplies a result instead.
     */
    public static CacheHelper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 433, new Class[0], CacheHelper.class);
        if (proxy.isSupported) {
            return (CacheHelper) proxy.result;
        }
        if (INSTANCE == null) {
            INSTANCE = new CacheHelper();
        }
        return INSTANCE;
    }

    @Override // com.base.cachelib.interfaces.ICache
    public void clearAllCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 437, new Class[0], Void.TYPE).isSupported) {
            // Clears every back end in turn: memory, shared preferences, then both disk stores.
            this.memoryCacheWrapper.clear();
            this.sharedPrefWrapper.clear();
            this.diskCacheWrapper.clear();
            this.cacheDiskCacheWrapper.clear();
        }
    }

    @Override // com.base.cachelib.interfaces.ICache
    public void clearAllDiskCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 434, new Class[0], Void.TYPE).isSupported) {
            // Both disk stores are cleared, so getDiskCache cannot find an entry in the secondary
            // store and move it back into the primary.
            this.diskCacheWrapper.clear();
            this.cacheDiskCacheWrapper.clear();
        }
    }

    @Override // com.base.cachelib.interfaces.ICache
    public void clearAllMemoryCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 435, new Class[0], Void.TYPE).isSupported) {
            this.memoryCacheWrapper.clear();
        }
    }

    @Override // com.base.cachelib.interfaces.ICache
    public void clearAllSharedPrefCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 436, new Class[0], Void.TYPE).isSupported) {
            this.sharedPrefWrapper.clear();
        }
    }

    @Override // com.base.cachelib.interfaces.ICache
    public <T> T getDiskCache(String str, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls}, this, changeQuickRedirect, false, 444, new Class[]{String.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // Both stores are read up front, even when a primary hit makes the second read's result
        // unused.
        CacheData cacheData = this.diskCacheWrapper.get(str, null, cls);
        CacheData cacheData2 = this.cacheDiskCacheWrapper.get(str, null, cls);
        // The primary store wins; an entry whose data is null counts as a miss and falls through
        // to the secondary.
        if (cacheData != null && cacheData.getData() != null) {
            return (T) cacheData.getData();
        }
        // Returns null when neither store holds non-null data for the key.
        if (cacheData2 == null || cacheData2.getData() == null) {
            return null;
        }
        // Moves the entry into the primary store, keeping its original CacheData, then drops it
        // from the secondary; the put comes first so the value is never absent from both between
        // the two steps.
        this.diskCacheWrapper.put(str, cacheData2);
        this.cacheDiskCacheWrapper.remove(str);
        return (T) cacheData2.getData();
    }

    @Override // com.base.cachelib.interfaces.ICache
    public <T> T getMemoryCache(String str, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls}, this, changeQuickRedirect, false, 445, new Class[]{String.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        CacheData cacheData = this.memoryCacheWrapper.get(str, null, cls);
        if (cacheData == null || cacheData.getData() == null) {
            return null;
        }
        return (T) cacheData.getData();
    }

    @Override // com.base.cachelib.interfaces.ICache
    public <T> T getSharedPrefCache(String str, Object obj, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, obj, cls}, this, changeQuickRedirect, false, 446, new Class[]{String.class, Object.class, Class.class}, Object.class);
        // Passes obj to the wrapper's get, where the other reads pass null, and returns the data
        // of whatever CacheData comes back.
        return proxy.isSupported ? (T) proxy.result : this.sharedPrefWrapper.get(str, obj, cls).getData();
    }

    @Override // com.base.cachelib.interfaces.ICache
    public <T> boolean putDiskCache(String str, T t, long j, TimeUnit timeUnit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, t, new Long(j), timeUnit}, this, changeQuickRedirect, false, 441, new Class[]{String.class, Object.class, Long.TYPE, TimeUnit.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The entry records the current time together with the duration, for example j = 10 with
        // TimeUnit.MINUTES, so the stored CacheData carries both its creation time and lifetime.
        return this.diskCacheWrapper.put(str, new CacheData(System.currentTimeMillis(), j, timeUnit, t));
    }

    @Override // com.base.cachelib.interfaces.ICache
    public <T> boolean putMemoryCache(String str, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, t}, this, changeQuickRedirect, false, 442, new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Memory entries are built with the no-argument constructor, so no creation time or
        // lifetime is set, only the data.
        CacheData cacheData = new CacheData();
        cacheData.setData(t);
        return this.memoryCacheWrapper.put(str, cacheData);
    }

    @Override // com.base.cachelib.interfaces.ICache
    public <T> boolean putSharedPrefCache(String str, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, t}, this, changeQuickRedirect, false, 443, new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        CacheData cacheData = new CacheData();
        cacheData.setData(t);
        // The wrapper's put is called for its effect only; this method returns true whatever the
        // put does.
        this.sharedPrefWrapper.put(str, cacheData);
        return true;
    }

    @Override // com.base.cachelib.interfaces.ICache
    public boolean removeDiskCache(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 438, new Class[]{String.class}, Boolean.TYPE);
        // Both disk stores are always removed from; true only when both removals returned true.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.diskCacheWrapper.remove(str) & this.cacheDiskCacheWrapper.remove(str);
    }

    @Override // com.base.cachelib.interfaces.ICache
    public boolean removeMemoryCache(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 439, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.memoryCacheWrapper.remove(str);
    }

    @Override // com.base.cachelib.interfaces.ICache
    public boolean removeSharedPrefCache(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 440, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.sharedPrefWrapper.remove(str);
    }
}

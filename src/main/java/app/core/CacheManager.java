/*
 * Fronts three caches behind a lazily created shared instance. The expiring cache backs put,
 * containsInCache and getWithDefault. The memory and disk pair backs putWithExpiry,
 * containsEverywhere and get. get prefers memory and copies disk hits into memory. Each method
 * first checks PatchProxy for a replacement result.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.bean.CacheData;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.TimeUnit;

public class CacheManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static CacheManager instance;
    public MemoryCache memoryCache;
    public DiskCache diskCache;
    public ExpiringCache expiringCache;

    /**
     * expiringCache is obtained before CacheInitializer.init runs, and the memory and disk caches
     * only after it.
     */
    public CacheManager() {
        expiringCache = ExpiringCache.getInstance();
        CacheInitializer.init();
        memoryCache = MemoryCache.getInstance();
        diskCache = DiskCache.getInstance();
    }

    public static CacheManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1010, new Class[0], CacheManager.class);
        if (proxy.isSupported) {
            return (CacheManager) proxy.result;
        }
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * 判断expiringCache中是否存在该key
     */
    public boolean containsInCache(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1017, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return expiringCache.containsKey(key);
    }

    /**
     * 判断一个缓存是否在内存和磁盘同时存在
     */
    public boolean containsEverywhere(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1015, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Short-circuit evaluation means the disk is not queried when memory lacks the key; the
        // result is false if either cache misses.
        boolean result = memoryCache.containsKey(key) && diskCache.containsKey(key);
        return result;
    }

    /**
     * 仅内存缓存，带过期时间
     */
    public <T> boolean putWithExpiry(String key, T t, long duration, TimeUnit timeUnit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, t, Long.valueOf(duration), timeUnit}, this, changeQuickRedirect, false, 1018, new Class[]{String.class, Object.class, Long.TYPE, TimeUnit.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The entry stores the current time with the duration and its unit; for example, duration
        // 5 with TimeUnit.MINUTES records a five-minute span starting now.
        CacheData<T> cacheData = new CacheData<>(System.currentTimeMillis(), duration, timeUnit, t);
        boolean result1 = memoryCache.put(key, cacheData);
        return result1;
    }

    /**
     * 存入expiringCache，无过期时间
     */
    public <T> boolean put(String key, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, t}, this, changeQuickRedirect, false, 1020, new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // No creation time or duration is set on this entry, and put reports true whatever the
        // cache does.
        CacheData<T> cacheData = new CacheData<>();
        cacheData.setData(t);
        this.expiringCache.put(key, cacheData);
        return true;
    }

    /**
     * 取出缓存，如果内存中没有，会去磁盘中取出来返回并放入内存
     * 可能为null
     */
    public <T> T get(String key, Class<T> clz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, clz}, this, changeQuickRedirect, false, 1021, new Class[]{String.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // Both lookups run before either is checked, so the disk is read even when memory already
        // has the value.
        CacheData<T> cacheData = memoryCache.get(key, null, clz);
        CacheData<T> diskCacheData = diskCache.get(key, null, clz);
        if (cacheData != null && cacheData.getData() != null) {
            return cacheData.getData();
        }
        // A disk hit is written back to memory so that the next get for this key can be served
        // from memory.
        if (diskCacheData != null && diskCacheData.getData() != null) {
            memoryCache.put(key, diskCacheData);
            diskCache.containsKey(key);
            return diskCacheData.getData();
        }
        return null;
    }

    /**
     * 取出缓存 不会去查询磁盘
     */
    public <T> T getWithDefault(String key, Object d, Class<T> clz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, d, clz}, this, changeQuickRedirect, false, 1023, new Class[]{String.class, Object.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // Queries only the expiring cache, passing d as its default, and returns the data of
        // whatever entry it gives back.
        CacheData<T> cacheData = expiringCache.get(key, d, clz);
        return cacheData.getData();
    }
}

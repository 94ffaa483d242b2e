/*
 * Holds cached entries in process memory in one shared LruCache whose capacity comes from
 * CacheInstaller's memory cache size and whose entries are weighed through SizeUtil. Entries are
 * stored as whole CacheData objects, and put relies on get's expiry test to decide whether a key
 * is taken. remove and clear act on the LruCache directly. Every method first asks
 * PatchProxy.proxy and returns its result when that reports isSupported.
 */
package com.base.cachelib.core.wrapper;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.CacheInstaller;
import com.base.cachelib.bean.CacheData;
import com.base.cachelib.core.CacheWrapper;
import com.base.cachelib.utils.SizeUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * <h2>单例实现-内存缓存</h2>
 */
public class MemoryCacheWrapper implements CacheWrapper {

    private static MemoryCacheWrapper INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getCacheSize runs during field initialization, so the capacity is read once, when the
     * singleton is built. LruCache evicts least recently used entries once the summed sizeOf
     * values exceed it, so both must use the same unit.
     */
    private LruCache<String, Object> memoryCache = new LruCache(getCacheSize()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int sizeOf(String key, Object obj) {
            if (true) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, obj}, this, changeQuickRedirect, false, 561, new Class[]{String.class, Object.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
            }
            // Every value stored by put is a CacheData, so it is weighed by SizeUtil.getValueSize;
            // the Bitmap branch applies only to values that are Bitmaps themselves. The size is
            // narrowed to int, and LruCache throws if it is negative.
            return (int) (Bitmap.class.isAssignableFrom(obj.getClass()) ? SizeUtil.getBitmapSize((Bitmap) obj) : SizeUtil.getValueSize(obj));
        }

        @Override
        public int sizeOf(Object obj, Object obj2) {
            if (true) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 562, new Class[]{Object.class, Object.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
            }
            return sizeOf((String) obj, obj2);
        }
    };

    private MemoryCacheWrapper() {

    }

    private int getCacheSize() {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 556, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        CacheInstaller instance = CacheInstaller.getInstance();
        return instance.getMemoryCacheSize();
    }

    public static MemoryCacheWrapper getInstance() {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 555, new Class[0], MemoryCacheWrapper.class);
            if (proxyResult.isSupported) {
                return (MemoryCacheWrapper) proxyResult.result;
            }
        }
        // The check under the lock stops two threads that both saw null from each building a
        // wrapper with its own LruCache.
        if (INSTANCE == null) {
            synchronized (MemoryCacheWrapper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MemoryCacheWrapper();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public <T> CacheData<T> get(String key, Object obj, Class<T> clazz) {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, obj, clazz}, this, changeQuickRedirect, false, 557, new Class[]{String.class, Object.class, Class.class}, CacheData.class);
            if (proxyResult.isSupported) {
                return (CacheData) proxyResult.result;
            }
        }
        // obj and clazz are ignored, and the stored value is cast to CacheData; LruCache.get
        // throws on a null key.
        Object obj2 = memoryCache.get(key);
        // A miss or an expired entry returns null, unlike the disk wrappers, which return an
        // empty CacheData.
        return obj2 != null && !((CacheData) obj2).isExpired() ? (CacheData) obj2 : null;
    }

    @Override
    public <T> boolean put(String key, CacheData<T> data) {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, data}, this, changeQuickRedirect, false, 558, new Class[]{String.class, CacheData.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // A live entry is never overwritten; callers must remove it first, and get here also
        // refreshes its LRU order. An expired one is replaced.
        if (data == null || data.getData() == null || get(key, null, null) != null) {
            return false;
        }
        memoryCache.put(key, data);
        return true;
    }

    @Override
    public void clear() {
        if (true) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 559, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        // evictAll empties every entry; the capacity stays as set at construction.
        memoryCache.evictAll();
    }

    @Override
    public boolean remove(String key) {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 560, new Class[]{String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // LruCache.remove returns the previous value, so the result is false when the key held
        // nothing.
        Object remove = memoryCache.remove(key);
        return remove != null;
    }
}

/*
 * Provides one shared disk cache for byte arrays, Bitmaps and Serializable values, backed by a
 * DiskCacheProvider built from CacheInstaller's default path, version and size constants.
 * getInstance creates the wrapper once, and its constructor opens the provider. get, put, clear
 * and remove each rebuild the provider through open when it reports closed, then get and put pick
 * a provider method from the value's class. Every method first asks PatchProxy.proxy, and when the
 * result reports isSupported it returns that result instead of running its own body.
 */
package com.base.cachelib.core.wrapper;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.CacheInstaller;
import com.base.cachelib.bean.CacheData;
import com.base.cachelib.core.CacheWrapper;
import com.base.cachelib.core.provider.DiskCacheProvider;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.Serializable;

/**
 * <h2>单例实现-硬盘缓存</h2>
 */
public class CacheDiskCacheWrapper implements CacheWrapper {

    /**
     * Passed to each PatchProxy.proxy call in this class; no code in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //数据缓存提供者
    private DiskCacheProvider provider;

    //构造方法
    private CacheDiskCacheWrapper() {
        open();
    }

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * wrapper.
     */
    private static volatile CacheDiskCacheWrapper instance;

    /**
     * Returns the shared wrapper; it is built and its provider opened on the first call, then
     * kept in a static field.
     */
    public static CacheDiskCacheWrapper getInstance() {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 544, new Class[0], CacheDiskCacheWrapper.class);
            if (proxyResult.isSupported) {
                return (CacheDiskCacheWrapper) proxyResult.result;
            }
        }
        // The unlocked check skips synchronization once the wrapper exists; the check inside the
        // lock stops two threads that both saw null from each building a wrapper and a provider.
        if (instance == null) {
            synchronized (CacheDiskCacheWrapper.class) {
                if (instance == null) {
                    instance = new CacheDiskCacheWrapper();
                }
            }
        }
        return instance;
    }

    //打开相关实例
    private void open() {
        if (true) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 543, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        CacheInstaller.getInstance();
        // The path, version 1 and the 52428800-byte (50 × 1024 × 1024, i.e. 50 MB) limit come from
        // CacheInstaller's defaults rather than the installer's getters.
        provider = new DiskCacheProvider(new File(CacheInstaller.DEFAULT_DISK_CACHE_PATH), CacheInstaller.DEFAULT_DISK_VERSION, CacheInstaller.DEFAULT_MAX_DISK_CACHE_SIZE);
    }

    @Override
    public <T> CacheData<T> get(String key, Object obj, Class<T> clazz) {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, obj, clazz}, this, changeQuickRedirect, false, 545, new Class[]{String.class, Object.class, Class.class}, CacheData.class);
            if (proxyResult.isSupported) {
                return (CacheData) proxyResult.result;
            }
        }
        // A closed provider is replaced by a new one over the same default directory before
        // reading.
        if (provider.isClosed()) {
            open();
        }
        CacheData<T> cacheData = null;
        try {
            Class<?> type = clazz;
            // The requested class picks the reader: exactly byte[] or Bitmap use their own, any
            // other Serializable class uses getObject, and other classes read nothing. A null
            // clazz makes isAssignableFrom throw inside the try.
            if (type == byte[].class) {
                cacheData = (CacheData<T>) provider.getBytes(key);
            } else if (type == Bitmap.class) {
                cacheData = (CacheData<T>) provider.getBitmap(key);
            } else if (Serializable.class.isAssignableFrom(type)) {
                cacheData = provider.getObject(key);
            }
            // A miss, an unsupported class or an expired entry becomes an empty CacheData rather
            // than null; null is returned when something throws before cacheData is assigned.
            if (cacheData == null || cacheData.isExpired()) {
                cacheData = new CacheData<>();
            }
        } catch (Exception e) {
        }

        return cacheData;
    }

    @Override
    public <T> boolean put(String key, CacheData<T> data) {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, data}, this, changeQuickRedirect, false, 546, new Class[]{String.class, CacheData.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // These inputs are rejected before the provider is checked or reopened.
        if (data == null || data.getData() == null || TextUtils.isEmpty(key)) {
            return false;
        }

        if (provider.isClosed()) {
            open();
        }
        try {
            // The payload's runtime class picks the writer, so a String payload goes to putObject
            // with the whole CacheData; a payload that is not byte[], Bitmap or Serializable, or a
            // write that throws, ends at false.
            Class<?> clazz = data.getData().getClass();
            if (clazz == byte[].class) {
                return provider.putBytes(key, (CacheData<byte[]>) data);
            } else if (clazz == Bitmap.class) {
                return provider.putBitmap(key, (CacheData<Bitmap>) data);
            } else if (Serializable.class.isAssignableFrom(clazz)) {
                return provider.putObject(key, data);
            }
        } catch (Exception e) {
        }

        return false;
    }

    @Override
    public void clear() {
        if (true) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 547, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        if (provider.isClosed()) {
            open();
        }
        provider.clear();
    }

    @Override
    public boolean remove(String key) {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 548, new Class[]{String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (provider.isClosed()) {
            open();
        }
        return provider.remove(key);
    }
}

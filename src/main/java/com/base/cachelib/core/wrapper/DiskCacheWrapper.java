/*
 * Keeps one shared disk cache for byte arrays, Bitmaps and Serializable values on a
 * DiskCacheProvider whose directory, version and maximum size are read from the CacheInstaller
 * instance each time open runs. getInstance builds the wrapper once, and its constructor opens the
 * provider. get, put, clear and remove reopen the provider when it reports closed, and get and put
 * then pick a provider method from the value's class. Every method first asks PatchProxy.proxy and
 * returns its result when that reports isSupported.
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
public class DiskCacheWrapper implements CacheWrapper {

    /**
     * Passed to each PatchProxy.proxy call in this class; no code in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //数据缓存提供者
    private DiskCacheProvider provider;

    //单例实例
    private static volatile DiskCacheWrapper sInstance;

    //构造方法
    private DiskCacheWrapper() {
        open();
    }

    /**
     * Every call returns the same shared instance, so callers share one provider.
     */
    public static DiskCacheWrapper getInstance() {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 550, new Class[0], DiskCacheWrapper.class);
            if (proxyResult.isSupported) {
                return (DiskCacheWrapper) proxyResult.result;
            }
        }
        // The unlocked check skips synchronization once built; the check under the lock stops two
        // racing threads from each constructing a wrapper and opening a second provider.
        if (sInstance == null) {
            synchronized (DiskCacheWrapper.class) {
                if (sInstance == null) {
                    sInstance = new DiskCacheWrapper();
                }
            }
        }
        return sInstance;
    }

    //打开相关实例
    private void open() {
        if (true) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 549, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        CacheInstaller instance = CacheInstaller.getInstance();
        // Because the getters are read on every open, a provider rebuilt after closing uses the
        // path, version and size the installer reports at that moment, not those from the first
        // open.
        provider = new DiskCacheProvider(new File(instance.getDiskCachePath()),instance.getDiskCacheRev(),instance.getMaxDiskCacheSize());
    }

    @Override
    public <T> CacheData<T> get(String key, Object obj, Class<T> clazz) {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, obj, clazz}, this, changeQuickRedirect, false, 551, new Class[]{String.class, Object.class, Class.class}, CacheData.class);
            if (proxyResult.isSupported) {
                return (CacheData) proxyResult.result;
            }
        }
        // A closed provider is swapped for a new one before the read; the same check precedes put,
        // clear and remove.
        if (provider.isClosed()) {
            open();
        }
        CacheData<T> cacheData = null;
        try {
            Class<?> type = clazz;
            // The requested class decides the reader: exact byte[] and Bitmap have their own, any
            // other Serializable class uses getObject, and other classes leave cacheData null.
            if (type == byte[].class) {
                cacheData = (CacheData<T>) provider.getBytes(key);
            } else if (type == Bitmap.class) {
                cacheData = (CacheData<T>) provider.getBitmap(key);
            } else if (Serializable.class.isAssignableFrom(type)) {
                cacheData = provider.getObject(key);
            }
            // Callers get an empty CacheData, not null, on a miss, an unsupported class or expiry;
            // if a provider call or a null clazz throws before assignment, the catch leaves null
            // to be returned.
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
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, data}, this, changeQuickRedirect, false, 552, new Class[]{String.class, CacheData.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Rejects a null or payload-less CacheData and a null or empty key without opening the
        // provider.
        if (data == null || data.getData() == null || TextUtils.isEmpty(key)) {
            return false;
        }

        if (provider.isClosed()) {
            open();
        }
        try {
            // The payload's runtime class picks the writer; a String payload, for example, is
            // neither byte[] nor Bitmap but is Serializable, so putObject stores it.
            // Non-Serializable payloads and writes that throw return false.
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
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 553, new Class[0], Void.TYPE).isSupported) {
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
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 554, new Class[]{String.class}, Boolean.TYPE);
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

/*
 * Stores single values through a SharedPreferencesProvider: strings, ints, floats, longs, booleans
 * and string sets with typed calls, and other Serializable values through putSerializable and
 * getSerializable. put passes only data.getData() to the provider, and get wraps what is read in a
 * fresh CacheData, so no other CacheData fields are carried through. Every method first asks
 * PatchProxy.proxy and returns its result when that reports isSupported.
 */
package com.base.cachelib.core.wrapper;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.bean.CacheData;
import com.base.cachelib.core.CacheWrapper;
import com.base.cachelib.core.provider.SharedPreferencesProvider;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;
import java.util.Set;

/**
 * <h2>单例实现-SharedPreferences缓存</h2>
 */
public class SharedPreferencesWrapper implements CacheWrapper {
    private static SharedPreferencesWrapper INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created with the wrapper, so the singleton uses this one provider for every call.
     */
    private SharedPreferencesProvider provider = new SharedPreferencesProvider();

    private SharedPreferencesWrapper() {

    }

    public static SharedPreferencesWrapper getInstance() {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 563, new Class[0], SharedPreferencesWrapper.class);
            if (proxyResult.isSupported) {
                return (SharedPreferencesWrapper) proxyResult.result;
            }
        }
        // The check under the lock stops two racing threads from each building a wrapper.
        if (INSTANCE == null) {
            synchronized (SharedPreferencesWrapper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SharedPreferencesWrapper();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public <T> CacheData<T> get(String key, Object defaultValue, Class<T> type) {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defaultValue, type}, this, changeQuickRedirect, false, 564, new Class[]{String.class, Object.class, Class.class}, CacheData.class);
            if (proxyResult.isSupported) {
                return (CacheData) proxyResult.result;
            }
        }
        CacheData<T> cacheData = new CacheData<>();
        try {
            // Each test asks whether type is the named class or a supertype of it, and the first
            // match wins; for example Object.class or Serializable.class match the String branch,
            // so getString runs and a non-String defaultValue fails its cast.
            if (type.isAssignableFrom(String.class)) {
                cacheData.setData((T) provider.getString(key, ((String) defaultValue)));
            } else if (type.isAssignableFrom(Integer.class)) {
                cacheData.setData((T) ((Integer) provider.getInt(key, ((Integer) defaultValue))));
            } else if (type.isAssignableFrom(Float.class)) {
                cacheData.setData((T) ((Float) provider.getFloat(key, ((Float) defaultValue))));
            } else if (type.isAssignableFrom(Long.class)) {
                cacheData.setData((T) ((Long) provider.getLong(key, ((Long) defaultValue))));
            } else if (type.isAssignableFrom(Boolean.class)) {
                cacheData.setData((T) ((Boolean) provider.getBoolean(key, ((Boolean) defaultValue))));
            } else if (type.isAssignableFrom(Set.class)) {
                cacheData.setData((T) provider.getStringSet(key, ((Set) defaultValue)));
            } else if (defaultValue instanceof Serializable || Serializable.class.isAssignableFrom(type)) {
                cacheData.setData(provider.getSerializable(key, type));
            }
        } catch (Exception e) {
        }
        // A failed cast, a provider error or an unmatched type leaves the CacheData without data,
        // so this body never returns null.
        return cacheData;
    }

    @Override
    public <T> boolean put(String key, CacheData<T> data) {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, data}, this, changeQuickRedirect, false, 565, new Class[]{String.class, CacheData.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // A null or empty key, a null CacheData or a null payload returns false without writing.
        if (data == null || data.getData() == null || TextUtils.isEmpty(key)) {
            return false;
        }
        // These checks run before the Serializable one, so a String, Integer, Boolean, Long or
        // Float uses its typed writer even though each is Serializable; a Set goes to putStringSet
        // without its elements being checked, and a Double falls to putSerializable.
        if (data.getData() instanceof String) {
            provider.putString(key, ((String) data.getData()));
            // true is returned once the value is handed to the provider; the provider call's
            // return value is not used.
            return true;
        } else if (data.getData() instanceof Integer) {
            provider.putInt(key, ((Integer) data.getData()));
            return true;
        } else if (data.getData() instanceof Boolean) {
            provider.putBoolean(key, ((Boolean) data.getData()));
            return true;
        } else if (data.getData() instanceof Long) {
            provider.putLong(key, ((Long) data.getData()));
            return true;
        } else if (data.getData() instanceof Set) {
            provider.putStringSet(key, ((Set) data.getData()));
            return true;
        } else if (data.getData() instanceof Float) {
            provider.putFloat(key, ((Float) data.getData()));
            return true;
        } else if (data.getData() instanceof Serializable) {
            provider.putSerializable(key, ((Serializable) data.getData()));
            return true;
        }

        // Only a payload that matches none of the above and is not Serializable reaches this
        // false.
        return false;
    }

    @Override
    public void clear() {
        if (true) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 566, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        provider.clear();
    }

    @Override
    public boolean remove(String key) {
        if (true) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 567, new Class[]{String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // The result is true whether or not the key existed.
        provider.remove(key);
        return true;
    }
}

/*
 * Wraps one SharedPreferences file, picked by the context, name and mode held in the
 * CacheInstaller singleton, with typed getters and writers. Every public method first passes its
 * arguments to PatchProxy.proxy along with the static changeQuickRedirect. When the result reports
 * isSupported, the method returns at once: getters return the proxy's result, and the preferences
 * are neither read nor written. Otherwise getters read straight from SharedPreferences with the
 * caller's default, and each writer stages one change on the instance's single Editor and calls
 * apply. Serializable objects are stored as strings through ConvertUtils, so putSerializable and
 * getSerializable must use the same key.
 */
package com.base.cachelib.core.provider;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.CacheInstaller;
import com.base.cachelib.utils.ConvertUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;
import java.util.Set;

public class SharedPreferencesProvider {
    /**
     * The field is static and public, so every instance sees the same value; it goes into each
     * PatchProxy.proxy call and is used nowhere else in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SharedPreferences sharedPreferences;
    /**
     * The editor is created once in the constructor and reused by every writer, so all changes
     * from put, remove and clear pass through this one object before their apply.
     */
    private SharedPreferences.Editor editor;

    /**
     * Lint flags the edit() below because this method never applies it; each writer calls apply
     * later instead.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferencesProvider() {
        // The singleton must already hold a context, because getSharedPreferences is called on it
        // during construction.
        CacheInstaller config = CacheInstaller.getInstance();
        sharedPreferences = config.getGlobeContext().getSharedPreferences(config.getSharedPrefCacheName(),
                config.getSharedPrefCacheMode());
        editor = sharedPreferences.edit();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 535, new Class[0],
          Void.TYPE).isSupported) {
            return;
        }
        
        // Removes every key in this file, not only keys written by this class.
        editor.clear();
        editor.apply();
    }

    /**
     * 获取保存的boolean值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return 返回的结果
     */
    public Boolean getBoolean(String key, boolean defaultValue) {
        
        // The boolean goes into the argument array as a Byte, 1 for true and 0 for false, while
        // the type array still names Boolean.TYPE.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 540, new Class[]{String.class, Boolean.TYPE}, Boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Returns defaultValue when the key is absent. Android throws ClassCastException when the
        // key holds a different type, and this holds for every typed getter here.
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 获取保存的float值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return 返回的结果
     */
    public Float getFloat(String key, float defaultValue) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, Float.valueOf(defaultValue)}, this, changeQuickRedirect, false, 537, new Class[]{String.class, Float.TYPE}, Float.class);
        if (patchProxyResult.isSupported) {
            return (Float) patchProxyResult.result;
        }
        return sharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * 获取保存的int值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return 返回的结果
     */
    public Integer getInt(String key, int defaultValue) {
        
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, Integer.valueOf(defaultValue)}, this, changeQuickRedirect, false, 536, new Class[]{String.class, Integer.TYPE}, Integer.class);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 获取保存的long值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return 返回的结果
     */
    public Long getLong(String key, long defaultValue) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, Long.valueOf(defaultValue)}, this, changeQuickRedirect, false, 539, new Class[]{String.class, Long.TYPE}, Long.class);
        if (patchProxyResult.isSupported) {
            return (Long) patchProxyResult.result;
        }
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * 从本地获取序列化对象,返回要特别注意
     *
     * @param <T>       返回对象类型
     * @param key       key
     * @param classType 返回对象类型
     * @return T 返回的结果
     */
    public <T> T getSerializable(String key, Class<T> classType) {
        
        // The declared result class is Object.class and the cast to T is unchecked, so a wrong
        // type only fails where the caller uses the value.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, classType}, this, changeQuickRedirect, false, 542, new Class[]{String.class, Class.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        // This calls the class's own getString, so that call makes its own proxy check. A missing
        // key hands the empty-string default to stringToSerializable, and the result then depends
        // on that method.
        return ConvertUtils.stringToSerializable(getString(key, ""), classType);
    }

    /**
     * 获取保存的String值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return 返回的结果
     */
    public String getString(String key, String defaultValue) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 538, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * 获取保存的Set<String>值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return 返回的结果
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 541, new Class[]{String.class, Set.class}, Set.class);
        if (patchProxyResult.isSupported) {
            return (Set) patchProxyResult.result;
        }
        // The set is returned exactly as SharedPreferences gives it; no copy is made here.
        return sharedPreferences.getStringSet(key, defaultValue);
    }

    /**
     * 保存boolean值
     *
     * @param key   key
     * @param value 值
     */
    public void putBoolean(String key, boolean value) {
        // A supported proxy result skips both the put and the apply below.
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 529, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        editor.putBoolean(key, value);
        // apply updates the in-memory values at once, so the getters see them right away. The disk
        // write happens in the background and reports no failure back to this method.
        editor.apply();
    }

    /**
     * 保存float值
     *
     * @param key   key
     * @param value 值
     */
    public void putFloat(String key, float value) {
        if (PatchProxy.proxy(new Object[]{key, Float.valueOf(value)}, this, changeQuickRedirect, false, 532, new
          Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * 保存int值
     *
     * @param key   key
     * @param value 值
     */
    public void putInt(String key, int value) {
        // The int is autoboxed into the argument array, while the type array names Integer.TYPE.
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 527, new Class[]{String.class
          , Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 保存long值
     *
     * @param key   key
     * @param value 值
     */
    public void putLong(String key, Long value) {
        // Unlike the other writers, this one takes a boxed Long and names Long.class in the type
        // array. A null value passes the proxy check and then throws NullPointerException when it
        // is unboxed for putLong.
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 530, new Class[]{String.class
          , Long.class}, Void.TYPE).isSupported) {
            return;
        }
        
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 保存序列化对象
     *
     * @param key          key
     * @param serializable 序列化对象
     */
    public <T> void putSerializable(String key, Serializable serializable) {
        if (PatchProxy
                .proxy(new Object[]{key, serializable}, this, changeQuickRedirect, false, 533, new Class[]{String.class
                  , Serializable.class}, Void.TYPE).isSupported) {
            return;
        }
        
        // The object is stored as a String. getString on this key therefore returns the encoded
        // text, and getSerializable must be given a class that matches the stored object.
        editor.putString(key, ConvertUtils.serializableToString(serializable));
        editor.apply();
    }

    /**
     * 保存String值
     *
     * @param key   key
     * @param value 值
     */
    public void putString(String key, String value) {
        if (PatchProxy
                .proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 528, new Class[]{String.class
                  , String.class}, Void.TYPE).isSupported) {
            return;
        }
        
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 保存StringSet值
     *
     * @param key   key
     * @param value 值
     */
    public void putStringSet(String key, Set<String> value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 531, new Class[]{String.class
          , Set.class}, Void.TYPE).isSupported) {
            return;
        }
        
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * 删除某个key的值
     *
     * @param key key
     */
    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 534, new Class[]{String.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        // Removing a key that is absent still runs apply and leaves the stored values unchanged.
        editor.remove(key);
        editor.apply();
    }
}

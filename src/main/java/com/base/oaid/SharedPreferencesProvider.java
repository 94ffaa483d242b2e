/*
 * Wraps the private SharedPreferences file "game_oaid" in typed getters and setters; IdsManager
 * uses getString and putString under its OAID key. One Editor is created in the constructor and
 * reused by every write. Each write calls apply, so the change is saved asynchronously and no
 * success flag is returned. Getters read straight from SharedPreferences, so in the same process
 * they see values written earlier through apply. Every method first asks PatchProxy; when the
 * result reports isSupported, the method returns the proxy result or does nothing, without
 * touching the preferences.
 */
package com.base.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Set;

/**
 * SharedPreferences存取类
 * 功能说明：
 * <br>1. 根据context存取所有类型的SharedPreferences内容</br>
 * <br>2. 获取所有类型的SharedPreferences文件下内容</br>
 *
 * @see android.content.SharedPreferences
 */
public class SharedPreferencesProvider {

    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing store for all reads; opened once in the constructor.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Shared by all writers; each writer applies straight after its single edit, so no change
     * stays pending between calls.
     */
    private SharedPreferences.Editor editor;

    /**
     * The lint warning is suppressed because the editor is kept for later use and not committed
     * here.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferencesProvider(Context context) {
        this.sharedPreferences = context.getSharedPreferences("game_oaid", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * 清除SharedPreferences中的所有内容
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1779, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Removes every key in "game_oaid", including the stored OAID, and cached OAIDs in memory
        // are not touched.
        editor.clear();
        editor.apply();
    }

    /**
     * 获取SharedPreferences某Key下的布尔值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return value
     */
    public Boolean getBoolean(String key, boolean defaultValue) {
        // The boolean is boxed as Byte 1 or 0 in the argument array, while the type array declares
        // Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1784, new Class[]{String.class, Boolean.TYPE}, Boolean.class);
        return proxy.isSupported ? (Boolean) proxy.result : sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 获取SharedPreferences某Key下的浮点值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return value
     */
    public Float getFloat(String key, float defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Float(defaultValue)}, this, changeQuickRedirect, false, 1781, new Class[]{String.class, Float.TYPE}, Float.class);
        // The default is returned only when the key is absent.
        return proxy.isSupported ? (Float) proxy.result : sharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * 获取SharedPreferences某Key下的整型值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return value
     */
    public Integer getInt(String key, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 1780, new Class[]{String.class, Integer.TYPE}, Integer.class);
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return proxy.isSupported ? (Integer) proxy.result : sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 获取SharedPreferences某Key下的长整型值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return value
     */
    public Long getLong(String key, long defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(defaultValue)}, this, changeQuickRedirect, false, 1783, new Class[]{String.class, Long.TYPE}, Long.class);
        // Returns a boxed Long; the proxy result is cast the same way.
        return proxy.isSupported ? (Long) proxy.result : sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * 获取SharedPreferences某Key下的String值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return value
     */
    public String getString(String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 1782, new Class[]{String.class, String.class}, String.class);
        // IdsManager.init calls this with "" as the default, so a missing OAID reads back as "".
        return proxy.isSupported ? (String) proxy.result : sharedPreferences.getString(key, defaultValue);
    }

    /**
     * 获取SharedPreferences某Key下的字符串集合
     *
     * @param key           key
     * @param defaultValues 默认值
     * @return value
     */
    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValues}, this, changeQuickRedirect, false, 1785, new Class[]{String.class, Set.class}, Set.class);
        // The proxy result is cast to a raw Set.
        return proxy.isSupported ? (Set) proxy.result : sharedPreferences.getStringSet(key, defaultValues);
    }

    /**
     * 设置SharedPreferences某Key下的布尔值
     *
     * @param key   key
     * @param value 待设置的布尔值
     */
    public void putBoolean(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1774, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 设置SharedPreferences某Key下的浮点值
     *
     * @param key   key
     * @param value 待设置的浮点值
     */
    public void putFloat(String key, float value) {
        if (PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, 1777, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * 设置SharedPreferences某Key下的整型值
     *
     * @param key   key
     * @param value 待设置的整型值
     */
    public void putInt(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 1772, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 设置SharedPreferences某Key下的长整型值
     *
     * @param key   key
     * @param value 待设置的长整型值
     */
    public void putLong(String key, Long value) {
        // The value arrives as a boxed Long and is unboxed for editor.putLong, so a null value
        // throws NullPointerException.
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1775, new Class[]{String.class, Long.class}, Void.TYPE).isSupported) {
            return;
        }
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 设置SharedPreferences某Key下的字符串值
     *
     * @param key   key
     * @param value 待设置的字符串值
     */
    public void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1773, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // In SharedPreferences a null value works like remove for this key.
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 设置SharedPreferences某Key下的字符串集合
     *
     * @param key    key
     * @param values 待设置的字符串集合
     */
    public void putStringSet(String key, Set<String> values) {
        if (PatchProxy.proxy(new Object[]{key, values}, this, changeQuickRedirect, false, 1776, new Class[]{String.class, Set.class}, Void.TYPE).isSupported) {
            return;
        }
        // The set is handed to the editor as it is; apply writes it asynchronously.
        editor.putStringSet(key, values);
        editor.apply();
    }

    /**
     * 根据Key删除SharedPreferences文件中的内容
     *
     * @param key key
     */
    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1778, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing a key that is absent leaves the file unchanged.
        editor.remove(key);
        editor.apply();
    }
}

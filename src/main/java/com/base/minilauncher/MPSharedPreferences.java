/*
 * Wraps one private SharedPreferences file, mp_shared_pref, with typed getters and setters. The
 * constructor opens the file through the static MPContext.CONTEXT and creates a single editor that
 * all write methods reuse; each put, remove or clear stages its change and calls apply at once, so
 * writes are never batched. Getters read straight from the preferences and return boxed values,
 * falling back to the caller's default when the key is absent. Every method except the constructor
 * first consults PatchProxy and returns early when it reports isSupported.
 */
package com.base.minilauncher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Set;

public class MPSharedPreferences {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by every getter; obtained once in the constructor.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Kept for the object's lifetime so writes reuse one editor; each write method applies right
     * after staging, so no edit is left pending on it.
     */
    private SharedPreferences.Editor editor;
    private static final String DEFAULT_SHARED_PREF_NAME = "mp_shared_pref";
    private static final int DEFAULT_SHARED_PREF_MODE = Context.MODE_PRIVATE;

    /**
     * The lint warning is suppressed because the editor is created here but applied later, inside
     * the write methods.
     */
    @SuppressLint("CommitPrefEdits")
    public MPSharedPreferences() {
        // MPContext.CONTEXT must already be non-null when an instance is created; there is no
        // check here, so a null context fails with NullPointerException.
        sharedPreferences = MPContext.CONTEXT.getSharedPreferences(DEFAULT_SHARED_PREF_NAME, DEFAULT_SHARED_PREF_MODE);
        editor = sharedPreferences.edit();
    }

    public Integer getInt(String key, int defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(defValue)}, this, changeQuickRedirect, false, 1744, new Class[]{String.class, Integer.TYPE}, Integer.class);
        // Reading a key that was stored with a different type makes SharedPreferences throw
        // ClassCastException, which is not caught here; the same holds for the other getters.
        return proxy.isSupported ? (Integer) proxy.result : this.sharedPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 1736, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.editor.putInt(key, value);
        // apply updates the in-memory values at once and persists in the background, so a getInt
        // right after putInt already sees the new value.
        this.editor.apply();
    }

    public String getString(String key, String defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, 1746, new Class[]{String.class, String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : this.sharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1737, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.editor.putString(key, value);
        this.editor.apply();
    }

    public Float getFloat(String key, float defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Float(defValue)}, this, changeQuickRedirect, false, 1745, new Class[]{String.class, Float.TYPE}, Float.class);
        return proxy.isSupported ? (Float) proxy.result : this.sharedPreferences.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        if (PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, 1741, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.editor.putFloat(key, value);
        this.editor.apply();
    }

    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1742, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.editor.remove(key);
        this.editor.apply();
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.editor.clear();
        // Empties the whole mp_shared_pref file, including keys written by any other code that
        // opens the same name.
        this.editor.apply();
    }

    public Long getLong(String key, long defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(defValue)}, this, changeQuickRedirect, false, 1747, new Class[]{String.class, Long.TYPE}, Long.class);
        return proxy.isSupported ? (Long) proxy.result : this.sharedPreferences.getLong(key, defValue);
    }

    /**
     * Unlike the other setters this takes a boxed Long, which is unboxed for editor.putLong, so
     * value must be non-null or a NullPointerException is thrown.
     */
    public void putLong(String key, Long value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1739, new Class[]{String.class, Long.class}, Void.TYPE).isSupported) {
            return;
        }
        this.editor.putLong(key, value);
        this.editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        // The boolean is handed to PatchProxy boxed as a Byte of 1 or 0 while the declared
        // parameter type stays Boolean.TYPE; getBoolean uses the same convention.
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1738, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.editor.putBoolean(key, value);
        this.editor.apply();
    }

    public Boolean getBoolean(String key, boolean defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1748, new Class[]{String.class, Boolean.TYPE}, Boolean.class);
        return proxy.isSupported ? (Boolean) proxy.result : this.sharedPreferences.getBoolean(key, defValue);
    }

    public void putStringSet(String key, Set<String> values) {
        if (PatchProxy.proxy(new Object[]{key, values}, this, changeQuickRedirect, false, 1740, new Class[]{String.class, Set.class}, Void.TYPE).isSupported) {
            return;
        }
        this.editor.putStringSet(key, values);
        this.editor.apply();
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defValues}, this, changeQuickRedirect, false, 1749, new Class[]{String.class, Set.class}, Set.class);
        return proxy.isSupported ? (Set) proxy.result : this.sharedPreferences.getStringSet(key, defValues);
    }
}

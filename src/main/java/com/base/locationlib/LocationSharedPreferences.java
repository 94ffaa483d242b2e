/*
 * Wraps one private SharedPreferences file named location_shared_pref in typed getters and putters
 * that write at once. The file is opened while the object is built, from the context
 * GSLocationManager returns, so that manager must already hold a context. The constructor creates
 * one editor that every write reuses, and each write calls apply, so a change is visible in memory
 * at once and is written to disk in the background.
 */
package com.base.locationlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 缓存辅助类
 *
 */
public class LocationSharedPreferences {

    private static final String DEFAULT_SHARED_PREF_NAME = "location_shared_pref";
    private static final int DEFAULT_SHARED_PREF_MODE = Context.MODE_PRIVATE;

    /**
     * Runs as a field initializer before the constructor body, so edit() there always has a
     * preferences object to work on.
     */
    private SharedPreferences sharedPreferences = GSLocationManager.getInstance().getCommonContext()
            .getSharedPreferences(DEFAULT_SHARED_PREF_NAME, DEFAULT_SHARED_PREF_MODE);

    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public LocationSharedPreferences() {
        editor = sharedPreferences.edit();
    }

    /**
     * Removes every key in the file, including keys written through other instances, since all
     * instances open the same file name.
     */
    public void clear() {
        editor.clear();
        editor.apply();
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public Float getFloat(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    public Integer getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public Long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return sharedPreferences.getStringSet(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * The boxed Long is unboxed for the editor, so passing null throws a NullPointerException
     * instead of storing anything.
     */
    public void putLong(String key, Long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void putStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value);
        editor.apply();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

}

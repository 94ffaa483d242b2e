/*
 * Lazily created singleton over one private SharedPreferences file, named by SHARE_PREFERENCE,
 * with typed getters and setters. init must run before the first getInstance: the constructor
 * returns early when no context is stored, which leaves both preference fields null, and that
 * instance then stays cached. Every put, remove and clear goes through a single shared editor and
 * is committed with apply, so the writes reach disk asynchronously.
 */
package com.calvalio.cobbler.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPreferencesProvider {

    private static final String SHARE_PREFERENCE = "cobblerPreference";//默认应用缓存名称

    private static @SuppressLint("StaticFieldLeak")
    SharedPreferencesProvider mInstance;

    private static @SuppressLint("StaticFieldLeak")
    Context mContext;

    /**
     * One editor is reused for every write, and each setter applies right away, so edits do not
     * pile up between calls.
     */
    private SharedPreferences.Editor editor;

    private SharedPreferences sharedPreferences;

    @SuppressLint("CommitPrefEdits")
    private SharedPreferencesProvider() {
        if (mContext == null) {
            return;
        }
        // 获取 SharedPreferences，用于操作 SharedPreferences 文件
        sharedPreferences = mContext.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);

        // 获取编辑器，用于向 SharedPreferences 文件中添加键值对
        editor = sharedPreferences.edit();
    }

    public static SharedPreferencesProvider getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (SharedPreferencesProvider.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferencesProvider();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        // Stores the application context rather than the given one, so the static field holds the
        // process-wide context and not a caller's shorter-lived one.
        mContext = context.getApplicationContext();
    }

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
     * value is unboxed to long, so passing null throws NullPointerException.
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

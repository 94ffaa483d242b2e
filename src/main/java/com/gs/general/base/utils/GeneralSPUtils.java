/*
 * Singleton wrapper over one private SharedPreferences file, general_business_config, with typed
 * getters and setters. The instance is built from the application context on the first call, so
 * later calls ignore their context argument. One shared Editor serves every write, and each write
 * or removal is applied right away with apply(), which updates memory immediately and writes to
 * disk asynchronously.
 */
package com.gs.general.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class GeneralSPUtils {
    private SharedPreferences sharedPreferences;
    private static volatile GeneralSPUtils instance;
    /**
     * Created once and reused for every write; each method applies its own change right after
     * making it.
     */
    private SharedPreferences.Editor editor;
    private static final String DEFAULT_SHARED_PREF_NAME = "general_business_config";

    private GeneralSPUtils(Context context) {
        sharedPreferences = context.getSharedPreferences(DEFAULT_SHARED_PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static synchronized GeneralSPUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (GeneralSPUtils.class) {
                if (instance == null) {
                    // Using the application context keeps the singleton from holding on to an
                    // Activity.
                    instance = new GeneralSPUtils(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Removes every key in this preferences file, not only keys written through this class.
     */
    public void clear() {
        editor.clear();
        editor.apply();
    }

    /**
     * Getters box the primitive result and return the default when the key is absent. A value
     * stored under the key with another type makes SharedPreferences throw ClassCastException.
     */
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
     * Takes a boxed Long, so a null value fails when unboxed for putLong.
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

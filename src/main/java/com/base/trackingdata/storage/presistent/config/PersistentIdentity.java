/*
 * Caches one value taken lazily from SharedPreferences that load through a Future. The first get
 * blocks on that future and turns the stored string into T with the serializer, or takes the
 * serializer's default when the key is absent. Later gets return the cached object. commit
 * replaces the cache and writes the serialized value asynchronously with apply. Both methods are
 * synchronized, so a commit and a first read cannot interleave.
 */
package com.base.trackingdata.storage.presistent.config;

import android.content.SharedPreferences;

import com.base.trackingdata.storage.presistent.interfaces.PersistentSerializer;

import java.util.concurrent.Future;

/**
 * A value kept under one key of the tracking SharedPreferences. It is read once, on the first
 * get(), and written through on commit().
 */
public abstract class PersistentIdentity<T> {
    private final Future<SharedPreferences> loadStoredPreferences;
    private final String persistentKey;
    private final PersistentSerializer<T> serializer;
    private T item;
    private boolean loaded;

    public PersistentIdentity(Future<SharedPreferences> loadStoredPreferences, String persistentKey, PersistentSerializer<T> serializer) {
        this.loadStoredPreferences = loadStoredPreferences;
        this.persistentKey = persistentKey;
        this.serializer = serializer;
    }

    public synchronized T get() {
        if (!loaded) {
            String data = null;
            try {
                data = loadStoredPreferences.get().getString(persistentKey, null);
            } catch (Exception e) {
            }
            // If the preferences fail to load, data stays null and the default is used, as if
            // nothing were stored.
            item = data == null ? serializer.create() : serializer.load(data);
            loaded = true;
        }
        return item;
    }

    public synchronized void commit(T item) {
        this.item = item;
        // Setting loaded keeps a later get from overwriting this item with the stored string.
        loaded = true;
        try {
            loadStoredPreferences.get().edit().putString(persistentKey, serializer.save(item)).apply();
        } catch (Exception e) {
        }
    }
}

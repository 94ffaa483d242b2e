package com.base.trackingdata.storage.presistent.interfaces;

/**
 * Turns a kept value into the text stored in SharedPreferences and back.
 */
public interface PersistentSerializer<T> {

    /**
     * value is text that save returned earlier; get() never passes null.
     */
    T load(String value);

    String save(T item);

    /**
     * The value used while nothing is stored.
     */
    T create();
}

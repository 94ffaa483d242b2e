/*
 * Holds, in static fields, the environment record read from external storage, guarded by a
 * read-write lock. init calls loadSync, which calls ExternalStorage.load and swaps in the result,
 * or null when nothing was found. The getters return "" for a null record, and the setters create
 * an empty record on demand. sStorageLoaded makes later init calls do nothing.
 */
package com.obratix.android.uo.utils.file;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ExternalStorageCache {
    private static ReadWriteLock sLock = new ReentrantReadWriteLock();
    /**
     * Set only after the first load finishes; two threads entering before that may both read the
     * files, and the later one replaces the record.
     */
    private static final AtomicBoolean sStorageLoaded = new AtomicBoolean(false);
    /**
     * Starts as an empty record with null fields, so getters called before init return null rather
     * than "".
     */
    private static PersistEnv sContent = new PersistEnv();
    /**
     * True only when a file was found and decoded into a record.
     */
    private static boolean sHasPersistEnv = false;

    public static void init() {
        load();
    }

    public static String getBuvid() {
        sLock.readLock()
                .lock();
        try {
            return sContent == null ? "" : sContent.buvid;
        } finally {
            sLock.readLock()
                    .unlock();
        }
    }

    /**
     * Changes only the in-memory record; nothing here writes it back to storage.
     */
    public static void setBuvid(String value) {
        sLock.writeLock()
                .lock();
        try {
            if (sContent == null) sContent = new PersistEnv();
            sContent.buvid = value;
        } finally {
            sLock.writeLock()
                    .unlock();
        }
    }

    public static String getBuvid2() {
        sLock.readLock()
                .lock();
        try {
            return sContent == null ? "" : sContent.buvid2;
        } finally {
            sLock.readLock()
                    .unlock();
        }
    }

    public static void setBuvid2(String value) {
        sLock.writeLock()
                .lock();
        try {
            if (sContent == null) sContent = new PersistEnv();
            sContent.buvid2 = value;
        } finally {
            sLock.writeLock()
                    .unlock();
        }
    }

    private static void load() {
        if (sStorageLoaded.get()) {
            return;
        }
        loadSync();
    }

    private static void loadSync() {
        if (sStorageLoaded.get()) {
            return;
        }
        // The files are read before the write lock is taken; only the swap of sContent and the
        // flags happens under the lock.
        PersistEnv content = ExternalStorage.load();
        sLock.writeLock()
                .lock();
        try {
            if (content != null) {
                sContent = content;
                sHasPersistEnv = true;
            } else {
                sContent = null;
                sHasPersistEnv = false;
            }
            sStorageLoaded.set(true);
        } finally {
            sLock.writeLock()
                    .unlock();
        }
    }

    public static boolean hasPersistEnv() {
        sLock.readLock()
                .lock();
        try {
            return sHasPersistEnv;
        } finally {
            sLock.readLock()
                    .unlock();
        }
    }
}

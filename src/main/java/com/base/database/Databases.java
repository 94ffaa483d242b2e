/*
 * Holds a process-wide registry from a database name to the SQLiteDatabase first registered under
 * it, which lets DatabaseManager instances for the same name share one database object.
 */
package com.base.database;

import android.database.sqlite.SQLiteDatabase;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class Databases {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A plain HashMap with no locking of its own.
     */
    static Map<String, SQLiteDatabase> databases = new HashMap();

    public static SQLiteDatabase get(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1377, new Class[]{String.class}, SQLiteDatabase.class);
        if (proxy.isSupported) {
            return (SQLiteDatabase) proxy.result;
        }
        // Returns null for a name that was never put.
        return databases.get(name);
    }

    public static void put(String name, SQLiteDatabase sQLiteDatabase) {
        // First registration wins: once a name is present, a later put with a different database
        // for that name is ignored.
        if (!PatchProxy.proxy(new Object[]{name, sQLiteDatabase}, null, changeQuickRedirect, true, 1376, new Class[]{String.class, SQLiteDatabase.class}, Void.TYPE).isSupported && !databases.containsKey(name)) {
            databases.put(name, sQLiteDatabase);
        }
    }
}

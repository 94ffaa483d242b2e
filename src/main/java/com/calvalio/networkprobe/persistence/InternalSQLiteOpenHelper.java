/*
 * Creates report.db at schema version 1 with one table, where each row holds an auto-increment id
 * and a required text value; SqliteHelper opens it.
 */
package com.calvalio.networkprobe.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class InternalSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "report.db";
    public static ChangeQuickRedirect changeQuickRedirect;

    public InternalSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    public void onCreate(SQLiteDatabase database) {
        if (PatchProxy.proxy(new Object[]{database}, this, changeQuickRedirect, false, 3750, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        database.execSQL("CREATE TABLE IF NOT EXISTS tb_netstat_info (id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT NOT NULL)");
    }

    /**
     * The empty body replaces the framework default, which throws on a version downgrade, so the
     * existing table is kept as it is.
     */
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}

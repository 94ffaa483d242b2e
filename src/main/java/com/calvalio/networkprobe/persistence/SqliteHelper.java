/*
 * Holds one process-wide InternalSQLiteOpenHelper plus lazily opened readable and writable
 * database handles, and stores or deletes report rows. init must run before any other method,
 * because the getters dereference mInstance without a null check. Each lazy field uses
 * double-checked locking on the class. The fields are volatile, so a thread never sees a partially
 * built instance.
 */
package com.calvalio.networkprobe.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.bean.ReportInfoBean;

public class SqliteHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile InternalSQLiteOpenHelper mInstance;
    private static volatile SQLiteDatabase mReadableDB;
    private static volatile SQLiteDatabase mWritableDB;

    public static boolean deleteReportInfo(long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id)}, null, changeQuickRedirect, true, 3755, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Negative ids are rejected without touching the database.
        if (id < 0) {
            return false;
        }
        // True only if at least one row matched: deleting an existing id 5 removes 1 row and
        // returns true, while an id that is not in the table removes 0 rows and returns false.
        return getWritableDatabase().delete(SQLiteConstant.TABLE_NAME, "id=?", new String[]{String.valueOf(id)}) <= 0 ? false : true;
    }

    public static SQLiteDatabase getReadableDatabase() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3753, new Class[0], SQLiteDatabase.class);
        if (proxy.isSupported) {
            return (SQLiteDatabase) proxy.result;
        }
        if (mReadableDB == null) {
            synchronized (SqliteHelper.class) {
                if (mReadableDB == null) {
                    mReadableDB = mInstance.getReadableDatabase();
                }
            }
        }
        return mReadableDB;
    }

    public static SQLiteDatabase getWritableDatabase() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3752, new Class[0], SQLiteDatabase.class);
        if (proxy.isSupported) {
            return (SQLiteDatabase) proxy.result;
        }
        if (mWritableDB == null) {
            synchronized (SqliteHelper.class) {
                if (mWritableDB == null) {
                    mWritableDB = mInstance.getWritableDatabase();
                }
            }
        }
        return mWritableDB;
    }

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3751, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mInstance == null) {
            synchronized (SqliteHelper.class) {
                if (mInstance == null) {
                    // The application context is kept so that the static helper does not hold a
                    // shorter-lived context.
                    mInstance = new InternalSQLiteOpenHelper(context.getApplicationContext());
                    // Write-ahead logging lets reads through the separate readable handle go ahead
                    // while a write is in progress.
                    mInstance.setWriteAheadLoggingEnabled(true);
                }
            }
        }
    }

    public static long insertReportInfo(ReportInfoBean reportInfoBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reportInfoBean}, null, changeQuickRedirect, true, 3754, new Class[]{ReportInfoBean.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The whole bean is stored as its toString text in the value column; SQLite assigns the
        // id.
        contentValues.put(SQLiteConstant.TABLE_COLUMN_VALUE, reportInfoBean.toString());
        // Returns the new row id, or -1 if the insert failed.
        return writableDatabase.insert(SQLiteConstant.TABLE_NAME, null, contentValues);
    }
}

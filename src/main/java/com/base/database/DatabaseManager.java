/*
 * Wraps one SQLiteDatabase with write helpers that return a boolean and query helpers that copy
 * each result row into a ContentValues of column names and string values. getInstance builds a
 * manager from an SQLiteOpenHelper. The constructor registers the helper's writable database in
 * Databases under the helper's database name, then uses whatever database that registry holds, so
 * managers built for the same name share one SQLiteDatabase. Every public operation locks that
 * shared database object. Exceptions from SQLite become false, 0, or an empty or partial list
 * rather than being thrown.
 */
package com.base.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {

    /**
     * Passed to each PatchProxy.proxy call in this class, together with the arguments and a
     * per-method number. When the returned result reports isSupported, the method returns that
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The database registered in Databases for the helper's name. It is also the lock object that
     * each operation synchronizes on.
     */
    private final SQLiteDatabase database;

    /**
     * getWritableDatabase is called on every construction, but Databases.put keeps the first
     * database stored for a name. The field therefore reads back the registered database, which
     * may differ from the one just obtained.
     */
    private DatabaseManager(SQLiteOpenHelper sqLiteOpenHelper) {
        Databases.put(sqLiteOpenHelper.getDatabaseName(), sqLiteOpenHelper.getWritableDatabase());
        this.database = Databases.get(sqLiteOpenHelper.getDatabaseName());
    }

    /**
     * Copies the cursor's current row, reading each value with getString, so numbers become their
     * text form and SQL NULL stays null. Example: a row with id=5 and name=x gives {id="5",
     * name="x"}. If two result columns share a name, only the later value remains.
     */
    private ContentValues convert(Cursor cursor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 1369, new Class[]{Cursor.class}, ContentValues.class);
        if (proxy.isSupported) {
            return (ContentValues) proxy.result;
        }
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            contentValues.put(cursor.getColumnName(i), cursor.getString(i));
        }
        return contentValues;
    }

    /**
     * Creates a new manager on every call; sharing happens through the Databases registry, not
     * here. The class-level lock serializes the register-then-read step in the constructor.
     */
    public static synchronized DatabaseManager getInstance(SQLiteOpenHelper sQLiteOpenHelper) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sQLiteOpenHelper}, null, changeQuickRedirect, true, 1360, new Class[]{SQLiteOpenHelper.class}, DatabaseManager.class);
        if (proxy.isSupported) {
            return (DatabaseManager) proxy.result;
        }
        return new DatabaseManager(sQLiteOpenHelper);
    }

    /**
     * Returns true whenever SQLiteDatabase.delete completes, including when no row matched (count
     * 0). It returns false only if the call throws.
     */
    public synchronized boolean delete(String table, String whereClause, String[] whereArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{table, whereClause, whereArgs}, this, changeQuickRedirect, false, 1373, new Class[]{String.class, String.class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The synchronized method only locks this manager. Locking the shared database as well is
        // what orders calls made through different managers for the same name.
        synchronized (this.database) {
            int count = -1;
            try {
                count = this.database.delete(table, whereClause, whereArgs);
            } catch (Exception e) {
                return false;
            }
            return count > -1;
        }
    }

    /**
     * Unlike the other operations, this method is not synchronized on the manager, so only the
     * database lock orders it. execSQL reports no row count, so a statement that inserts nothing
     * still returns true.
     */
    public boolean insert(String sql, Object[] bindArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sql, bindArgs}, this, changeQuickRedirect, false, 1361, new Class[]{String.class, Object[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (this.database) {
            try {
                this.database.execSQL(sql, bindArgs);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs raw SQL and turns each row into a ContentValues through convert. selectionArgs fill the
     * ? placeholders in order.
     */
    public synchronized List<ContentValues> query(String sql, String[] selectionArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sql, selectionArgs}, this, changeQuickRedirect, false, 1367, new Class[]{String.class, String[].class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        synchronized (this.database) {
            ArrayList arrayList = new ArrayList();
            Cursor cursor = null;
            try {
                cursor = this.database.rawQuery(sql, selectionArgs);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        arrayList.add(convert(cursor));
                    }
                }
            } catch (Exception e) {
            } catch (Throwable th) {
                // Only non-Exception throwables reach this branch; they close the cursor and
                // propagate. An Exception is swallowed, keeps any rows already added and falls
                // through to the close below, so the list can be partial or empty.
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
            return arrayList;
        }
    }

    /**
     * Uses the same row copying and error handling as query. The table name is joined into the SQL
     * text because ? placeholders bind values only, not identifiers.
     */
    public synchronized List<ContentValues> queryAll(String table) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect, false, 1366, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        synchronized (this.database) {
            ArrayList arrayList = new ArrayList();
            Cursor cursor = null;
            try {
                cursor = this.database.rawQuery("select * from " + table, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        arrayList.add(convert(cursor));
                    }
                }
            } catch (Exception e) {
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
            return arrayList;
        }
    }

    /**
     * Counts rows by running a full select on the table and reading the cursor's count. It returns
     * 0 if the query throws, the same value as for an empty table.
     */
    public synchronized int queryCount(String table) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect, false, 1365, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        synchronized (this.database) {
            int count = 0;
            Cursor cursor = null;
            try {
                cursor = this.database.rawQuery("select * from " + table, null);
                if (cursor != null) {
                    count = cursor.getCount();
                }
            } catch (Exception e) {
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
            return count;
        }
    }

    /**
     * SQLiteDatabase.replace removes any row that conflicts on a unique key and inserts the new
     * one. It returns -1 on error, which gives false here; any new row id gives true.
     */
    public synchronized boolean replace(String table, String nullColumnHack, ContentValues contentValues) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{table, nullColumnHack, contentValues}, this, changeQuickRedirect, false, 1364, new Class[]{String.class, String.class, ContentValues.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (this.database) {
            long rowId = -1;
            try {
                rowId = this.database.replace(table, nullColumnHack, contentValues);
            } catch (Exception e) {
                return false;
            }
            return rowId > -1;
        }
    }

    /**
     * Returns true unless execSQL throws; no count of affected rows is available.
     */
    public synchronized boolean update(String sql, Object[] bindArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sql, bindArgs}, this, changeQuickRedirect, false, 1370, new Class[]{String.class, Object[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (this.database) {
            try {
                this.database.execSQL(sql, bindArgs);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Has the same body as update(String, Object[]) and insert(String, Object[]), so whatever
     * single statement is passed gets executed.
     */
    public synchronized boolean delete(String sql, Object[] bindArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sql, bindArgs}, this, changeQuickRedirect, false, 1374, new Class[]{String.class, Object[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (this.database) {
            try {
                this.database.execSQL(sql, bindArgs);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * With no bind arguments the SQL runs exactly as given, so any values in it must already be
     * quoted or escaped by the caller.
     */
    public synchronized boolean insert(String sql) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 1362, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (this.database) {
            try {
                this.database.execSQL(sql);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public synchronized boolean update(String sql) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 1371, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (this.database) {
            try {
                this.database.execSQL(sql);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the SELECT through SQLiteDatabase.query. A null columns, selection, groupBy, having,
     * orderBy or limit leaves out that clause, and limit is text such as "10".
     */
    public synchronized List<ContentValues> query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // The proxy takes Object arguments, so distinct is boxed as a Byte of 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(distinct ? (byte) 1 : (byte) 0), table, columns, selection, selectionArgs, groupBy, having, orderBy, limit}, this, changeQuickRedirect, false, 1368, new Class[]{Boolean.TYPE, String.class, String[].class, String.class, String[].class, String.class, String.class, String.class, String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        synchronized (this.database) {
            ArrayList arrayList = new ArrayList();
            Cursor cursor = null;
            try {
                cursor = this.database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        arrayList.add(convert(cursor));
                    }
                }
            } catch (Exception e) {
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
            return arrayList;
        }
    }

    public synchronized boolean delete(String sql) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 1375, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (this.database) {
            try {
                this.database.execSQL(sql);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * SQLiteDatabase.insert returns -1 on failure instead of throwing, so the rowId check reports
     * failures such as a constraint violation. nullColumnHack names a column to set to NULL when
     * contentValues is empty.
     */
    public synchronized boolean insert(String table, String nullColumnHack, ContentValues contentValues) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{table, nullColumnHack, contentValues}, this, changeQuickRedirect, false, 1363, new Class[]{String.class, String.class, ContentValues.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (this.database) {
            long rowId = -1;
            try {
                rowId = this.database.insert(table, nullColumnHack, contentValues);
            } catch (Exception e) {
                return false;
            }
            return rowId > -1;
        }
    }

    /**
     * Returns true for any completed update, even one that changed 0 rows. A null whereClause
     * updates every row.
     */
    public synchronized boolean update(String table, ContentValues contentValues, String whereClause, String[] whereArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{table, contentValues, whereClause, whereArgs}, this, changeQuickRedirect, false, 1372, new Class[]{String.class, ContentValues.class, String.class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (this.database) {
            int count = -1;
            try {
                count = this.database.update(table, contentValues, whereClause, whereArgs);
            } catch (Exception e) {
                return false;
            }
            return count > -1;
        }
    }
}

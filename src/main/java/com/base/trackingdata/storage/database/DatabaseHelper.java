/*
 * Opens the file trackDatabase.db at schema version 1 and creates the BaseBean event table the
 * first time the file is opened. DataBaseManager builds one helper in its constructor and
 * immediately asks it for a writable database.
 */
package com.base.trackingdata.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "trackDatabase.db";
    /**
     * onUpgrade and onDowngrade are empty, so changing this number leaves an existing table
     * unchanged.
     */
    private static final int DB_VER = 1;
    public static final String TB_NAME = "BaseBean";
    public static ChangeQuickRedirect changeQuickRedirect;

    public DatabaseHelper(final Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 2513, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported)
            return;
        // IF NOT EXISTS keeps a second create harmless. Declared types containing INT give
        // is_focus, Uploaded and trackSn integer affinity, LONG gives logTime numeric affinity,
        // and VARCHAR gives text. Column order here fixes the indexes getBeanByCursor reads.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TB_NAME + "(_logid INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", eventId VARCHAR" +
                ",trackDetail VARCHAR" +
                ", pageName VARCHAR" +
                ", logType VARCHAR" +
                ", user_id VARCHAR" +
                ", deviceInfo VARCHAR" +
                ", logLevel VARCHAR" +
                ", trace_id VARCHAR" +
                ", server_id VARCHAR" +
                ", game_id VARCHAR" +
                ", sdk_ver VARCHAR" +
                ", app_id VARCHAR" +
                ", model_name VARCHAR" +
                ", is_focus INTAGER" +
                ", Uploaded INTAGER" +
                ", logTime LONG" +
                ", trackSn INTAGER" +
                ")");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

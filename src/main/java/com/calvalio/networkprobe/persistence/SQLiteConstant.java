/*
 * Table and column names that must match the CREATE TABLE statement in InternalSQLiteOpenHelper.
 */
package com.calvalio.networkprobe.persistence;

public class SQLiteConstant {
    public static final String TABLE_COLUMN_ID = "id";
    public static final String TABLE_COLUMN_VALUE = "value";
    public static final String TABLE_NAME = "tb_netstat_info";
}

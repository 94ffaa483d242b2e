/*
 * Stores tracking events in the local SQLite table BaseBean and hands them back for upload.
 * getInstance keeps one process-wide manager whose constructor opens a writable database through
 * DatabaseHelper; if that open fails, the query and write methods return empty lists, zero, null
 * or nothing. Rows are added with insert or insertBatch, read newest-first by upload state or
 * level, marked uploaded by _logid, by eventId plus logTime, or by age, and the oldest uploaded
 * rows are then removed through delete(int). Every public method first lets the patch proxy
 * answer, and most swallow exceptions, so failures are invisible to callers.
 */
package com.base.trackingdata.storage.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Column order in SQL.INSERT_SQL, the bind positions in insert and insertBatch, and the cursor
 * indexes in getBeanByCursor must all stay in step with DatabaseHelper's CREATE TABLE statement.
 */
public class DataBaseManager {
    /**
     * Created lazily under the class lock in getInstance; the Context from the first call is the
     * one kept for the life of the process.
     */
    private static DataBaseManager INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;

    private DatabaseHelper helper;
    /**
     * Stays null if the constructor throws, which is why every method checks it before touching
     * SQL.
     */
    private SQLiteDatabase database;

    private Context context;


    /**
     * 获取DataBaseManager单例
     */
    public synchronized static DataBaseManager getInstance(final Context context) {
        // A supported patch result replaces the singleton lookup entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 2496, new Class[] { Context.class }, DataBaseManager.class);
        if (result.isSupported) {
            return (DataBaseManager) result.result;
        }
        // Only the first call creates the instance; contexts passed later are ignored.
        if (INSTANCE == null) {
            INSTANCE = new DataBaseManager(context);
        }
        return INSTANCE;
    }

    /**
     * Public, so direct construction yields a separate helper and connection that getInstance does
     * not return.
     */
    public DataBaseManager(final Context context) {
        try {
            this.context = context;
            helper = new DatabaseHelper(context);
            // Opening writable makes SQLiteOpenHelper run DatabaseHelper.onCreate when the file is
            // new; any Throwable here leaves database null.
            database = helper.getWritableDatabase();
        } catch (Throwable t) {
            // Unhandled
        }
    }

    public void insert(final BaseBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 2497, new Class[]{BaseBean.class}, Void.TYPE).isSupported)
            return;
        if (database == null) return;
        try {
            // Order must match INSERT_SQL's 17 columns; booleans become 1 or 0 and user_id is read
            // from the field.
            Object[] params = new Object[]{bean.getEventId(), bean.getTrackDetail(), bean.getPageName(), bean.getLogType(),
                    bean.user_id, bean.getDeviceInfo(), bean.getLogLevel(), bean.getTrace_id(), bean.getServer_id(),
                    bean.getGame_id(), bean.getSdk_ver(), bean.getApp_id(), bean.getModel_name(), bean.isIs_focus() ? 1 : 0, bean.isUploaded() ? 1 : 0, bean.getLogTime(),bean.getTrackSn()};
            // Any SQL failure is swallowed, so the event is dropped without notice.
            database.execSQL(SQL.INSERT_SQL, params);
        } catch (Exception e) {
            // Unhandled
        }

    }

    /*删除最旧的指定条数的已上传数据*/
    public void delete(int count) {
        if (PatchProxy.proxy(new Object[] { count }, this, DataBaseManager.changeQuickRedirect, false, 2510, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // Fetches up to count of the oldest uploaded rows, then deletes them by _logid; e.g. count
        // 120 deletes in chunks of 50, 50 and 20.
        this.delete(this.queryOldest(count));
    }

    /**
     * 批量插入数据
     *
     * @param list
     */
    public void insertBatch(final List<BaseBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2498, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // An empty list returns before any statement or transaction is opened.
        if (database == null || list == null || list.isEmpty()) return;
        SQLiteStatement stat = null;
        try {
            // Compiled once and reused per row; clearBindings keeps values from the previous bean
            // from leaking into the next.
            stat = database.compileStatement(SQL.INSERT_SQL);
            // One transaction for the whole list: an exception on any row skips
            // setTransactionSuccessful, so endTransaction rolls back every row of the batch.
            database.beginTransaction();
            for (BaseBean bean : list) {
                stat.clearBindings();

                DatabaseUtils.bindObjectToProgram(stat, 1, bean.getEventId());
                DatabaseUtils.bindObjectToProgram(stat, 2, bean.getTrackDetail());
                DatabaseUtils.bindObjectToProgram(stat, 3, bean.getPageName());
                DatabaseUtils.bindObjectToProgram(stat, 4, bean.getLogType());
                DatabaseUtils.bindObjectToProgram(stat, 5, bean.user_id);
                DatabaseUtils.bindObjectToProgram(stat, 6, bean.getDeviceInfo());
                DatabaseUtils.bindObjectToProgram(stat, 7, bean.getLogLevel());
                DatabaseUtils.bindObjectToProgram(stat, 8, bean.getTrace_id());
                DatabaseUtils.bindObjectToProgram(stat, 9, bean.getServer_id());
                DatabaseUtils.bindObjectToProgram(stat, 10, bean.getGame_id());
                DatabaseUtils.bindObjectToProgram(stat, 11, bean.getSdk_ver());
                DatabaseUtils.bindObjectToProgram(stat, 12, bean.getApp_id());
                DatabaseUtils.bindObjectToProgram(stat, 13, bean.getModel_name());
                stat.bindLong(14, bean.isIs_focus() ? 1 : 0);
                // Uploaded is always stored as 0 here, unlike insert, which uses the bean's flag.
                stat.bindLong(15, 0);
                stat.bindLong(16, bean.getLogTime());
                stat.bindLong(17, bean.getTrackSn());
                stat.executeInsert();
            }
            database.setTransactionSuccessful();
        } catch (Throwable t) {
            // Unhandled
        } finally {
            // Commits only when setTransactionSuccessful was reached; otherwise the batch is
            // discarded.
            database.endTransaction();
            if (stat != null) {
                stat.close();
            }
        }
    }

    /**
     * 统计数据库的总数
     *
     * @return
     */
    public int queryCount() {
        // Counts every row, uploaded or not.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2499, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported)
            return (int) proxyResult.result;
        if (database == null) return 0;
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(SQL.QUERY_COUNT_ALL_SQL, null);
            // An empty result or a swallowed error both give 0, so callers cannot tell them apart.
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            // Unhandled
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * 统计数据库中没有上传的总数
     *
     * @return
     */
    public int queryCountUploaded() {
        // Despite the name, the SQL counts rows with Uploaded = 0, i.e. those still waiting to be
        // sent.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2500, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported)
            return (int) proxyResult.result;
        if (database == null) return 0;
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(SQL.QUERY_COUNT_UPLOAD_SQL, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            // Unhandled
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * 方法名称: query.
     * 功能描述: 根据时间顺序查询出count条未上传数据.
     */
    public List<BaseBean> query(int count) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 2502, new Class[]{int.class}, List.class);
        if (proxyResult.isSupported)
            return (List<BaseBean>) proxyResult.result;
        List<BaseBean> result = new ArrayList<>();
        if (database == null) return result;

        Cursor cursor = null;
        try {
            // Newest first; count is bound as text to LIMIT, and SQLite treats a negative limit as
            // no limit.
            cursor = database.rawQuery(SQL.QUERY_BY_COUNT_SQL_1, new String[] {String.valueOf(count)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BaseBean bean = this.getBeanByCursor(cursor);
                    result.add(bean);
                }
            }
        } catch (Exception e) {
            // Unhandled
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /*查询最旧的已上传数据*/
    public List<BaseBean> queryOldest(int count) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { count }, this, DataBaseManager.changeQuickRedirect, false, 2509, new Class[] { Integer.TYPE }, List.class);
        if (proxyResult.isSupported) {
            return (List<BaseBean>) proxyResult.result;
        }
        List<BaseBean> result = new ArrayList<BaseBean>();
        if (this.database == null) {
            return result;
        }
        Cursor cursor = null;
        try {
            // Oldest uploaded rows first, so delete(int) removes the longest-kept sent data before
            // newer rows.
            cursor = this.database.rawQuery("select * from BaseBean where Uploaded = 1 order by logTime asc limit ?  ", new String[] { String.valueOf(count) });
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final BaseBean bean = this.getBeanByCursor(cursor);
                    result.add(bean);
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /*根据Level和条数查询*/
    public List<BaseBean> query(int count, String Level) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { count, Level }, this, DataBaseManager.changeQuickRedirect, false, 2503, new Class[] { Integer.TYPE, String.class }, List.class);
        if (proxyResult.isSupported) {
            return (List<BaseBean>) proxyResult.result;
        }
        List<BaseBean> result = new ArrayList<BaseBean>();
        if (this.database == null) {
            return result;
        }
        Cursor cursor = null;
        try {
            // Only unuploaded rows whose logLevel equals Level, newest first.
            cursor = this.database.rawQuery("select * from BaseBean where Uploaded = 0 and logLevel = ? order by logTime desc limit ? ", new String[] { Level, String.valueOf(count) });
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final BaseBean bean = this.getBeanByCursor(cursor);
                    result.add(bean);
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
    /**
     * 方法名称: queryLatestBean.
     * 功能描述: 查询eventId最新的一条数据.
     */
    public BaseBean queryLatestBean(String eventId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventId}, this, changeQuickRedirect, false, 2501, new Class[]{String.class}, BaseBean.class);
        if (proxyResult.isSupported)
            return (BaseBean) proxyResult.result;
        // Null comes back when the database is missing, no row matches or the query throws.
        if (database == null) return null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(SQL.QUERY_LATEST_BY_DATA_SQL, new String[] {eventId});
            if (cursor != null && cursor.moveToNext()) {
                return getBeanByCursor(cursor);
            }
        } catch (Exception e) {
            // Unhandled
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 这边是根据游标来组装BASE 对象
     *
     * @param cursor
     * @return
     */
    private BaseBean getBeanByCursor(Cursor cursor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 2504, new Class[]{Cursor.class}, BaseBean.class);
        if (proxyResult.isSupported)
            return (BaseBean) proxyResult.result;
        BaseBean baseBean = new BaseBean();
        // select * returns columns in table order, so index 0 is _logid and 17 is trackSn.
        baseBean.setLogid(cursor.getInt(0));
        baseBean.setEventId(cursor.getString(1));
        baseBean.setTrackDetail(cursor.getString(2));
        baseBean.setPageName(cursor.getString(3));
        baseBean.setLogType(cursor.getString(4));
        baseBean.user_id = cursor.getString(5);
        baseBean.setDeviceInfo(cursor.getString(6));
        baseBean.setLogLevel(cursor.getString(7));
        baseBean.setTrace_id(cursor.getString(8));
        baseBean.setServer_id(cursor.getString(9));
        baseBean.setGame_id(cursor.getString(10));
        baseBean.setSdk_ver(cursor.getString(11));
        baseBean.setApp_id(cursor.getString(12));
        baseBean.setModel_name(cursor.getString(13));
        // Any stored value other than 1 reads as false.
        baseBean.setIs_focus(cursor.getInt(14) == 1);
        baseBean.setUploaded(cursor.getInt(15) == 1);
        baseBean.setLogTime(cursor.getLong(16));
        baseBean.setTrackSn(cursor.getInt(17));

        return baseBean;
    }

    /**
     * 方法名称: update.
     * 功能描述: 将logTime和eventId匹配的数据设置Uploaded为true.
     */
    public synchronized void update(final BaseBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 2507, new Class[]{BaseBean.class}, Void.TYPE).isSupported)
            return;
        try {
            if (bean != null) {
                if (database == null) return;
                // Arguments follow UPDATE_ALL_SQL's placeholders: the new Uploaded value 1, then
                // logTime, then eventId.
                database.execSQL(SQL.UPDATE_ALL_SQL, new Object[] {1, bean.getLogTime(), bean.eventId});
            }
        } catch (Exception e) {
        }

    }

    /*删除指定数据，每次最多50条*/
    public void delete(List<BaseBean> allData) {
        if (PatchProxy.proxy(new Object[] { allData }, this, DataBaseManager.changeQuickRedirect, false, 2511, new Class[] { List.class }, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (allData == null || allData.isEmpty()) {
                return;
            }
            // Fewer than 50 rows go in a single statement.
            if (allData.size() < 50) {
                this.deletePartData(allData);
                return;
            }
            // Chunks of 50 keep each IN list at 50 placeholders or fewer; e.g. 120 rows give
            // splitCount 2 and ranges 0..50, 50..100 and 100..120, where the last end is 120 - 100
            // = 20 plus startIndex.
            int splitCount = allData.size() / 50;
            for (int j = 0; j <= splitCount; ++j) {
                int startIndex = j * 50;
                // Exact multiples stop here; e.g. 100 rows reach j = 2 with startIndex 100 and
                // break without an empty chunk.
                if (startIndex >= allData.size()) {
                    break;
                }
                int endIndex = startIndex + 50;
                if (endIndex > allData.size()) {
                    endIndex = allData.size() - startIndex;
                } else {
                    endIndex = 50;
                }
                endIndex += startIndex;
                this.deletePartData(allData.subList(startIndex, endIndex));
            }
        } catch (Exception e) {

        }
    }

    /*将给定数据分批（每批最多50条）设置为已上传*/
    public void updateList(List<BaseBean> allData) {
        // Same 50-row chunking as delete(List), but each chunk is marked uploaded by update(List).
        if (PatchProxy.proxy(new Object[]{allData}, this, changeQuickRedirect, false, 2505, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        try {
            if (allData == null || allData.isEmpty()) {
                return;
            }
            if (database == null) return;
            if (allData.size() < 50) {
                this.update(allData);
                return;
            }
            int splitCount = allData.size() / 50;
            for (int j = 0; j <= splitCount; ++j) {
                int startIndex = j * 50;
                if (startIndex >= allData.size()) {
                    break;
                }
                int endIndex = startIndex + 50;
                if (endIndex > allData.size()) {
                    endIndex = allData.size() - startIndex;
                } else {
                    endIndex = 50;
                }
                endIndex += startIndex;
                this.update(allData.subList(startIndex, endIndex));
            }
        } catch (Exception e) {
        }
    }

    /*将给定数据的Uploaded设置为1，表示已上传*/
    public void update(List<BaseBean> allData) {
        if (PatchProxy.proxy(new Object[]{allData}, this, changeQuickRedirect, false, 2506, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        try {
            if (allData == null) {
                return;
            }
            if (database == null) return;
            // One placeholder per bean, bound to its logid; ids therefore only match beans that
            // were read back from this table.
            String[] ids = new String[allData.size()];
            StringBuilder rawSql = new StringBuilder();
            for (int j = 0; j < allData.size(); ++j) {
                ids[j] = String.valueOf(allData.get(j).getLogid());
                rawSql.append("?,");
            }
            // Drops the trailing comma; e.g. three beans give "?,?,?".
            if (rawSql.length() > 0) {
                rawSql.deleteCharAt(rawSql.length() - 1);
            }
            String sql = "update BaseBean set Uploaded = 1 where _logid in (" + rawSql.toString() + ")";
            database.execSQL(sql, ids);
        } catch (Exception e) {

        }
    }

    /*只删除部分数据*/
    private void deletePartData(List<BaseBean> allData) {
        if (PatchProxy.proxy(new Object[] { allData }, this, DataBaseManager.changeQuickRedirect, false, 2512, new Class[] { List.class }, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (allData == null || allData.isEmpty() || this.database == null) {
                return;
            }
            // Same placeholder scheme as update(List), keyed on _logid.
            final String[] ids = new String[allData.size()];
            final StringBuilder rawSql = new StringBuilder();
            for (int j = 0; j < allData.size(); ++j) {
                ids[j] = String.valueOf(allData.get(j).getLogid());
                rawSql.append("?,");
            }
            if (rawSql.length() > 0) {
                rawSql.deleteCharAt(rawSql.length() - 1);
            }
            final String sql = "delete from BaseBean  where _logid in (" + rawSql.toString() + ")";
            this.database.execSQL(sql, (Object[])ids);
        } catch (Exception ex) {

        }
    }

    /**
     * 方法名称: updateExpired.
     * 功能描述: 将给定时间之前的数据都设置为已上传.
     */
    public synchronized void updateExpired(long time) {
        // Marks every row with logTime strictly before time as uploaded, which makes them
        // candidates for delete(int); time must use the same unit as the stored logTime.
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 2508, new Class[]{long.class}, Void.TYPE).isSupported)
            return;
        try {
            if (database == null) return;
            database.execSQL("update BaseBean set Uploaded = ? where logTime < ?",
                    new Object[] {1, time});
        } catch (Exception e) {
        }
    }

    /**
     * SQL语句
     */
    private class SQL {

        /**
         * Must equal DatabaseHelper.TB_NAME; several methods above also hard-code "BaseBean".
         * INSERT_SQL lists 17 columns with 17 placeholders and leaves out _logid so SQLite assigns
         * it.
         */
        static final String TABLE_NAME = "BaseBean";


        /**
         * 插入语句
         */
        static final String INSERT_SQL =  "insert into "+TABLE_NAME
                +" ("
                + " eventId"
                + ", trackDetail"
                + ", pageName"
                + ", logType"
                + ", user_id"
                + ",  deviceInfo"
                + ", logLevel"
                + ", trace_id"
                + ", server_id"
                + ", game_id"
                + ", sdk_ver"
                + ", app_id"
                + ", model_name"
                + ", is_focus"
                + ", Uploaded"
                + ", logTime"
                + ", trackSn"
                + " ) "
                +"values "
                + "( "
                + "? "
                + ", ?"
                + ", ?"
                + ", ?"
                + ", ?"
                + ", ?"
                + ", ?"
                + ", ?"
                + ", ?"
                + ", ?"
                + ", ?"
                + ", ?"
                + ", ?"
                + ", ?"
                + ", ?"
                + ", ?"
                + ", ?"
                + ")";

        // 按时间倒序查询给定个数的未上传日志
        static final String QUERY_BY_COUNT_SQL_1 = "select * from "+ TABLE_NAME +" where Uploaded = 0" +
                " order by logTime desc limit ?";

        // 查询给定eventId最新的一条日志
        static final String QUERY_LATEST_BY_DATA_SQL = "select * from "+ TABLE_NAME +" where eventId = ?" +
                " order by logTime desc limit 1";

        // 查询所有日志数量
        static final String QUERY_COUNT_ALL_SQL = "select count(*) from " + TABLE_NAME ;

        // 查询未上传日志数量
        static final String QUERY_COUNT_UPLOAD_SQL = "select count(*) from " + TABLE_NAME + " where Uploaded = 0 ";

        // 将logTime和eventId匹配的日志更新为已上传
        static final String UPDATE_ALL_SQL = "update BaseBean set Uploaded = ? where logTime= ?" +
                " and eventId = ? ";

    }

}

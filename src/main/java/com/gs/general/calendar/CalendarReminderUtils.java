/*
 * Writes reminders into the device calendar through the CalendarContract content provider.
 * addCalendarEvent first checks the context and the calendar permissions. It then finds this app's
 * local calendar, or creates it, by matching the fixed account name. Next it inserts an event row
 * and a reminder row, reports the result through the ICallback and returns the event id or -1. The
 * static name and account fields are used both when creating the calendar and when looking it up
 * again, so those two steps depend on the same values. deleteCalendarEvent removes an event by id,
 * and queryCalendarData writes every column of every row of a URI to the log.
 */
package com.gs.general.calendar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;

import com.gs.general.base.mvp.ICallback;
import com.gs.general.base.utils.PermissionFragment;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminderUtils {

    private static final String TAG = "CalendarReminderUtils";

    /**
     * 所需权限
     */
    public static final String[] PERMISSION_LIST = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };

    private static String CALENDARS_NAME = "游戏日历";
    private static String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    /**
     * checkCalendarAccount finds the app's calendar by this account name, so changing it means an
     * existing calendar is no longer found and a new one is created.
     */
    private static String CALENDARS_ACCOUNT_NAME = "reminder@local-account.example";

    /**
     * Description:添加日历账户
     */
    private static long addCalendarAccount(Context context) {
        // -1 is the failure sentinel, returned when the insert returns null or any exception is
        // thrown.
        long ret = -1;// 返回添加过后的新账户ID，或者退出并显示 -1 ，如果发生了错误
        try {
            TimeZone timeZone = TimeZone.getDefault();
            ContentValues value = new ContentValues();
            value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
            value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_NAME);
            value.put(CalendarContract.Calendars.VISIBLE, 1);
            value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
            value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
            value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
            // Calendars rows can only be inserted by a caller acting as a sync adapter, so the URI
            // carries CALLER_IS_SYNCADAPTER with the account name and type; without them the
            // provider rejects the insert.
            calendarUri = calendarUri.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                    .build();

            Uri result = context.getContentResolver().insert(calendarUri, value);
            // parseId reads the trailing numeric segment of the new row's URI, so a URI ending in
            // /calendars/7 gives 7.
            ret = result == null ? -1 : ContentUris.parseId(result);
        } catch (Exception e) {
            Log.e("TAG", "addCalendarAccount : Exception", e);
        }
        return ret;
    }

    /**
     * 添加日历事件
     * @param context      上下文
     * @param title        事件标题
     * @param description  事件描述
     * @param startTime    事件开始时间
     * @param endTime      事件结束时间
     * @param previousDate 提前提醒的分钟数
     * @param hasAlert     是否设置闹钟提醒
     * @param callback     结果回调
     * @return 事件id
     */
    public static Long addCalendarEvent(Context context, String title, String description, long startTime, long endTime, int previousDate, boolean hasAlert, ICallback<Bundle> callback) {
        // Every failure path calls callback.onFailure with E_UNKNOWN_CODE and then returns -1, so
        // callback must not be null.
        long id = -1;
        if (context == null) {
            callback.onFailure("context is null", GSCalendarManager.E_UNKNOWN_CODE);
            return id;
        }
        // Permission is checked before any provider call, so the method is safe to call directly
        // without GSCalendarManager; without the grant it only reports failure.
        if (!PermissionFragment.isGranted(context, PERMISSION_LIST)) {
            callback.onFailure("权限不通过", GSCalendarManager.E_UNKNOWN_CODE);
            return id;
        }
        int calId = checkAndAddCalendarAccount(context);// 获取日历账户ID
        // A negative id means both the lookup and the creation of the calendar failed.
        if (calId < 0) {
            callback.onFailure("获取账户id失败直接", GSCalendarManager.E_UNKNOWN_CODE);
            return id;
        }

        try {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(startTime);// 设置开始日期时间
            // Setting the millis and reading them back gives the same value, so start and end
            // equal startTime and endTime.
            long start = mCalendar.getTime().getTime();// 得到开始的毫秒数
            mCalendar.setTimeInMillis(endTime);// 设置结束时间,也可以在原开始时间加上一段时长
            long end = mCalendar.getTime().getTime();// 得到终止的时间毫秒

            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.CALENDAR_ID, calId); // 日历ID，这会根据你选择的日历账户的不同而变化
            event.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);// 设置事件状态
            event.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);
            event.put(CalendarContract.Events.DTSTART, start); // 活动开始时间
            event.put(CalendarContract.Events.DTEND, end);// 活动结束时间
            if (hasAlert) {
                // HAS_ALARM is set only when hasAlert is true, but the reminder row below is
                // inserted in either case.
                event.put(CalendarContract.Events.HAS_ALARM, 1);// 设置有闹钟提醒
            }
            // The provider takes a zone id, such as "Asia/Shanghai".
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());// 时区
            Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

            // A null URI means the provider rejected the row; no reminder is attempted then.
            if (newEvent == null) {
                callback.onFailure("添加日历事件失败", GSCalendarManager.E_UNKNOWN_CODE);
                return id;
            }

            // 事件提醒的设定
            ContentValues values = new ContentValues();
            // The reminder is tied to the event's numeric id, taken from the new event URI; a URI
            // ending in /events/42 gives 42.
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
            values.put(CalendarContract.Reminders.MINUTES, previousDate);// 提前previousDate分钟提醒
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri reminderEvent = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
            // A failed reminder insert is only logged, so the event still counts as added and
            // onSuccess is still called.
            if (reminderEvent == null) {
                Log.d(TAG, "addCalendarEvent reminderEvent 事件提醒的设定失败");
            }

            Log.d(TAG, "addCalendarEvent calendarId: " + calId + "; reminderEvent: " + (reminderEvent == null ? "" : reminderEvent.getLastPathSegment()) + "; newEvent: " + newEvent.getLastPathSegment());

            // The id is parsed from the last path segment, which gives the same number as the
            // parseId call above; only a positive id counts as success.
            id = Long.parseLong(newEvent.getLastPathSegment());

            if (id > 0) {
                callback.onSuccess(new Bundle());
            } else {
                callback.onFailure("添加日历事件失败", GSCalendarManager.E_UNKNOWN_CODE);
            }
        } catch (Exception e) {
            // Any exception, including one from parsing the id, is reported as failure and resets
            // the return value to -1.
            Log.e("TAG", "addCalendarEvent : Exception", e);
            callback.onFailure("添加日历事件失败", GSCalendarManager.E_UNKNOWN_CODE);
            id = -1;
        }

        return id;
    }


    /**
     * Description:检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     * @return 获取日历账户的ID
     */
    private static int checkAndAddCalendarAccount(Context context) {
        // The existing calendar is looked up first, so repeated calls reuse one calendar instead
        // of creating duplicates.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                // After a successful insert the id is read again by account name rather than taken
                // from the insert, so the result always comes from the same lookup path.
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }


    /**
     * Description:检查系统账户里面是否存在指定账户名称的账户
     * @return 存在返回ID，否则返回-1
     */
    @SuppressLint("Range")
    private static int checkCalendarAccount(Context context) {
        Cursor cursor = null;
        try {
            // All calendars are queried with no selection, and the match on account name is done
            // in Java below.
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);

            if (cursor == null) { // 查询返回空值
                return -1;
            }

            int count = cursor.getCount();
            // 存在日历账户，遍历所有的日历账户
            if (count > 0) {
                // The loop moves to the first row and then to each next row, and returns the _ID
                // of the first calendar whose account name matches.
                for (int i = 0; i <= count - 1; i++) {
                    if (i == 0) {
                        cursor.moveToFirst();
                    } else {
                        cursor.moveToNext();
                    }
                    String name = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
                    if (name.equals(CALENDARS_ACCOUNT_NAME)) {
                        return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "checkCalendarAccount Exception: ", e);
        } finally {
            // The finally block closes the cursor on every path, including the early return from
            // inside the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * 删除日历事件
     */
    public static void deleteCalendarEvent(Context context, Long eventId) {
        if (context == null) {
            return;
        }
        try {
            // The event URI is built by appending the id to Events.CONTENT_URI; the number of
            // deleted rows is ignored and nothing is reported to a caller.
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            // Errors such as a missing permission are only logged, so a failed delete looks the
            // same to the caller as a successful one.
            Log.d(TAG, "deleteCalendarEvent Exception: ", e);
        }
    }

    /**
     * @param uri      事件的uri
     * @param activity 页面
     */
    public void queryCalendarData(Uri uri, Activity activity) {
        try {
            // This is an instance method, unlike the rest of the class; it logs each row as column
            // name : value pairs.
            Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
            while (cursor.moveToNext()) {
                int columnCount = cursor.getColumnCount();
                Log.e("TAG", "columnCount :" + columnCount);
                for (int i = 0; i < columnCount; i++) {
                    String columnName = cursor.getColumnName(i);
                    String columnValue = cursor.getString(cursor.getColumnIndex(columnName));
                    Log.e("TAG", columnName + " : " + columnValue);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "queryCalendarData Exception: ", e);
        }
    }

}

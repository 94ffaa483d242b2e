/*
 * Tests adding a calendar reminder behind a permission request. A content provider registered
 * under the calendar authority keeps inserted rows in lists, per table. The test then calls
 * GSCalendarManager and answers the PermissionFragment's request by hand, setting the granted or
 * denied result. When access is granted, the inserted event and reminder rows are checked. When it
 * is denied, the failure callback must fire and no row may be written, including on the second
 * request, where the dialog's negative button is clicked.
 */
package com.gs.general.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;

import com.gs.general.base.mvp.ICallback;
import com.gs.general.base.utils.GeneralSPUtils;
import com.gs.general.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GSCalendarManagerTest {

    /** The device's calendar provider: keeps the rows it is given, table by table. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Rows per table, keyed by the URI's first path segment, such as events or reminders.
         */
        final Map<String, List<ContentValues>> tables = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = table(uri);
            ContentValues row = new ContentValues(values);
            // Ids start at 1, from the count before the add: the first row in a table gets 1 and
            // the second gets 2.
            row.put(CalendarContract.Calendars._ID, rows.size() + 1);
            rows.add(row);
            // Returns the URI without its query, with the new id appended, for example
            // .../events/1 for the first event.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores projection, selection and sort, and returns _ID and ACCOUNT_NAME for every
            // row in the table.
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.ACCOUNT_NAME});
            for (ContentValues row : table(uri)) {
                cursor.addRow(new Object[]{row.getAsLong(CalendarContract.Calendars._ID), row.getAsString(CalendarContract.Calendars.ACCOUNT_NAME)});
            }
            return cursor;
        }

        List<ContentValues> table(Uri uri) {
            return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
        }

        @Override
        public String getType(Uri uri) {
            // Type, delete and update are not needed by these tests: no type, and no rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static class Result implements ICallback<Bundle> {
        /**
         * Every field stays null until its callback runs, so a null code means no failure was
         * reported.
         */
        Bundle data;
        String message;
        Integer code;

        @Override
        public void onSuccess(Bundle data) {
            this.data = data;
        }

        @Override
        public void onFailure(String message, int code) {
            this.message = message;
            this.code = code;
        }

        @Override
        public void onComplete() {
        }
    }

    private CalendarProvider provider;
    private Activity activity;

    @Before
    public void setUp() {
        // Registers the provider under the calendar authority, so the resolver's calendar calls
        // reach it.
        provider = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the general preferences, so every test starts with no stored values.
        GeneralSPUtils.getInstance(activity).clear();
    }

    @Test
    public void reminderIsAddedWithItsTimeZoneAndMinutesOnceThePermissionIsGranted() {
        Result result = new Result();
        // The start and end times are 3,600,000 ms apart, which is one hour, and the reminder is
        // set 15 minutes before.
        GSCalendarManager.getInstance().requestCalendarPermissionAndAddReminder(activity, "Fleet event", "Day 1", 1800000000000L, 1800003600000L, 15, result);
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED);

        assertNull(result.message);
        assertNotNull(result.data);
        // The first row inserted into the events table.
        ContentValues event = provider.tables.get("events").get(0);
        assertEquals("Fleet event", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(1800000000000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(1800003600000L, (long) event.getAsLong(CalendarContract.Events.DTEND));
        assertEquals(TimeZone.getDefault().getID(), event.getAsString(CalendarContract.Events.EVENT_TIMEZONE));
        // No calendar rows exist at the start, so a calendar row the manager inserts gets id 1
        // from insert.
        assertEquals(1L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        ContentValues reminder = provider.tables.get("reminders").get(0);
        assertEquals(15, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));
        // Linked to the event through the id of the event's URI, which was 1.
        assertEquals(1L, (long) reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
    }

    @Test
    public void deniedPermissionIsReportedAndNothingIsAdded() {
        Result result = new Result();
        GSCalendarManager.getInstance().requestCalendarPermissionAndAddReminder(activity, "Fleet event", "Day 1", 1800000000000L, 1800003600000L, 15, result);
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);

        assertNull(result.data);
        assertEquals(GSCalendarManager.E_UNKNOWN_CODE, (int) result.code);
        // No table was created at all, not even a calendar one.
        assertTrue(provider.tables.isEmpty());

        // Asked again, the user is sent to the settings page; declining that is a denial too.
        Result again = new Result();
        GSCalendarManager.getInstance().requestCalendarPermissionAndAddReminder(activity, "Fleet event", "Day 1", 1800000000000L, 1800003600000L, 15, again);
        // Clicks the dialog's negative button; the idle then runs what that click posts.
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(activity, "tv_negative")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GSCalendarManager.E_UNKNOWN_CODE, (int) again.code);
        assertTrue(provider.tables.isEmpty());
    }

    /** The user answers the system's permission dialog. */
    private void answerPermissionRequest(int answer) {
        // Lets the fragment that asks for permission be added before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("PermissionFragment");
        String[] asked = CalendarReminderUtils.PERMISSION_LIST;
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Marked as granted in the shadow app too, so a later permission check agrees with the
            // result.
            shadowOf(activity.getApplication()).grantPermissions(asked);
        }
        // The same answer is given for each entry in the requested list, under request code 101.
        fragment.onRequestPermissionsResult(101, asked, new int[]{answer, answer});
        shadowOf(Looper.getMainLooper()).idle();
    }
}

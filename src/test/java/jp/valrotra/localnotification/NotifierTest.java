/*
 * Drives Notifier against Robolectric's alarm and notification managers. A notification is
 * scheduled as an alarm at the given time, then delivered by running the alarm's receiver and the
 * job service by hand, shown under its id and cancelled. A pending one is cancelled before its
 * alarm fires. Sending without WAKE_LOCK throws SecurityException, and sending on a channel that
 * was not created throws IllegalStateException. Each test gets a fresh Notifier and a created
 * activity that is passed to sendNotification.
 */
package jp.valrotra.localnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotifierTest {
    private Application app;
    private Notifier notifier;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifier = Notifier.create(app);
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    /**
     * Looks the launcher icon up by name; getIdentifier returns 0 when no such resource exists.
     */
    private int icon() {
        return app.getResources().getIdentifier("app_icon", "mipmap", app.getPackageName());
    }

    @Test
    public void notificationIsScheduledDeliveredShownAndCancelled() {
        // WAKE_LOCK is granted first, because the refusal test shows that sending fails without
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK);
        // The call returns the id of the channel it created, here "events".
        assertEquals("events", notifier.createNotificationChannel("events", "Events",
                NotificationManager.IMPORTANCE_DEFAULT, false, null, null, null,
                Notification.VISIBILITY_PUBLIC, true, false, false));
        long at = System.currentTimeMillis() + 60_000;

        // sendNotification returns the id it was given, 7, which is also the key the shown
        // notification is looked up by.
        assertEquals(7, notifier.sendNotification(7, at, "Title", "Text", icon(), activity, "events"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm is set for exactly the requested time, 60 s ahead, not rounded.
        assertEquals(at, alarm.triggerAtTime);

        // the alarm fires: its receiver hands the notification to the job service, which shows it
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The test calls onReceive itself with the intent saved in the alarm's pending intent,
        // rather than waiting for the alarm.
        new NotificationAlarmBroadcastReceiverForO().onReceive(app, fired);
        // A copy of the fired intent serves as the work for both building the service and
        // onHandleWork. Calling onHandleWork directly runs the work on the test thread.
        Intent work = new Intent(fired);
        NotificationJobIntentService service =
                Robolectric.buildService(NotificationJobIntentService.class, work).create().get();
        service.onHandleWork(work);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(7);
        assertNotNull(shown);
        assertEquals("Title", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text", shown.extras.getString(Notification.EXTRA_TEXT));

        // Cancelling by the same id removes the shown notification from the manager.
        notifier.cancelShownNotification(7);
        assertNull(shadowOf(manager).getNotification(7));
    }

    @Test
    public void scheduledNotificationCanBeCancelledBeforeItFires() {
        shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK);
        notifier.createNotificationChannel("events", "Events", NotificationManager.IMPORTANCE_DEFAULT,
                false, null, null, null, Notification.VISIBILITY_PUBLIC, true, false, false);
        notifier.sendNotification(3, System.currentTimeMillis() + 60_000, "T", "X", icon(), activity, "events");

        // Only the pending alarm is cancelled here; nothing was shown yet.
        notifier.cancelSendingNotification(3);

        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test(expected = SecurityException.class)
    public void sendingWithoutWakeLockIsRefused() {
        shadowOf(app).denyPermissions(Manifest.permission.WAKE_LOCK);
        // No channel is created in this test, so the permission refusal has to come before any
        // channel check.
        notifier.sendNotification(1, System.currentTimeMillis(), "T", "X", icon(), activity, "events");
    }

    @Test(expected = IllegalStateException.class)
    public void sendingOnAChannelThatWasNotCreatedFails() {
        shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK);
        // WAKE_LOCK is granted, so the failure can only come from the channel "missing", which was
        // never created.
        notifier.sendNotification(1, System.currentTimeMillis(), "T", "X", icon(), activity, "missing");
    }
}

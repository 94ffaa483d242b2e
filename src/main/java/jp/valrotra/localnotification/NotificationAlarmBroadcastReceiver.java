/*
 * Schedules and delivers local notifications below Android 8.0. notifyAt packs a prebuilt
 * Notification plus title and text into an Intent aimed at this receiver, and registers it with
 * AlarmManager as a broadcast PendingIntent keyed by requestCode. When the alarm fires, onReceive
 * copies the extras into an Intent for NotificationIntentService and starts that service under a
 * wake lock, which the service releases when done. cancelAlarm rebuilds a matching PendingIntent
 * from the same requestCode to remove a pending alarm. Instances hold no state, so to() can create
 * a fresh one for each call.
 */
package jp.valrotra.localnotification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

///////////////////////////////////////////////////////////////////////////
// Class
///////////////////////////////////////////////////////////////////////////
public class NotificationAlarmBroadcastReceiver extends WakefulBroadcastReceiver implements AlarmScheduler {

    /**
     * Logging TAG.
     */
    private static final String TAG = NotificationAlarmBroadcastReceiver.class.getSimpleName();

    /**
     * 通知スケジューラを取得
     */
    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent createPendingIntent(Context context, int requestCode,
                                              Intent alarmIntent) {
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the same request code and
        // target and overwrites its extras, so scheduling again with a code already in use
        // replaces that alarm's content.
        return PendingIntent.getBroadcast(
                context, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Intent を作成する。
     */
    private Intent createAlarmIntent(Context context, Notification notification,
                                     String contentTitle, String contentText) {
        Intent intent = new Intent(context, this.getClass());
        intent.putExtra("extra_notification", notification);
        intent.putExtra("extra_content_title", contentTitle);
        intent.putExtra("extra_content_text", contentText);
        return intent;
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Class Methods...
    ///////////////////////////////////////////////////////////////////////////

    public static NotificationAlarmBroadcastReceiver to() {
        return new NotificationAlarmBroadcastReceiver();
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Member Methods...
    ///////////////////////////////////////////////////////////////////////////

    /**
     * スケジューリング解除。
     */
    @Override
    public void cancelAlarm(Context context, int requestCode) {
        AlarmManager alarmManager = getAlarmManager(context);
        alarmManager.cancel(getOperation(context, requestCode));
    }

    /**
     * PendingIntent インスタンス取得。
     */
    public PendingIntent getOperation(Context context, int requestCode) {
        // This Intent carries no extras, yet it still matches the PendingIntent registered by
        // setAlarm. Intent matching ignores extras and compares the target class together with the
        // request code.
        Intent intent = new Intent(context, this.getClass());
        return createPendingIntent(context, requestCode, intent);
    }

    /**
     * 指定時刻にローカル通知
     */
    public void notifyAt(Context context, int requestCode,
                         Notification notification, long timeInMs,
                         String contentTitle, String contentText) {
        // The requestCode passed here is the one cancelAlarm must later receive to remove this
        // alarm.
        Intent alarmIntent = createAlarmIntent(context, notification, contentTitle, contentText);
        setAlarm(context, requestCode, timeInMs, alarmIntent);
    }

    /**
     * Does nothing on Android 8.0 and later, where Notifier schedules through
     * NotificationAlarmBroadcastReceiverForO instead.
     */
    @Override
    public void onReceive(Context context, Intent alarmIntent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Bundle extras = alarmIntent.getExtras();
            Notification notification = (Notification) extras.getParcelable("extra_notification");
            String contentTitle = extras.getString("extra_content_title");
            String contentText = extras.getString("extra_content_text");

            Intent serviceIntent = NotificationIntentService
                    .createIntent(context, notification, contentTitle, contentText);
            // Acquires a wake lock that keeps the device awake until NotificationIntentService
            // calls completeWakefulIntent.
            startWakefulService(context, serviceIntent);
        }
    }

    /**
     * アラームセット
     */
    public void setAlarm(Context context, int requestCode, long timeInMs, Intent alarmIntent) {
        AlarmManager alarmManager = getAlarmManager(context);
        PendingIntent alarmPendingIntent = createPendingIntent(context, requestCode, alarmIntent);
        // RTC_WAKEUP is wall-clock time and wakes the device from sleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMs, alarmPendingIntent);
    }
}

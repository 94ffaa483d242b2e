/*
 * Android 8.0+ counterpart of the alarm receiver. notifyAt bundles the Notification, title, text,
 * NotificationChannel and request code into an Intent aimed at this receiver and schedules it with
 * setExactAndAllowWhileIdle. When the alarm fires, onReceive unpacks those extras and hands them
 * to NotificationJobIntentService through enqueueWork rather than starting a service directly.
 * Cancelling rebuilds an Intent without extras using the same request code, and that Intent
 * matches the scheduled PendingIntent. Instances keep no fields, so to() simply returns a new one.
 */
package jp.valrotra.localnotification;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

///////////////////////////////////////////////////////////////////////////
// Class
///////////////////////////////////////////////////////////////////////////
public class NotificationAlarmBroadcastReceiverForO extends BroadcastReceiver implements AlarmScheduler {

    /**
     * Logging TAG.
     */
    private static final String TAG = NotificationAlarmBroadcastReceiverForO.class.getSimpleName();

    /**
     * 通知スケジューラを取得
     */
    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent createPendingIntent(Context context, int requestCode,
                                              Intent alarmIntent) {
        // A second notifyAt with the same request code updates the existing PendingIntent's
        // extras, so the later content replaces the earlier alarm.
        return PendingIntent.getBroadcast(
                context, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Intent を作成する。
     */
    @TargetApi(Build.VERSION_CODES.O)
    private Intent createAlarmIntent(Context context, Notification notification,
                                     String contentTitle, String contentText,
                                     NotificationChannel channel, int requestCode) {
        Intent intent = new Intent(context, this.getClass());
        intent.putExtra("extra_notification", notification);
        intent.putExtra("extra_content_title", contentTitle);
        intent.putExtra("extra_content_text", contentText);
        intent.putExtra("extra_notification_channel", channel);
        // The request code travels with the alarm so the job service can use it as the
        // notification id. As a result, Notifier.cancelShownNotification with the same code
        // removes the shown notification.
        intent.putExtra("extra_request_code", requestCode);
        return intent;
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Class Methods...
    ///////////////////////////////////////////////////////////////////////////

    public static NotificationAlarmBroadcastReceiverForO to() {
        return new NotificationAlarmBroadcastReceiverForO();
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
        // Intent matching ignores extras, so this bare Intent still identifies the alarm set for
        // the same request code.
        Intent intent = new Intent(context, this.getClass());
        return createPendingIntent(context, requestCode, intent);
    }

    /**
     * 指定時刻にローカル通知
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void notifyAt(Context context, int requestCode,
                         Notification notification, long timeInMs,
                         String contentTitle, String contentText,
                         NotificationChannel channel) {
        Intent alarmIntent = createAlarmIntent(context, notification, contentTitle, contentText, channel, requestCode);
        setAlarm(context, requestCode, timeInMs, alarmIntent);
    }

    /**
     * Ignores broadcasts on versions below 8.0, where the older receiver is used.
     */
    @Override
    public void onReceive(Context context, Intent alarmIntent) {
        /**
         * Android 8.0 以上
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Reads back the exact keys that createAlarmIntent wrote. A missing extra yields 0 for
            // the request code and null for the objects, and a null notification makes the job
            // service show nothing.
            Bundle extras = alarmIntent.getExtras();
            int requestCode = extras.getInt("extra_request_code");
            Notification notification = (Notification) extras.getParcelable("extra_notification");
            String contentTitle = extras.getString("extra_content_title");
            String contentText = extras.getString("extra_content_text");
            NotificationChannel channel = (NotificationChannel) extras.getParcelable("extra_notification_channel");

            Intent serviceIntent = NotificationJobIntentService
                    .createIntentWithChannel(context, notification, contentTitle, contentText,
                            channel, requestCode);
            // Every alarm uses job id 1. JobIntentService expects one id per service class, and it
            // runs queued work items one after another.
            NotificationJobIntentService.enqueueWork(context, serviceIntent, 1);
        }
    }

    /**
     * アラームセット
     * 正確な時刻に通知するため setExactAndAllowWhileIdle を使用する。
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void setAlarm(Context context, int requestCode, long timeInMs, Intent alarmIntent) {
        AlarmManager alarmManager = getAlarmManager(context);
        PendingIntent alarmPendingIntent = createPendingIntent(context, requestCode, alarmIntent);
        // RTC_WAKEUP with setExactAndAllowWhileIdle fires at the given time even in Doze and
        // wakes the device from sleep.
        alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, timeInMs, alarmPendingIntent);
    }
}

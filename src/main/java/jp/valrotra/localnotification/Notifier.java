/*
 * Entry point for local notifications. create builds a Notifier bound to a Context,
 * createNotificationChannel registers channels on Android 8.0+, and sendNotification builds a
 * Notification immediately and schedules its display through the receiver for the running version.
 * The request code given to sendNotification keys the alarm and the tap PendingIntent, and on 8.0+
 * it is also the id of the shown notification, so the cancel methods take the same code. The
 * constructor fills only one of the two manager fields, depending on the platform version, and
 * each method that uses them branches on the same version check.
 */
package jp.valrotra.localnotification;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import java.util.List;

///////////////////////////////////////////////////////////////////////////
// Class
///////////////////////////////////////////////////////////////////////////
public class Notifier {

    /**
     * Logging TAG.
     */
    private static final String TAG = Notifier.class.getSimpleName();

    /**
     * Private so that callers go through create; the Context is kept for the whole lifetime of the
     * Notifier.
     */
    private Notifier(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Below 8.0 notificationManager stays null, and createNotificationChannel checks for
            // that before using it.
            notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        } else {
            notificationManagerCompat = NotificationManagerCompat.from(context);
        }
    }

    /**
     * スケジューラ ＆ 通知受信者を取得
     */
    private AlarmScheduler getAlarmScheduler() {
        // Returns a fresh receiver on each call. Neither receiver keeps state, so the choice only
        // decides which PendingIntent target is used for cancelling.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? NotificationAlarmBroadcastReceiverForO.to()
                : NotificationAlarmBroadcastReceiver.to();
    }

    /**
     * 通知の内容を Builder に設定する。
     */
    private void configureBuilder(@NonNull NotificationCompat.Builder builder,
                                  @DrawableRes int iconRes,
                                  @NonNull long timeInMs,
                                  boolean isSound,
                                  boolean isVibration,
                                  boolean isLandscape,
                                  int resultCode,
                                  @NonNull Activity landscapeCls,
                                  @NonNull String contentTitle,
                                  @NonNull String contentText) {
        // The package name is the fallback title, text and ticker. A non-empty title or text, set
        // below, overwrites them.
        builder.setContentText(context.getPackageName())
                .setContentTitle(context.getPackageName())
                .setTicker(context.getPackageName())
                .setWhen(timeInMs)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(iconRes);

        // 通知音を鳴らしたい場合
        if (isSound) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        // ライトを点滅させる場合
        if (isVibration) {
            // When isVibration is set, the builder gets the default lights plus a blue light
            // blinking 1000 ms on and 1000 ms off.
            builder.setDefaults(Notification.DEFAULT_LIGHTS)
                    .setLights(Color.BLUE, 1000, 1000);
        }

        // 本文を設定 (ここの中身は通知センター上で短くなる場合あり)
        if (!TextUtils.isEmpty(contentTitle)) {
            builder.setTicker(contentTitle)
                    .setContentTitle(contentTitle);
        }
        if (!TextUtils.isEmpty(contentText)) {
            builder.setContentText(contentText);
        }

        // Targets the runtime class of the given Activity instance. SINGLE_TOP and
        // REORDER_TO_FRONT bring an instance that is already running to the front instead of
        // stacking another.
        Intent rocketIntent = new Intent(context, landscapeCls.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // resultCode serves as the request code here. FLAG_CANCEL_CURRENT replaces any existing
        // PendingIntent with the same code and Intent, so the newest notification owns the tap
        // action.
        PendingIntent rocketPendingIntent = PendingIntent.getActivity(context, resultCode,
                rocketIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(rocketPendingIntent);
        if (isLandscape) {
            // isLandscape also uses the tap intent as a full-screen intent, which the system may
            // launch directly instead of only showing a heads-up notification.
            builder.setFullScreenIntent(rocketPendingIntent, true);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Class Methods...
    ///////////////////////////////////////////////////////////////////////////

    @NonNull
    public static Notifier create(Context context) {
        return new Notifier(context);
    }

    /**
     * すでに表示されている通知をすべてキャンセルする。
     */
    public void cancelAllShownNotification() {
        // Both paths clear only notifications that are already on screen. Scheduled alarms remain
        // and must be cancelled with cancelSendingNotification or cancelSendingNotifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.cancelAll();
        } else {
            notificationManagerCompat.cancelAll();
        }
    }

    /**
     * これから発行するローカル通知をキャンセル
     */
    public void cancelSendingNotification(int requestCode) {
        AlarmScheduler alarmScheduler = getAlarmScheduler();
        // Removes only the pending alarm for this code. A notification that is already shown stays
        // until cancelShownNotification removes it.
        alarmScheduler.cancelAlarm(context, requestCode);
    }

    /**
     * これから発行する複数のローカル通知を一括キャンセル
     */
    public void cancelSendingNotifications(int[] requestCodes) {
        AlarmScheduler alarmScheduler = getAlarmScheduler();
        // Codes are cancelled one by one with the same scheduler. A duplicate code just repeats a
        // cancel that does nothing, and an empty array does nothing at all.
        for (int i = 0; i < requestCodes.length; i++) {
            int requestCode = requestCodes[i];
            alarmScheduler.cancelAlarm(context, requestCode);
        }
    }

    /**
     * 表示されている通知をキャンセルする。
     */
    public void cancelShownNotification(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0+ the shown notification's id is the request code, so this removes what
            // sendNotification posted with that code.
            notificationManager.cancel(requestCode);
        } else {
            notificationManagerCompat.cancel(requestCode);
        }
    }

    /**
     * 通知チャンネルを作成。
     */
    public String createNotificationChannel(@NonNull String id,
                                            @NonNull String name,
                                            int importance,
                                            boolean bypassDnd,
                                            String description,
                                            String groupId,
                                            String groupName,
                                            int lockscreenVisibility,
                                            boolean showBadge,
                                            boolean vibrate,
                                            boolean lights) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || notificationManager == null) {
            // Returns an empty string instead of an id when channels are unsupported.
            return "";
        }

        NotificationChannel notificationChannel = null;

        // Looks for an existing channel whose id matches, ignoring case. If one is found, that
        // object is updated in place and registered again rather than replaced.
        List<NotificationChannel> channels = notificationManager.getNotificationChannels();
        if (channels.size() > 0) {
            for (NotificationChannel item : channels) {
                // For the id "alerts", an existing channel "Alerts" matches, and the method later
                // returns "Alerts", the stored id, not the argument.
                if (item.getId().equalsIgnoreCase(id)) {
                    notificationChannel = item;
                    notificationChannel.setName(name);
                    notificationChannel.setImportance(importance);
                    break;
                }
            }
        }
        if (notificationChannel == null) {
            notificationChannel = new NotificationChannel(id, name, importance);
        }

        // これを有効にした場合、「マナーモード」での状態でも通知が行われるようになる。
        notificationChannel.setBypassDnd(bypassDnd);

        if (description != null) {
            notificationChannel.setDescription(description);
        }

        // The group is created and assigned only when both groupId and groupName are non-null. If
        // either is null, the group is left unchanged.
        if (groupId != null && groupName != null) {
            NotificationChannelGroup notificationChannelGroup =
                    new NotificationChannelGroup(groupId, groupName);
            notificationManager.createNotificationChannelGroup(notificationChannelGroup);
            notificationChannel.setGroup(groupId);
        }

        notificationChannel.setLockscreenVisibility(lockscreenVisibility);
        notificationChannel.setShowBadge(showBadge);
        notificationChannel.enableVibration(vibrate);

        // 長さ3の配列を使って [待機時間, 振動時間, 待機時間, 振動時間...]のパターンを定義
        if (vibrate) {
            // Traced through that format: no initial wait, vibrate for 1000 ms, then a pause of
            // zero length.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 0});
        }

        // When lights is false, enableLights is never called, so a reused channel's lights are not
        // switched off.
        if (lights) {
            notificationChannel.enableLights(true);
        }

        // Registration is what applies the settings above; the NotificationChannel object alone
        // has no effect.
        notificationManager.createNotificationChannel(notificationChannel);
        return notificationChannel.getId();
    }

    /**
     * 指定のリソース名 drawable asset から resource identifier を取得する。
     */
    public int getDrawableIdentifier(String assetName) {
        String packageName = context.getPackageName();
        // Returns 0 when no drawable with that name exists in this package, and 0 is not a valid
        // icon resource.
        return context.getResources().getIdentifier(
                assetName, "drawable", packageName);
    }

    /**
     * 通知センターに通知を送る。
     */
    @TargetApi(Build.VERSION_CODES.O)
    public int sendNotification(int requestCode,
                                long timeInMs,
                                String contentTitle,
                                String contentText,
                                @DrawableRes int iconRes,
                                Activity cls,
                                String notificationChannelId) {
        // Short form with no sound, no lights and no full-screen intent. requestCode becomes the
        // resultCode of the full overload.
        return sendNotification(requestCode, timeInMs, contentTitle, contentText,
                iconRes, cls, false, false, false, notificationChannelId);
    }

    /**
     * 通知センターに通知を送る。
     */
    public int sendNotification(int resultCode,
                                long timeInMs,
                                String contentTitle,
                                String contentText,
                                @DrawableRes int iconRes,
                                Activity cls,
                                boolean isSound,
                                boolean isVibration,
                                boolean isLandscape,
                                String notificationChannelId) {

        // This check runs before anything is built or scheduled, so a missing WAKE_LOCK permission
        // throws SecurityException without side effects.
        int permission = context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Don't have WAKE_LOCK permission");
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context, notificationChannelId);
        configureBuilder(builder, iconRes,
                timeInMs, isSound, isVibration, isLandscape,
                resultCode, cls, contentTitle, contentText);

        // The Notification is built now and carried inside the alarm Intent. Only its posting
        // waits until timeInMs, which setWhen also shows as the notification time.
        Notification notification = builder.build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0+ an empty id throws IllegalArgumentException, and an id with no registered
            // channel (compared ignoring case) throws IllegalStateException. Both happen before
            // any alarm is set.
            if (TextUtils.isEmpty(notificationChannelId)) {
                throw new IllegalArgumentException("Channel ID is null nor empty");
            }

            NotificationChannel channel = null;
            List<NotificationChannel> channels = notificationManager.getNotificationChannels();
            if (!TextUtils.isEmpty(notificationChannelId)
                    && channels != null && channels.size() > 0) {
                for (int i = 0; i < channels.size(); i++) {
                    NotificationChannel item = channels.get(i);
                    if (item.getId().equalsIgnoreCase(notificationChannelId)) {
                        channel = item;
                        break;
                    }
                }
            }
            if (channel == null) {
                throw new IllegalStateException("Can not find a specified notification channel");
            }
            NotificationAlarmBroadcastReceiverForO.to().notifyAt(context,
                    resultCode, notification, timeInMs, contentTitle, contentText, channel);
        } else {
            NotificationAlarmBroadcastReceiver.to().notifyAt(context,
                    resultCode, notification, timeInMs, contentTitle, contentText);
        }
        // Returns the same code the caller passed, for later use with the cancel methods.
        return resultCode;
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Members...
    ///////////////////////////////////////////////////////////////////////////

    private Context context;
    /**
     * Set by the constructor only below 8.0.
     */
    private NotificationManagerCompat notificationManagerCompat;
    /**
     * Set only on 8.0+; otherwise it stays null.
     */
    private NotificationManager notificationManager;
}

/*
 * Background worker that posts a scheduled notification below Android 8.0.
 * NotificationAlarmBroadcastReceiver builds its Intent with createIntent and starts the service
 * under a wake lock. onCreate fetches the NotificationManager, and onHandleIntent posts the
 * Notification carried in the extras and then releases the wake lock.
 */
package jp.valrotra.localnotification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

///////////////////////////////////////////////////////////////////////////
// Class
///////////////////////////////////////////////////////////////////////////
public class NotificationIntentService extends IntentService {

    /**
     * Logging TAG.
     */
    private static final String TAG = NotificationIntentService.class.getSimpleName();

    public NotificationIntentService() {
        // The name given here labels the IntentService worker thread.
        super(NotificationIntentService.class.getSimpleName());
    }

    /// Class Methods...

    static Intent createIntent(Context context,
                               Notification notification,
                               String contentTitle,
                               String contentText) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.putExtra("extra_notification", notification);
        intent.putExtra("extra_content_title", contentTitle);
        intent.putExtra("extra_content_text", contentText);
        return intent;
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Member Methods...
    ///////////////////////////////////////////////////////////////////////////

    private void showNotification(Bundle args) {
        if (args != null) {
            Notification notification = (Notification) args.getParcelable("extra_notification");
            if (notification != null) {
                // Uses the Notification's hashCode as the id, not the request code. A notify with
                // an id that is already shown replaces that entry.
                notificationManager.notify(notification.hashCode(), notification);
            }
        }
    }

    /**
     * 通知マネージャを取得する。
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // IntentService runs onCreate before any onHandleIntent call, so this field is set by the
        // time showNotification uses it.
        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * サービスオブジェクトをシステムに破棄させる時に呼ばれる。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            showNotification(intent.getExtras());
        } finally {
            NotificationAlarmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Members...
    ///////////////////////////////////////////////////////////////////////////

    private NotificationManager notificationManager;
}

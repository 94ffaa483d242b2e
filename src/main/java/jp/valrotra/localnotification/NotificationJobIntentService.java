/*
 * Android 8.0+ worker that posts a scheduled notification. NotificationAlarmBroadcastReceiverForO
 * builds the work Intent with createIntentWithChannel and queues it through enqueueWork. onCreate
 * caches the NotificationManager, and onHandleWork shows the carried Notification using the
 * request code as its id. createIntent writes the notification, title, text and request code, and
 * createIntentWithChannel adds the channel on top of those.
 */
package jp.valrotra.localnotification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

///////////////////////////////////////////////////////////////////////////
// Class
///////////////////////////////////////////////////////////////////////////
public class NotificationJobIntentService extends JobIntentService {

    /**
     * Logging TAG.
     */
    private static final String TAG = NotificationJobIntentService.class.getSimpleName();

    /// Class Methods...

    static Intent createIntent(Context context,
                               Notification notification,
                               String contentTitle,
                               String contentText,
                               int requestCode) {
        Intent intent = new Intent(context, NotificationJobIntentService.class);
        intent.putExtra("extra_notification", notification);
        intent.putExtra("extra_content_title", contentTitle);
        intent.putExtra("extra_content_text", contentText);
        intent.putExtra("extra_request_code", requestCode);
        return intent;
    }

    @TargetApi(Build.VERSION_CODES.O)
    static Intent createIntentWithChannel(Context context,
                                          Notification notification,
                                          String contentTitle,
                                          String contentText,
                                          NotificationChannel channel,
                                          int requestCode) {
        // Reuses createIntent so both builders share the same extra keys that showNotification
        // reads.
        Intent intent = createIntent(context, notification, contentTitle, contentText, requestCode);
        intent.putExtra("extra_notification_channel", channel);
        return intent;
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Member Methods...
    ///////////////////////////////////////////////////////////////////////////

    @TargetApi(Build.VERSION_CODES.O)
    private void showNotification(Bundle args) {
        if (args != null) {
            Notification notification = (Notification) args.getParcelable("extra_notification");
            if (notification != null) {
                int requestCode = args.getInt("extra_request_code");
                // With the request code as the id, a later notification with the same code
                // replaces this one, and Notifier.cancelShownNotification with that code removes
                // it on 8.0+.
                notificationManager.notify(requestCode, notification);
            }
        }
    }

    public static void enqueueWork(Context context, Intent intent, int jobId) {
        // Delegates to JobIntentService's static enqueueWork with this class. Callers pass the job
        // id, which NotificationAlarmBroadcastReceiverForO fixes at 1.
        enqueueWork(context, NotificationJobIntentService.class, jobId, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any work is handled, so notificationManager is ready when
        // showNotification uses it.
        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Below 8.0 this does nothing, in line with the TargetApi(O) on showNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showNotification(intent.getExtras());
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Members...
    ///////////////////////////////////////////////////////////////////////////

    private NotificationManager notificationManager;
}

// Stand-in for the push SDK (com.gs.push.core), which is not served: there is no push server here.
// It keeps the app's parameters, answers whether the app has to ask for notifications (true when
// the system reports them off) and opens the system's notification settings.
package com.gs.push.core;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class PushService {
    private static GSPushParams params;
    private static boolean started;

    public static void initPush(GSPushParams pushParams) {
        params = pushParams;
    }

    public static void startPush() {
        started = params != null && params.isEnablePush();
    }

    public static boolean isNotificationAuth() {
        NotificationManager manager = params == null ? null
                : (NotificationManager) params.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && !manager.areNotificationsEnabled();
    }

    public static void reportForeground() {
    }

    public static void triggerUpdateUserInfo(boolean reAdd) {
    }

    public static void goToSystemSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

package jp.valrotra.localnotification;

import android.content.Context;

/** The receiver that schedules a notification's alarm; cancels the alarm of one request code. */
public interface AlarmScheduler {
    /**
     * Alarms under other request codes are left as they are.
     */
    void cancelAlarm(Context context, int requestCode);
}

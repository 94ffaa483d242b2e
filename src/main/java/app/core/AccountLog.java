/*
 * Writes to the Android log under the tag uniaccount with the message prefixed by 6.1.3; info logs
 * only when debugEnabled is true, while error logs unconditionally.
 */
package app.core;

import android.util.Log;

public final class AccountLog {
    public static boolean debugEnabled;

    public static void init() {
    }

    public static void info(String message) {
        if (debugEnabled) {
            Log.i("uniaccount", "6.1.3 " + message);
        }
    }

    public static void error(String message) {
        Log.e("uniaccount", "6.1.3 " + message);
    }
}

/*
 * Shows toasts from any thread by posting them to the main looper. The no-context overload uses
 * the context saved by init and does nothing before init, since that context is still null.
 */
package com.base.commonlib.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static Context sContext;

    public static void init(Context context) {
        // Keeps the application context, so no Activity is held statically.
        sContext = context.getApplicationContext();
    }

    public static void showToast(String msg) {
        showToast(sContext, msg);
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String msg, final int duration) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        });
    }
}

/*
 * Wraps an ICallback for calendar permission requests, moving each delegate call onto the main
 * thread and logging the result under the given method name. Success and failure are both reported
 * to CalendarReminderTracker, even when the delegate is null; onComplete is only forwarded. On
 * failure the delegate gets a fixed message, but the tracker keeps the original message and code.
 * The tracker call runs on the caller's thread, possibly before the queued delegate call.
 */
package com.gs.general.calendar.callback;

import android.os.Handler;
import android.os.Looper;

import com.gs.general.base.mvp.ICallback;
import com.gs.general.calendar.CalendarReminderTracker;

public class CalendarPermissionCallbackWrapper<T> implements ICallback<T> {
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Calls run inline on the main thread and are posted from any other thread.
     */
    public static void post(Runnable runnable) {
        if (Looper.myLooper() == mainHandler.getLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private final ICallback<T> callback;
    /**
     * Label for tracking only.
     */
    private String method;

    public CalendarPermissionCallbackWrapper(String method, ICallback<T> callback) {
        this.callback = callback;
        this.method = method;
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete();
                }
            });
        }
    }

    @Override
    public void onFailure(String message, final int code) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure("未开启日历权限", code);
                }
            });
        }
        CalendarReminderTracker.trackPermissionFail(method, message, code);
    }

    @Override
    public void onSuccess(final T data) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(data);
                }
            });
        }
        // Logged for every success, including when no delegate is set.
        CalendarReminderTracker.trackPermissionSuccess(method);
    }

}

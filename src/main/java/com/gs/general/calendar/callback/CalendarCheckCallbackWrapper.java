/*
 * Wraps an ICallback for calendar permission checks, delivering each result on the main thread and
 * reporting outcomes to CalendarReminderTracker. Failures reach the delegate with a fixed message
 * in place of the caller's, while the tracker gets the original message and code. Tracking runs on
 * the calling thread, so it can happen before a deferred delegate call. Only the two-argument
 * onSuccess records a check result.
 */
package com.gs.general.calendar.callback;

import android.os.Handler;
import android.os.Looper;

import com.gs.general.base.mvp.ICallback;
import com.gs.general.calendar.CalendarReminderTracker;

public class CalendarCheckCallbackWrapper<T> implements ICallback<T> {
    /**
     * Shared by all instances and bound to the main looper when the class loads.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task at once on the main thread; from any other thread it is queued, so the
     * delegate call happens later.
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
     * Used only as the tracker label, never forwarded to the delegate.
     */
    private String title;

    public CalendarCheckCallbackWrapper(String title, ICallback<T> callback) {
        this.callback = callback;
        this.title = title;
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
                    callback.onFailure("查询日历权限失败", code);
                }
            });
        }

        // Recorded even when there is no delegate.
        CalendarReminderTracker.trackPermissionCheckFail(title, message, code);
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
    }

    /**
     * Forwards through onSuccess(T), then logs the auth value; plain onSuccess(T) calls log
     * nothing.
     */
    public void onSuccess(final T data, int auth) {
        onSuccess(data);
        CalendarReminderTracker.trackPermissionCheck(title, auth);
    }

}

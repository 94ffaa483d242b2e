/*
 * Wraps the callback for adding a calendar reminder so its delegate runs on the main thread and
 * every success or failure is logged through trackAddReminderResult. The second argument is a
 * status flag: 1 with an empty message and code 0 on success, 0 with the caller's message and code
 * on failure. The delegate's failure message is replaced by a fixed text. onComplete is forwarded
 * without logging.
 */
package com.gs.general.calendar.callback;

import android.os.Handler;
import android.os.Looper;

import com.gs.general.base.mvp.ICallback;
import com.gs.general.calendar.CalendarReminderTracker;

public class CalendarReminderCallbackWrapper<T> implements ICallback<T> {
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs synchronously on the main looper, otherwise posts to it.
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
     * Sent only to the tracker as the source label.
     */
    private String method;

    public CalendarReminderCallbackWrapper(String method, ICallback<T> callback) {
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
                    callback.onFailure("日程添加失败", code);
                }
            });
        }
        // Status 0 marks failure and keeps the raw message that the delegate does not see.
        CalendarReminderTracker.trackAddReminderResult(method, 0, message, code);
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
        CalendarReminderTracker.trackAddReminderResult(method, 1, "", 0);
    }

}

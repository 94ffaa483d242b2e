/*
 * No-op implementation of TasksProcessStateListener, so callers can override only the callbacks
 * they need instead of all three.
 */
package com.base.taskcontainer.listener;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.taskcontainer.task.IGscTask;

public class EmptyTasksProcessStateListener implements TasksProcessStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onFinish() {
    }

    public void onNext(IGscTask task) {
    }

    public void onError(IGscTask task, Throwable error) {
    }
}

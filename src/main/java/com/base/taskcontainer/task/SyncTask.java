/*
 * Adapts a blocking doTask() to the listener API, reporting the outcome before doTask(listener)
 * returns.
 */
package com.base.taskcontainer.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.taskcontainer.listener.TaskStateListener;
import com.calvalio.cobbler.patch.PatchProxy;

public abstract class SyncTask extends AbstractTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void doTask();

    /**
     * Final so subclasses implement only doTask(); a throw reports onError and skips onFinish, a
     * normal return reports onFinish, and with a null listener a throw is swallowed.
     */
    public final void doTask(TaskStateListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2277, new Class[]{TaskStateListener.class}, Void.TYPE).isSupported) {
            try {
                doTask();
            } catch (Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable);
                    return;
                }
            }
            if (listener != null) {
                listener.onFinish();
            }
        }
    }
}

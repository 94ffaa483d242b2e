/*
 * Concrete task with no work of its own: it reports finish at once, so in a tree it only passes
 * control on to its children.
 */
package com.base.taskcontainer.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.taskcontainer.listener.TaskStateListener;
import com.calvalio.cobbler.patch.PatchProxy;

public class SubTask extends AsyncTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void doTask(TaskStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2276, new Class[]{TaskStateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Finishing inside this call means the chain moves to the next step before doTask returns.
        listener.onFinish();
    }
}

package com.obratix.android.uo.cobbler;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.base.taskcontainer.listener.TaskStateListener;
import com.base.taskcontainer.task.AbstractTask;
import com.calvalio.cobbler.Cobbler;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.callback.CobblerCallback;
import com.calvalio.cobbler.constant.Constant;
import com.calvalio.cobbler.utils.PatchLog;

/**
 * Starts the hot-patch framework and finishes once its high-priority patches have ended, so that
 * the SDK's init runs patched. The finish is posted to the main thread, where init runs.
 */
public class CobblerTask extends AbstractTask {
    private final Application application;

    public CobblerTask(Application application) {
        this.application = application;
    }

    @Override
    public void doTask(final TaskStateListener taskStateListener) {
        // The task reports finish only when onAllHighPriorityPatchEnd is called; until then it
        // never finishes.
        Cobbler.getInstance().init(new CobblerConfig(application, new CobblerCallback() {
            @Override
            public void onResultForHighPriorityPatch(Patch patch, boolean isSuccess) {
                // A failed patch is only logged; it neither stops nor fails the task.
                PatchLog.i(Constant.TAG, "high priority patch " + patch.getPatchName() + " applied: " + isSuccess);
            }

            @Override
            public void onAllHighPriorityPatchEnd() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        taskStateListener.onFinish();
                    }
                });
            }
        }));
    }
}

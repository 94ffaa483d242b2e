/*
 * Callbacks for progress across several tasks: each step, a failure, completion.
 */
package com.base.taskcontainer.listener;

import com.base.taskcontainer.task.IGscTask;

public interface TasksProcessStateListener {
    void onError(IGscTask task, Throwable error);

    void onFinish();

    void onNext(IGscTask task);
}

/*
 * Minimal task contract: a predicted timeout and a run with listener.
 */
package com.base.taskcontainer.task;

import com.base.taskcontainer.listener.TaskStateListener;

public interface IGscTask {
    long getPredictTimeout();

    void run(TaskStateListener taskStateListener);
}

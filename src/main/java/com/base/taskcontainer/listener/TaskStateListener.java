/*
 * Callback through which a task reports that it finished or failed.
 */
package com.base.taskcontainer.listener;

public interface TaskStateListener {
    void onError(Throwable error);

    void onFinish();
}

/*
 * Pairs a failure with the task it came from, extending Throwable directly rather than Exception.
 */
package com.base.taskcontainer.exception;

import com.base.taskcontainer.task.AbstractTask;

public class TaskException extends Throwable {
    public final AbstractTask mTask;
    public final Throwable mError;

    public TaskException(AbstractTask task, Throwable error) {
        this.mTask = task;
        this.mError = error;
    }
}

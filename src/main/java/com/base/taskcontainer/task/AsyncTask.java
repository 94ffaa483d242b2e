/*
 * Abstract subclass that only redeclares doTask, leaving each subclass to call the listener
 * itself.
 */
package com.base.taskcontainer.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.taskcontainer.listener.TaskStateListener;

public abstract class AsyncTask extends AbstractTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void doTask(TaskStateListener taskStateListener);
}

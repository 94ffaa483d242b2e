/*
 * Holds the shared log tag that task classes pass to Log and CLog.
 */
package com.base.taskcontainer;

public class Constants {
    public static final String TAG = "TaskContainer";
}

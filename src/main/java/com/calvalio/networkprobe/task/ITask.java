/*
 * Contract for one probe job, which is run through execute.
 */
package com.calvalio.networkprobe.task;

public interface ITask {
    void execute();
}

/*
 * Contract for a one-shot network probe that can be cancelled.
 */
package com.calvalio.networkprobe.action;

public interface IAction {
    void cancel();

    void execute();

    int getType();

    boolean isCanceled();

    boolean isExecuted();
}

package com.android.data.sdk.domain.model;

/**
 * Thread a request's answer is delivered on: the main thread, the worker that ran it, or the
 * calling thread.
 */
public enum RuntimeThread {
    MAIN, EXECUTOR, CALLER
}

/*
 * Receives each event as a single message string.
 */
package com.obratix.android.uo.callback;

public interface MessageCallback {
    void onEvent(String message);
}

/*
 * Told when the web container is closed.
 */
package com.obratix.android.uo.callback;

public interface WebContainerListener {
    void onWebContainerCloseCallback();
}

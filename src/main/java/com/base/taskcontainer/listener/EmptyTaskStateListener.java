/*
 * No-op listener used as the default when run gets no listener or null.
 */
package com.base.taskcontainer.listener;

import com.base.autopathbase.ChangeQuickRedirect;

public class EmptyTaskStateListener implements TaskStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onFinish() {
    }

    public void onError(Throwable error) {
    }
}

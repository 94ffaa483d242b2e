/*
 * Runnable that, when run, calls the library callback's onStart, skipping it only when the patch
 * proxy reports the call as supported.
 */
package com.http.lib.request;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.callback.Callback;

public class StartNotifierAlt implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Callback callback;

    public StartNotifierAlt(Request request, Callback callback) {
        this.callback = callback;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This sends only the start event. Errors, success and onFinish are sent elsewhere.
        this.callback.onStart();
    }
}

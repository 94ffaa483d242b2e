/*
 * Runnable that ends a failed call on a library callback. It reports the stored exception for the
 * stored OkHttp request, then closes the call with onFinish.
 */
package com.http.lib.request;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.exception.HttpException;

public class ErrorNotifier implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final com.http.lib.callback.Callback callback;
    public final HttpException exception;
    public final okhttp3.Request okRequest;

    public ErrorNotifier(Request request, com.http.lib.callback.Callback callback, okhttp3.Request okRequest, HttpException exception) {
        this.callback = callback;
        this.okRequest = okRequest;
        this.exception = exception;
    }

    public void run() {
        // If the patch proxy reports the call as supported, run returns without sending either
        // event.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onError always comes before onFinish. No switchLines event is sent, so listeners get no
        // host-switch state from this path.
        this.callback.onError(this.okRequest, this.exception);
        this.callback.onFinish();
    }
}

/*
 * Runnable that reports a request's final failure. The callback gets the error, then the request's
 * host list with a failure switch state, then onFinish.
 */
package com.http.lib.request;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.exception.HttpException;

public class ErrorSwitchNotifier implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final com.http.lib.callback.Callback callback;
    public final HttpException exception;
    public final okhttp3.Request okRequest;

    public final Request request;

    public ErrorSwitchNotifier(Request request, com.http.lib.callback.Callback callback, okhttp3.Request okRequest, HttpException exception) {
        this.request = request;
        this.callback = callback;
        this.okRequest = okRequest;
        this.exception = exception;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.callback.onError(this.okRequest, this.exception);
        // getSwitchState(false) always yields ALL_FAILED, whatever currentTimes is. The callback
        // sees that state together with mHosts in whatever order earlier sortUrls rotations left
        // it.
        this.callback.switchLines(this.request.mHosts, this.request.getSwitchState(false));
        this.callback.onFinish();
    }
}

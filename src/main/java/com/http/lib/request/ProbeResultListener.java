/*
 * Handles the result of probing a newly chosen host. A reachable host gets the request sent to it
 * again; an unreachable one makes switchLine move on, still carrying the exception that started
 * the switching.
 */
package com.http.lib.request;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.exception.HttpException;

public class ProbeResultListener implements ProbeRequest.ProbeCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final com.http.lib.callback.Callback callback;
    public final HttpException exception;
    public final okhttp3.Request okRequest;

    public final Request request;

    public ProbeResultListener(Request request, com.http.lib.callback.Callback callback, okhttp3.Request okRequest, HttpException exception) {
        this.request = request;
        this.callback = callback;
        this.okRequest = okRequest;
        this.exception = exception;
    }

    @Override
    public void onCallback(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16235, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Re-sending goes through execute, which uses the host sortUrls has just made current.
        // switchLine has already cleared canCallStart, so onStart is not posted again.
        if (isSuccess) {
            request.execute(callback);
        } else {
            request.switchLine(okRequest, callback, exception);
        }
    }
}

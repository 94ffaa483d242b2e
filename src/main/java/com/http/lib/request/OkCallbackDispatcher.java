/*
 * Turns the outcome of an enqueued OkHttp call for a Request into library callback events, posted
 * to the UI thread through HttpUtils.runOnUiThread. Transport failures, error codes and conversion
 * failures of non-bitmap callbacks go to Request.switchLine, which retries on the next host until
 * the switch budget is spent. Cancellations and every bitmap outcome are reported at once, without
 * switching. Responses first pass Request.checkCodeAndSign, are then converted by the callback,
 * and are delivered with onSuccess plus a switch state before onFinish. The branches match the
 * inline callback that Request.execute registers.
 */
package com.http.lib.request;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.callback.JsonCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;
import com.http.lib.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class OkCallbackDispatcher implements okhttp3.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * request supplies the host list, the switch counters and the retry path. okRequest is the
     * OkHttp request handed back with every callback event.
     */
    public final Request request;
    public final com.http.lib.callback.Callback callback;
    public final okhttp3.Request okRequest;

    public OkCallbackDispatcher(Request request, com.http.lib.callback.Callback callback, okhttp3.Request okRequest) {
        this.request = request;
        this.callback = callback;
        this.okRequest = okRequest;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 16223, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bitmap callbacks never switch host on a transport failure. They get the error and
        // onFinish only, with no switchLines event.
        if (callback instanceof BitmapCallback) {
            HttpUtils.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16225, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onError(okRequest, HttpException.handleException(e));
                    callback.onFinish();
                }
            });
        } else {
            // A lowercase match on "canceled" treats the failure as a cancellation, e.g. a message
            // "Canceled". It is reported as ALL_FAILED without trying another host. A null
            // exception or an empty message falls through to switchLine.
            if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("canceled")) {
                HttpUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16226, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onError(okRequest, HttpException.handleException(e));
                        callback.switchLines(request.mHosts, request.getSwitchState(false));
                        callback.onFinish();
                    }
                });
            } else {
                // Any other I/O failure spends one switch attempt. switchLine rotates to the next
                // host and probes it, or reports the failure once the budget is used up.
                request.switchLine(okRequest, callback, HttpException.handleException(e));
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 16224, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        // When checkCodeAndSign returns false it has already posted onError and onFinish, so
        // nothing more may be sent for this response.
        if (!request.checkCodeAndSign(response, callback)) {
            return;
        }

        if (callback instanceof BitmapCallback) {
            try {
                // The content type is compared as a whole string, so only exactly "image/gif" or
                // "image/jpeg" is decoded. Types such as "image/png" or "image/jpeg;
                // charset=binary" fall to the error branch below.
                if (null != response.body() && null != response.body().contentType()
                        && ("image/gif".equals(response.body().contentType().toString())
                        || "image/jpeg".equals(response.body().contentType().toString()))) {
                    // Decoding runs on the OkHttp callback thread. Any Throwable it throws is
                    // caught below and reported as an error.
                    final Bitmap bitmap = ((BitmapCallback) callback).convertResponse_2(response);
                    // Both a success code and a non-null bitmap are needed. If either is missing,
                    // the call ends with the fixed error message.
                    if (HttpUtils.httpOk(response.code()) && bitmap != null) {
                        HttpUtils.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16227, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                callback.onSuccess(okRequest, bitmap);
                                // Every bitmap response outcome reports NO_SWITCH, even when
                                // earlier switches happened, because this branch never consults
                                // currentTimes.
                                callback.switchLines(request.mHosts, SwitchState.NO_SWITCH);
                                callback.onFinish();
                            }
                        });
                    } else {
                        HttpUtils.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16228, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                callback.onError(okRequest, HttpException.handleException(new Exception("\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")));
                                callback.switchLines(request.mHosts, SwitchState.NO_SWITCH);
                                callback.onFinish();
                            }
                        });
                    }
                } else {
                    // Reached when the body or its content type is missing, or the type is not one
                    // of the two image types.
                    HttpUtils.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16229, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            callback.onError(okRequest, HttpException.handleException(new Exception("\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")));
                            callback.switchLines(request.mHosts, SwitchState.NO_SWITCH);
                            callback.onFinish();
                        }
                    });
                }
            } catch (final Throwable e2) {
                // Any Throwable from reading or decoding, including an Error, ends the call here
                // without a host switch.
                HttpUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16230, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onError(okRequest, HttpException.handleException(e2));
                        callback.switchLines(request.mHosts, SwitchState.NO_SWITCH);
                        callback.onFinish();
                    }
                });

            }
        } else {
            // JsonCallback results are passed on as the converted object. Any other non-bitmap
            // callback has its result turned into a String, which getHttpException can read for a
            // 429 body.
            final boolean bJson = callback instanceof JsonCallback;
            try {
                if (bJson) {
                    // Conversion happens before the status check. A body that fails to convert on
                    // an error code is therefore reported through the catch, not with its status
                    // code.
                    final Object value = callback.convertResponse(response);
                    final int code = response.code();
                    if (HttpUtils.httpOk(code)) {
                        HttpUtils.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16231, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                callback.onSuccess(okRequest, value);
                                // getSwitchState(true) gives SWITCHED once at least one switch has
                                // happened (currentTimes of 1 or more), otherwise NO_SWITCH.
                                callback.switchLines(request.mHosts, request.getSwitchState(true));
                                callback.onFinish();
                            }
                        });
                        // onSuccessAsync is called directly on this thread right after posting, so
                        // its order relative to the posted onSuccess is not fixed here.
                        callback.onSuccessAsync(okRequest, value);
                    } else {
                        // For JSON callbacks a non-success code carries the fixed message and the
                        // status code into switchLine. The body is not consulted.
                        request.switchLine(okRequest, callback, new HttpException(new Exception("\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"), "\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", code));
                    }
                } else {
                    final String value = callback.convertResponse(response).toString();
                    final int code = response.code();
                    if (HttpUtils.httpOk(code)) {
                        HttpUtils.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16232, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                callback.onSuccess(okRequest, value);
                                callback.switchLines(request.mHosts, request.getSwitchState(true));
                                callback.onFinish();
                            }
                        });
                        callback.onSuccessAsync(okRequest, value);
                    } else {
                        // Non-JSON errors let getHttpException read the converted body, which for
                        // a 429 can supply the server's own message.
                        request.switchLine(okRequest, callback, request.getHttpException(code, value));
                    }
                }
            } catch (final Throwable e) {
                // A null convertResponse result makes toString throw NullPointerException in the
                // String branch. That, and any other conversion Throwable, leads to a host switch
                // rather than a direct error.
                request.switchLine(okRequest, callback, HttpException.handleException(e));
            }
        }
    }
}

/*
 * Answers a JavaScript confirm call. It logs the payload and replies to the page with a status "0"
 * closed JSON, then, if a callback was given, tells the BridgeResultCallback through onConfirm.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

/**
 * 盒子所在的平台，点确认选项
 */
public class ConfirmBridgeHandler extends JSBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG = "ContainerCloseBridgeHandler";
    /**
     * Null when built with the no-argument constructor, in which case only the page reply is sent.
     */
    private BridgeResultCallback callback;

    public ConfirmBridgeHandler() {
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        if (PatchProxy.proxy(new Object[]{context, data, function}, this, changeQuickRedirect, false, 3875, new Class[]{Context.class, String.class, JSCallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(this.TAG, "data->" + data + ",Thread is " + Thread.currentThread().getName());
        // The page reply goes out before the native callback, so the page has its answer even if
        // onConfirm throws.
        function.onCallBack("{\"status\":\"0\",\"msg\":\"container closed\"}");
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }

    public ConfirmBridgeHandler(BridgeResultCallback callback) {
        this.callback = callback;
    }
}

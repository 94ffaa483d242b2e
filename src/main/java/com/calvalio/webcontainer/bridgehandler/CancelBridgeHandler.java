/*
 * Answers a JavaScript cancel call. It logs the payload and replies to the page with a status "0"
 * cancel JSON, then, if a callback was given, tells the BridgeResultCallback through onCancel.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

/**
 * desc   : 盒子所在的平台，点取消选项
 */
public class CancelBridgeHandler extends JSBridgeHandler {
    private static final String TAG = "RefuseBridgeHandler";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when built with the no-argument constructor, in which case only the page reply is sent.
     */
    private BridgeResultCallback callback;

    public CancelBridgeHandler() {
    }


    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        if (PatchProxy.proxy(new Object[]{context, data, function}, this, changeQuickRedirect, false, 3874, new Class[]{Context.class, String.class, JSCallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "data->" + data + ",Thread is " + Thread.currentThread().getName());
        // The page reply goes out before the native callback, so the page has its answer even if
        // onCancel throws.
        function.onCallBack("{\"status\":\"0\",\"msg\":\"cancel\"}");
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    public CancelBridgeHandler(BridgeResultCallback callback) {
        this.callback = callback;
    }
}

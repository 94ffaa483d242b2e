/*
 * Hands the raw data string from the page to an OnBridgeCallback given at construction. No reply
 * is sent back through the JS callback function.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;
import com.calvalio.webcontainer.jsbridge.OnBridgeCallback;

/**
 * WebView页面结束后的回调，把值传给回调
 */
public class FinishWithJsonJSBridge extends JSBridgeHandler {
    /**
     * Public name constant under which this handler can be referred to.
     */
    public static final String FINISH_WITH_JSON = "finishWithJson";
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnBridgeCallback callback;

    public FinishWithJsonJSBridge(OnBridgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        if (PatchProxy.proxy(new Object[]{context, data, function}, this, changeQuickRedirect, false, 3877, new Class[]{Context.class, String.class, JSCallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback turns the call into a no-op; the data is neither parsed nor checked
        // here.
        if (this.callback != null) {
            this.callback.onCallBack(data);
        }
    }
}

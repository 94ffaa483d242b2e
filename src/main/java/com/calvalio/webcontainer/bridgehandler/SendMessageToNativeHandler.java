/*
 * Forwards the page's data string unchanged to GsLogicEventHelper.sendMessageToNative and then
 * replies with a status "0" success JSON. The reply does not depend on anything the helper
 * returns.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.events.GsLogicEventHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

public class SendMessageToNativeHandler extends DisposeJSBridgeHandler {
    /**
     * Public name constant under which this handler can be referred to.
     */
    public static final String NAME = "sendMessageToNative";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The handler keeps no state between calls, so dispose has nothing to release.
     */
    @Override
    public void dispose() {
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        if (PatchProxy.proxy(new Object[]{context, data, function}, this, changeQuickRedirect, false, 3885, new Class[]{Context.class, String.class, JSCallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        GsLogicEventHelper.sendMessageToNative(data);
        function.onCallBack("{\"status\":\"0\",\"msg\":\"success\"}");
    }
}

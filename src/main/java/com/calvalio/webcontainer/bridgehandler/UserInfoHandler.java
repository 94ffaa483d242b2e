/*
 * Answers a page's bridge call by logging the incoming data and replying through the callback with
 * the user info string fixed at construction.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

public class UserInfoHandler extends JSBridgeHandler {
    private static final String TAG = "UserInfoHandler";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String userInfo;

    public UserInfoHandler() { }

    public UserInfoHandler(String userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void handler(Context activity, String data, JSCallBackFunction function) {
        if (PatchProxy.proxy(new Object[]{activity, data, function}, this, changeQuickRedirect, false, 3887, new Class[]{Context.class, String.class, JSCallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "data -> " + data);
        // The reply ignores data: every call returns the same stored string, which is null when
        // the no-argument constructor was used.
        function.onCallBack(this.userInfo);
    }
}

/*
 * Returns to the page a game-info string fixed at construction. The incoming data is only logged,
 * and the stored string is passed unchanged to the JS callback.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

/**
 * 获取游戏信息
 */
public class GameInfoHandler extends JSBridgeHandler {
    private static final String TAG = "GameInfoHandler";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when made with the no-argument constructor; handler then passes null to the callback.
     */
    private String gameInfo;

    public GameInfoHandler() {
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        if (PatchProxy.proxy(new Object[]{context, data, function}, this, changeQuickRedirect, false, 3878, new Class[]{Context.class, String.class, JSCallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "data -> " + data);
        function.onCallBack(gameInfo);
    }

    public GameInfoHandler(String gameInfo) {
        this.gameInfo = gameInfo;
    }
}

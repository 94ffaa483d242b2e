/*
 * Returns to the page a device-info string fixed at construction. The incoming data is only
 * logged, and the stored string is passed unchanged to the JS callback.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

/**
 * 获取设备信息
 */
public class DeviceInfoHandler extends JSBridgeHandler {
    private static final String TAG = "DeviceInfoHandler";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when made with the no-argument constructor; handler then passes null to the callback.
     */
    private String deviceInfo;

    public DeviceInfoHandler() {
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        if (PatchProxy.proxy(new Object[]{context, data, function}, this, changeQuickRedirect, false, 3876, new Class[]{Context.class, String.class, JSCallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "data -> " + data);
        function.onCallBack(deviceInfo);
    }

    public DeviceInfoHandler(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}

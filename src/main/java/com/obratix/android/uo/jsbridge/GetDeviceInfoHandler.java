/*
 * Answers a JavaScript bridge call with a JSON object describing the device: OS name, SDK level,
 * app id, live network type, brand and model, and the cached buvid. The incoming data is only
 * logged and is not otherwise used. If anything throws, the stack trace is printed and the
 * callback is never invoked, so the page gets no reply.
 */
package com.obratix.android.uo.jsbridge;

import android.content.Context;
import android.os.Build;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.utils.LogUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

public class GetDeviceInfoHandler extends JSBridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void handler(Context context, String data, JSCallBackFunction callBackFunction) {
        if (PatchProxy.proxy(new Object[]{context, data, callBackFunction}, this, changeQuickRedirect, false, 3226, new Class[]{Context.class, String.class, JSCallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i("3317:GetDeviceInfoHandler.data=" + data);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("os_name", "Android");
            // Concatenating with "" stores the SDK level as a JSON string, not a number.
            jsonObject.put("os_version", "" + Build.VERSION.SDK_INT);
            jsonObject.put("appid", BSGameInfo.getInstance().appId);
            // The network type is read with REAL_TIME, unlike buvid, which uses the CACHE value
            // type.
            jsonObject.put("network_type", DeviceUtil.getInstance(context).getNetworkType(ValueType.REAL_TIME));
            // Brand and model are joined with an underscore into one field, in the form
            // brand_model.
            jsonObject.put("brand", Build.BRAND + "_" + Build.MODEL);
            jsonObject.put("buvid", DeviceUtil.getInstance(context).getBuvidV2(ValueType.CACHE));
            callBackFunction.onCallBack(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Answers a JavaScript bridge call with a JSON object of game identifiers read from BSGameInfo,
 * plus the fixed sdk_type and sdk_ver. Unlike BusinessInfoInternal.getGameInfo, it uses the key
 * cp_id instead of cpid and leaves out app_name, package_name and app_ver. The request data is
 * only logged. On an exception nothing is sent back.
 */
package com.obratix.android.uo.jsbridge;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.utils.LogUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

public class GetGameInfoHandler extends JSBridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void handler(Context context, String data, JSCallBackFunction callBackFunction) {
        if (PatchProxy.proxy(new Object[]{context, data, callBackFunction}, this, changeQuickRedirect, false, 3227, new Class[]{Context.class, String.class, JSCallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i("3317:GetGameInfoHandler.data=" + data);
        try {
            JSONObject jsonObject = new JSONObject();
            // The singleton is read once, so every field comes from the same BSGameInfo object.
            BSGameInfo gameInfo = BSGameInfo.getInstance();
            jsonObject.put("sdk_type", "4");
            jsonObject.put("sdk_ver", "3.6.4");
            jsonObject.put("channelid", gameInfo.channelId);
            jsonObject.put("cp_id", gameInfo.cpId);
            jsonObject.put("appid", gameInfo.appId);
            jsonObject.put("serverid", gameInfo.serverId);
            jsonObject.put("channel_cpid", gameInfo.channelCpId);
            jsonObject.put("channel_appid", gameInfo.channelAppId);
            jsonObject.put("channel_serverid", gameInfo.channelServerId);
            // The callback is reached only when every put has succeeded; a failure skips it
            // entirely.
            callBackFunction.onCallBack(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

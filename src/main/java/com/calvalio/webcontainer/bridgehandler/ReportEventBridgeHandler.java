/*
 * Reports a custom event described by the page's JSON payload through BaseSDKConnectManager. It
 * then replies to the page with status "0" on success, or "-1" when the payload is empty or any
 * JSON error occurs.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报
 * page_name - 页面名称。
 * event_id - 事件id。
 * model_name - 模块名称。
 * log_level - 事件级别。
 * extra - 可扩展参数。
 * <p>
 * demo：{"page_name":"noticePage", "event_id":"1234", "model_name":"123", "log_level":"info", "extra":{} }
 */
public class ReportEventBridgeHandler extends JSBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        if (PatchProxy.proxy(new Object[]{context, data, function}, this, changeQuickRedirect, false, 3884, new Class[]{Context.class, String.class, JSCallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty covers both null and empty strings.
        if (TextUtils.isEmpty(data)) {
            function.onCallBack("{\"status\":\"-1\",\"msg\":\"report event error\"}");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getString and getJSONObject throw JSONException when a key is missing, so all four
            // string fields and an object-valued extra are required. If any is missing, control
            // goes to the catch below and nothing is reported.
            String pageName = jsonObject.getString("page_name");
            String eventId = jsonObject.getString("event_id");
            String modelName = jsonObject.getString("model_name");
            String logLevel = jsonObject.getString("log_level");
            JSONObject extraObject = jsonObject.getJSONObject("extra");
            Gson json = new Gson();
            // Gson reads the extra object back into a Map; sending "extra":{} gives an empty map.
            Map<String, String> extraParams = json.fromJson(String.valueOf(extraObject), Map.class);
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, pageName, eventId, modelName, logLevel, extraParams);
            function.onCallBack("{\"status\":\"0\",\"msg\":\"report event success\"}");
        } catch (JSONException e) {
            function.onCallBack("{\"status\":\"-1\",\"msg\":\"report event error\"}");
            e.printStackTrace();
        }
    }
}

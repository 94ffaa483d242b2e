/*
 * Forwards a custom tracking event from a web page to Track.reportCustomEvent and replies with
 * status 0 on success or -1 on failure. page_name and event_id are required; model_name, log_level
 * and extra are optional. extra is a nested JSON string that is turned into a Map. Unlike the
 * product-event handler, an empty payload still gets an explicit failure reply.
 */
package com.obratix.android.uo.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.obratix.android.uo.utils.LogUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class ReportEventBridgeHandler extends JSBridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void handler(Context context, String data, JSCallBackFunction callBackFunction) {
        Map map;
        if (PatchProxy.proxy(new Object[]{context, data, callBackFunction}, this, changeQuickRedirect, false, 3235, new Class[]{Context.class, String.class, JSCallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i("3317:ReportEventBridgeHandler_data=" + data);
        // An empty or null payload is answered with a failure reply rather than being ignored.
        if (TextUtils.isEmpty(data)) {
            callBackFunction.onCallBack("{\"status\":\"-1\",\"msg\":\"report event failed\"}");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getString throws when page_name or event_id is missing, which leads to the failure
            // reply in the catch block.
            String pageName = jsonObject.getString("page_name");
            String eventId = jsonObject.getString("event_id");
            String modelName = jsonObject.optString("model_name", "");
            // optString with no default gives an empty string when the key is absent.
            String logLevel = jsonObject.optString("log_level");
            String extra = jsonObject.optString("extra");
            if (!TextUtils.isEmpty(extra)) {
                // Gson parses untyped JSON numbers as Double, so extra "{\"count\":3}" becomes a
                // map holding count=3.0; malformed extra throws and leads to the failure reply.
                map = new Gson().fromJson(extra, Map.class);
            } else {
                map = null;
            }
            Track.getInstance().reportCustomEvent(true, pageName, eventId, modelName, logLevel, map);
            callBackFunction.onCallBack("{\"status\":\"0\",\"msg\":\"report event success\"}");
        } catch (Exception e) {
            // The stack trace is printed before the failure reply, so the page is always answered
            // even on an exception.
            e.printStackTrace();
            callBackFunction.onCallBack("{\"status\":\"-1\",\"msg\":\"report event failed\"}");
        }
    }
}

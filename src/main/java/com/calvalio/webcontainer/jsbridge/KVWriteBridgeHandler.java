/*
 * Answers a bridge write request. It parses the JSON data into a KVModel, stores its value under
 * its key through SPUtils, and then calls back with a fixed success JSON.
 */
package com.calvalio.webcontainer.jsbridge;

import android.content.Context;
import android.util.Log;

import com.base.commonlib.buvid.SPUtils;

import com.google.gson.Gson;

public class KVWriteBridgeHandler extends JSBridgeHandler {
    public static final String TAG = "kvWrite";

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        Log.d(TAG, "data->"+data+",Thread is "+Thread.currentThread().getName());
        Gson json = new Gson();
        KVModel kvModel = json.fromJson(data, KVModel.class);
        SPUtils.put(context.getApplicationContext(), kvModel.key, kvModel.value);
        // The reply text is constant and is sent once SPUtils.put has returned.
        String result = "{\"status\":\"0\",\"msg\":\"success\"}";
        function.onCallBack(result);
    }
}

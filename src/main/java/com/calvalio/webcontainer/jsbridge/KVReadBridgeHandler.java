/*
 * Answers a bridge read request. It parses the JSON data into a KVModel, looks the key up through
 * SPUtils with an empty-string default, and calls back with the same model as JSON with its value
 * filled in.
 */
package com.calvalio.webcontainer.jsbridge;

import android.content.Context;
import android.util.Log;

import com.base.commonlib.buvid.SPUtils;

import com.google.gson.Gson;

public class KVReadBridgeHandler extends JSBridgeHandler {
    public static final String TAG = "kvRead";

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        Log.d(TAG, "data->"+data+",Thread is "+Thread.currentThread().getName());
        Gson json = new Gson();
        KVModel kvModel = json.fromJson(data, KVModel.class);
        Object o = SPUtils.get(context.getApplicationContext(), kvModel.key, "");
        // String.valueOf turns whatever SPUtils returns into text, so a stored 5 comes back as
        // "5".
        kvModel.value = String.valueOf(o);
        function.onCallBack(json.toJson(kvModel));
    }
}

/*
 * Bridge handler that shows the page's data as a short toast, then answers the page with a status
 * 0 success reply.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.widget.Toast;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

/**
 * 页面弹出toast，data为要显示的文字
 */
public class ToastBridgeHandler extends JSBridgeHandler {

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
        // Replies at once, without waiting for the toast.
        function.onCallBack("{\"status\":\"0\",\"msg\":\"success\"}");
    }
}

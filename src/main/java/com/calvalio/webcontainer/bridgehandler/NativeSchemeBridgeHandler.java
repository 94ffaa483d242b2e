/*
 * Opens an in-app page through the Router from a route sent by the page. When the page sends none,
 * it falls back to the route fixed at construction. The outcome goes back to the page as JSON:
 * status "0" when the router reaches the target, and "1" when it reports the route as lost.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavCallback;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

/**
 * 跳转App页面
 * route原生跳转路由，数据为空时使用构造时传入的route
 */

public class NativeSchemeBridgeHandler extends JSBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG = "NativeSchemeBridgeHandler";
    private String route;

    public NativeSchemeBridgeHandler() {
    }

    public NativeSchemeBridgeHandler(String route) {
        this.route = route;
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        if (PatchProxy.proxy(new Object[]{context, data, function}, this, changeQuickRedirect, false, 3879, new Class[]{Context.class, String.class, JSCallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats null as empty. A null or empty payload with no stored route
        // therefore shows a toast and returns without calling the JS callback.
        if (TextUtils.isEmpty(data) && TextUtils.isEmpty(this.route)) {
            ToastUtils.showToast(context, "route error", 0);
            return;
        }
        if (TextUtils.isEmpty(data) && !TextUtils.isEmpty(this.route)) {
            data = this.route;
        }
        // A payload wrapped in JSON quotes, e.g. "\"/main/home\"", has every double quote removed,
        // giving /main/home. Quotes are stripped only when the first character is one.
        if (data.startsWith("\"")) {
            data = data.replaceAll("\"", "");
        }
        Log.d(this.TAG, "data->" + data + ",Thread is " + Thread.currentThread().getName());
        Router.getInstance().build(data).navigation(context, new NavCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onArrival(Postcard postcard) {
                if (PatchProxy.proxy(new Object[]{postcard}, this, changeQuickRedirect, false, 3880, new Class[]{Postcard.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs once the router reaches the target page; this is the only success reply.
                function.onCallBack("{\"status\":\"0\",\"msg\":\"scheme jump success\"}");
            }

            @Override
            public void onLost(Postcard postcard) {
                if (PatchProxy.proxy(new Object[]{postcard}, this, changeQuickRedirect, false, 3881, new Class[]{Postcard.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs when the router finds no page for the route, and tells the page with status
                // "1".
                function.onCallBack("{\"status\":\"1\",\"msg\":\"scheme jump fail\"}");
            }
        });
    }
}

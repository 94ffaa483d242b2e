/*
 * Handles a bridge request to open a URL. The request's JSON type field selects the path: "1"
 * opens the in-app WebContainer, and "2" hands an http or https URL to an external activity. For
 * type "1", an anonymous BusinessInfo builds game, user and device JSON through
 * BusinessInfoInternal each time the container asks. A listener shows third-app messages as a
 * toast and logs the close callback. Empty data, or any type other than "1" and "2", returns
 * without a reply; a parsing failure replies with status -1.
 */
package com.obratix.android.uo.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.AbsGameSdk;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ToastUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.BusinessInfo;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;
import com.calvalio.webcontainer.outer.WebContainer;
import com.calvalio.webcontainer.outer.WebContainerListener;

import java.util.HashMap;

import org.json.JSONObject;

public class OpenWebContainerBridgeHandler extends JSBridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read every time the web page asks for user info, so the page gets the user and current
     * player as they are at that moment, not as they were when the page opened.
     */
    private AbsGameSdk mGameSdk;

    public OpenWebContainerBridgeHandler(AbsGameSdk absGameSdk) {
        this.mGameSdk = absGameSdk;
    }

    /**
     * Only http and https schemes are accepted, compared case-insensitively; anything else,
     * including a URL with no scheme such as the empty default, is logged and dropped.
     */
    private void openWebPage(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 3229, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Uri parse = Uri.parse(url);
        String scheme = parse.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            LogUtils.i("3317:unsupported url scheme: " + scheme);
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // CATEGORY_BROWSABLE limits matching to activities that accept browser links.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity returns null when no activity can handle the intent, and skipping
        // startActivity then avoids ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void handler(final Context context, String data, JSCallBackFunction callBackFunction) {
        if (PatchProxy.proxy(new Object[]{context, data, callBackFunction}, this, changeQuickRedirect, false, 3228, new Class[]{Context.class, String.class, JSCallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i("3317:OpenWebContainerBridgeHandler_data=" + data);
        // A null or empty payload returns without calling the callback.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing url defaults to an empty string and a missing isFullScreen defaults to
            // false.
            String url = jsonObject.optString("url", "");
            boolean fullScreen = jsonObject.optBoolean("isFullScreen", false);
            HashMap hashMap = new HashMap();
            LogUtils.i("openWebContainer", " url：" + url);
            // getString throws JSONException when type is absent, and the catch below then sends
            // the failure reply.
            String type = jsonObject.getString("type");
            if (type == null) {
                return;
            }
            if (type.equals("1")) {
                // The context is captured by both anonymous classes, so the container's later
                // callbacks use the context of this bridge call.
                WebContainer.openWebContainer(url, fullScreen, hashMap, new BusinessInfo() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String getGameInfo() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3231, new Class[0], String.class);
                        if (proxy.isSupported) {
                            return (String) proxy.result;
                        }
                        return BusinessInfoInternal.getGameInfo(context);
                    }

                    @Override
                    public String getUserInfo() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3230, new Class[0], String.class);
                        if (proxy.isSupported) {
                            return (String) proxy.result;
                        }
                        // Both the user and the current player are taken from mGameSdk at call
                        // time.
                        return BusinessInfoInternal.getUserInfo(OpenWebContainerBridgeHandler.this.mGameSdk.getUser(), OpenWebContainerBridgeHandler.this.mGameSdk.getCurPlayer());
                    }

                    @Override
                    public String getDeviceInfo() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3232, new Class[0], String.class);
                        if (proxy.isSupported) {
                            return (String) proxy.result;
                        }
                        return BusinessInfoInternal.getDeviceInfo(context);
                    }
                }, new WebContainerListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onWebContainerAskOpenThirdApp(String message) {
                        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3234, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Context callerContext = context;
                        // The toast is shown only when a context was supplied.
                        if (callerContext != null) {
                            ToastUtil.showToast(callerContext, message);
                        }
                    }

                    @Override
                    public void onWebContainerCloseCallback() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3233, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        LogUtils.i("3317:收到WebView关闭回调");
                    }
                });
                // The reply is sent as soon as openWebContainer returns, and it reuses the success
                // text of the event-reporting handlers.
                callBackFunction.onCallBack("{\"status\":\"0\",\"msg\":\"report event success\"}");
                LogUtils.i("3317:打开内部webview");
                return;
            }
            if (type.equals("2")) {
                LogUtils.i("3317:打开外部浏览器");
                // The success reply follows whether or not openWebPage actually started an
                // activity, because it returns silently both for a rejected scheme and when no
                // activity handles the intent.
                openWebPage(context, url);
                callBackFunction.onCallBack("{\"status\":\"0\",\"msg\":\"report event success\"}");
            }
        } catch (Exception e) {
            // Only exceptions raised while parsing or opening reach here; they produce status -1.
            callBackFunction.onCallBack("{\"status\":\"-1\",\"msg\":\"report event failed\"}");
            e.printStackTrace();
        }
    }
}

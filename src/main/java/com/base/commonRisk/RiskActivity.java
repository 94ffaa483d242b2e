/*
 * Hosts the risk-check web page started by CommonRisk.openRisk. onCreate registers a
 * finishWithJson bridge handler bound to this activity, looks up its layout and web view by
 * resource name, and loads the "riskUrl" extra. The page's answer arrives in onCallBack, which
 * keeps it only if it is a non-empty JSON object, emits it on the shared event emitter and
 * finishes. onDestroy emits null if no answer was sent, then tears down the web view.
 */
package com.base.commonRisk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonRisk.utils.TrackUtil;
import com.gs.events.GsEventEmitter;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.BridgeHandlerController;
import com.calvalio.webcontainer.CommonWebView;
import com.calvalio.webcontainer.bridgehandler.FinishWithJsonJSBridge;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.OnBridgeCallback;

import org.json.JSONObject;

public class RiskActivity extends Activity implements OnBridgeCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    String riskUrl;
    private CommonWebView wv_gsc_risk;
    /**
     * Set in onCallBack before the emit; onDestroy reads it to decide whether a null answer is
     * still owed.
     */
    private boolean resultEmitted;

    private String validateData(String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 590,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The input is returned unchanged only if it parses as a JSON object with at least one
        // key: {"a":1} passes, while {}, [1] or plain text give null, and the parse error is
        // swallowed.
        if (data == null || data.isEmpty()) {
            return null;
        }

        String result = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.length() > 0) {
                result = data;
            }
        } catch (Throwable e) {
        }

        return result;
    }

    /**
     * Back is ignored, so the page is left only through its own callback or when the system
     * destroys the activity.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回操作
    }

    @Override
    public void onCallBack(String jsonstr) {
        if (PatchProxy.proxy(new Object[]{jsonstr}, this, changeQuickRedirect, false, 591, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        TrackUtil.trackData("risk", "onCallBack", "custom", null);
        // The flag is set before finish, so the onDestroy that follows does not emit a second,
        // null answer.
        resultEmitted = true;
        GsEventEmitter.getInstance().emit("callback_risk_result", validateData(jsonstr));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 589, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        TrackUtil.trackData("risk", "create", "custom", null);
        // Registered before the page loads, so the script can call finishWithJson; the handler is
        // given this activity, whose OnBridgeCallback method is onCallBack.
        BridgeHandlerController.registerBridgeHandler("finishWithJson", new FinishWithJsonJSBridge(this));
        // The layout and the view are resolved by name at run time instead of through R fields; a
        // name that does not resolve gives id 0.
        setContentView(getLayoutId(this, "gsc_activity_risk"));
        wv_gsc_risk = findViewById(getId(this, "wv_gsc_risk"));
        riskUrl = getIntent().getStringExtra("riskUrl"); // 风控页面url
        if (riskUrl == null || riskUrl.isEmpty()) {
            onBackPressed();
        } else {
            wv_gsc_risk.loadUrl(riskUrl);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 592, new Class[0], void.class).isSupported) {
            return;
        }
        TrackUtil.trackData("risk", "destroy", "custom", null);
        super.onDestroy();
        // A page closed before it reported (task removed, system teardown) still answers null, so
        // the waiting caller is released and its once-listener removed; a rotation does not.
        if (!resultEmitted && !isChangingConfigurations()) {
            GsEventEmitter.getInstance().emit("callback_risk_result", (Object) null);
        }
        // Teardown detaches the clients, loads an empty page, clears history, removes the view
        // from its parent and then destroys it, because a WebView should leave the view hierarchy
        // before destroy; any throwable is swallowed.
        try {
            BridgeWebView webView = wv_gsc_risk;
            if (webView != null) {
                webView.setWebViewClient(null);
                wv_gsc_risk.setWebChromeClient(null);
                wv_gsc_risk.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                wv_gsc_risk.clearHistory();
                ((ViewGroup) wv_gsc_risk.getParent()).removeView(wv_gsc_risk);
                wv_gsc_risk.destroy();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 获取 R$layout 目录下对应资源    公共方法
     */
    public int getLayoutId(Context context, String layoutName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, layoutName}, this, changeQuickRedirect, false, 593,
                new Class[]{Context.class, String.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // getIdentifier gives 0 when this package has no layout of that name; a null context also
        // gives 0.
        return context != null ? context.getResources().getIdentifier(layoutName, "layout", context.getPackageName()) : 0;
    }

    /**
     * 获取 R$id 目录下对应资源  公共方法
     */
    public int getId(Context context, String id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, id}, this, changeQuickRedirect, false, 594,
                new Class[]{Context.class, String.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The same lookup as getLayoutId, in the "id" resource type.
        return context != null ? context.getResources().getIdentifier(id, "id", context.getPackageName()) : 0;
    }
}

/*
 * A WebView that wires itself into a JavaScript bridge: init applies web settings, creates one
 * BridgeTiny shared by a BridgeWebViewClient and a BridgeWebViewChromeClient, subscribes to native
 * events, and appends the shared user-agent tokens. Native code reaches the page through
 * callHandler, which delegates to BridgeTiny, while handlers keyed by name in a per-view map serve
 * calls from the page. Tokens added through the static appendCommonUserAgent or setSdkType live in
 * a class-wide set, so they reach only views whose init runs afterwards. destroy releases handlers
 * and event listening before the base WebView, then frees the bridge.
 */
package com.calvalio.webcontainer.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.events.EventListener;
import com.gs.events.GsLogicEventHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.bridgehandler.DisposeJSBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.SendMessageToNativeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements IWebView, EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BridgeWebViewChromeClient mChromeClient;

    private BridgeWebViewClient mClient;

    private String TAG = "BridgeWebView";

    /**
     * Name-to-handler registry handed out live by getLocalMessageHandlers; putting a handler under
     * an existing name replaces the earlier one, and destroy disposes only entries of type
     * DisposeJSBridgeHandler.
     */
    private Map<String, JSBridgeHandler> mLocalMessageHandlers = new HashMap<>();

    private BridgeTiny bridgeTiny;

    /**
     * Shared across all instances and never cleared here; because it is a HashSet, a duplicate
     * token is stored once and the order of tokens in the user agent is not fixed.
     */
    private static Set<String> userAgentSet = new HashSet<>();

    private Context mContext;

    /**
     * Inflation path: init is not called here but from onFinishInflate, once the view has been
     * inflated.
     */
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Programmatic path: init runs right away, and the kvRead, kvWrite and sendMessageToNative
     * defaults registered in onFinishInflate are added only if that method is called.
     */
    public BridgeWebView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * Only records the token in the shared set; it changes no existing view's user agent, since
     * the set is read in init.
     */
    public static void appendCommonUserAgent(String useragent) {
        if (PatchProxy.proxy(new Object[]{useragent}, null, changeQuickRedirect, true, 3913, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        userAgentSet.add(useragent);
    }

    public static Set<String> getUserAgentSet() {
        return userAgentSet;
    }

    private void init() {
        // Each PatchProxy check in this class returns early, skipping the method body, when the
        // proxy result reports isSupported.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);

        getSettings().setUseWideViewPort(true);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setSupportMultipleWindows(true);
        getSettings().setLoadWithOverviewMode(true);

        getSettings().setDatabaseEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        if (JSBridge.INSTANCE.getDEBUG()) {
            setWebContentsDebuggingEnabled(true);
        }

        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        getSettings().setMediaPlaybackRequiresUserGesture(false);

        setHorizontalScrollBarEnabled(false);

        // The bridge must exist before both clients, which receive it in their constructors and
        // share the same instance.
        bridgeTiny = new BridgeTiny(this);
        mClient = new BridgeWebViewClient(this, bridgeTiny);
        mChromeClient = new BridgeWebViewChromeClient(this, bridgeTiny);
        setWebScale(this, getSettings());


        // super is used because this class overrides setWebViewClient to forward to mClient;
        // calling the override here would hand mClient to itself instead of installing it.
        super.setWebViewClient(mClient);
        super.setWebChromeClient(mChromeClient);


        //发送列表可以监听native的消息
        //监听更新操作
        GsLogicEventHelper.listenFromNative(this);

        //添加userAgent
        appendCommonUserAgent(new ArrayList<String>(userAgentSet));

    }

    /**
     * 全局配置 sdktype为渠道方的id
     */
    public static void setSdkType(String sdkType) {
        if (PatchProxy.proxy(new Object[]{sdkType}, null, changeQuickRedirect, true, 3914, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Prefixes the id with game_sdk_type/, so an id "7" becomes the token game_sdk_type/7 in
        // the shared set.
        appendCommonUserAgent("game_sdk_type/" + sdkType);
    }

    private void setWebScale(WebView mWebView, WebSettings mWebSettings) {
        if (PatchProxy.proxy(new Object[]{mWebView, mWebSettings}, this, changeQuickRedirect, false, 3926, new Class[]{WebView.class, WebSettings.class}, Void.TYPE).isSupported) {
            return;
        }
//自适应分辨率
        DisplayMetrics metrics = new DisplayMetrics();
        // Unwraps the view's context to an Activity; with none found or the activity destroyed,
        // every zoom, layout and scale setting below is skipped.
        Activity activity = wrapActivity(mWebView.getContext());
        if (activity == null) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }

        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //noinspection deprecation
        int screenDensity = metrics.densityDpi;
        // densityDpi picks the default zoom; any density not matched by these branches falls back
        // to MEDIUM.
        if (screenDensity == 240) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (screenDensity == DisplayMetrics.DENSITY_MEDIUM) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (screenDensity == DisplayMetrics.DENSITY_LOW) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (screenDensity == DisplayMetrics.DENSITY_XHIGH) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (screenDensity == 213) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        //网页将以最小屏幕宽度为主，以一列形式排版并显示
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 文字缩放比例为100%
        mWebSettings.setTextZoom(100);

        try {
            // Initial scale is chosen by display width in pixels, read through mContext rather
            // than the activity; a 600-pixel width fails width > 650 but passes width > 520,
            // giving 160, and a width of 300 or less gives 100.
            final int width = ((WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            if (width > 650) {
                mWebView.setInitialScale(190);
            } else if (width > 520) {
                mWebView.setInitialScale(160);
            } else if (width > 450) {
                mWebView.setInitialScale(140);
            } else if (width > 300) {
                mWebView.setInitialScale(120);
            } else {
                mWebView.setInitialScale(100);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Recurses through ContextWrapper base contexts until an Activity is found; returns null when
     * the chain ends in a context that is neither.
     */
    private static Activity wrapActivity(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3925, new Class[]{Context.class}, Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return wrapActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }


    @Override
    public void addHandlerLocal(String id, JSBridgeHandler handler) {
        if (PatchProxy.proxy(new Object[]{id, handler}, this, changeQuickRedirect, false, 3922, new Class[]{String.class, JSBridgeHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        mLocalMessageHandlers.put(id, handler);
    }

    // webview的生命周期是和宿主相绑定的
    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // bridgeTiny is created in init, so this relies on init having run.
        disposeLocalMessageHandlers();
        GsLogicEventHelper.cancelAllListenFromNative();
        super.destroy();
        bridgeTiny.freeMemory();
    }

    public void disposeLocalMessageHandlers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only handlers implementing DisposeJSBridgeHandler are notified; entries stay in the map
        // after dispose.
        for (Map.Entry<String, JSBridgeHandler> stringJSBridgeHandlerEntry : mLocalMessageHandlers.entrySet()) {
            JSBridgeHandler jsBridgeHandler = stringJSBridgeHandlerEntry.getValue();
            if (jsBridgeHandler instanceof DisposeJSBridgeHandler) {
                ((DisposeJSBridgeHandler) jsBridgeHandler).dispose();
            }

        }
    }

    @Override
    public void callHandler(String handlerName, Object data, OnBridgeCallback callBack) {
        if (PatchProxy.proxy(new Object[]{handlerName, data, callBack}, this, changeQuickRedirect, false, 3924, new Class[]{String.class, Object.class, OnBridgeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates entirely to the bridge created in init.
        bridgeTiny.callHandler(handlerName, data, callBack);
    }

    @Override
    public void evaluateJavascript(String message, Object callback) {
        if (PatchProxy.proxy(new Object[]{message, callback}, this, changeQuickRedirect, false, 3923, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // callback must be a ValueCallback or null; any other object makes this cast throw
        // ClassCastException.
        super.evaluateJavascript(message, (ValueCallback<String>) callback);
    }

    @Override
    public Map<String, JSBridgeHandler> getLocalMessageHandlers() {
        // Returns the live map, not a copy, so callers' puts and removals change this view's
        // registrations directly.
        return mLocalMessageHandlers;
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // init runs here for views built with an AttributeSet; the three defaults below are added
        // only when no handler is already registered under that name, so an earlier registration
        // wins.
        init();
        //添加kv读写
        if (!getLocalMessageHandlers().containsKey("kvRead"))
            getLocalMessageHandlers().put("kvRead", new KVReadBridgeHandler());

        if (!getLocalMessageHandlers().containsKey("kvWrite"))
            getLocalMessageHandlers().put("kvWrite", new KVWriteBridgeHandler());
        if (!getLocalMessageHandlers().containsKey("sendMessageToNative"))
            getLocalMessageHandlers().put("sendMessageToNative", new SendMessageToNativeHandler());
    }

    public void setClientCallback(ClientCallback clientCallback) {
        if (PatchProxy.proxy(new Object[]{clientCallback}, this, changeQuickRedirect, false, 3919, new Class[]{ClientCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // mClient is set in init, so this needs init to have run first.
        mClient.setWebViewClientCallback(clientCallback);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 3918, new Class[]{WebViewClient.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does not replace the installed client: the given client is passed to
        // BridgeWebViewClient, which stays the view's actual WebViewClient.
        mClient.setWebViewClient(client);
    }

    @Override
    public void onEvent(final Object... args) {
        if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 3927, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Forwards only the first event argument to the page's listenMessageFromNative handler
            // and ignores its reply; an empty args array throws before the call and is swallowed
            // by the catch.
            callHandler("listenMessageFromNative", args[0], new OnBridgeCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallBack(String returnValue) {

                }
            });
        } catch (Throwable e) {

        }
    }

    //追加Agent
    public void appendCommonUserAgent(List<String> sdkTypeStr) {
        // Builds the current user agent, one space, then the tokens joined by single spaces; with
        // user agent "UA" and tokens [a, b] the result is "UA a b". A null or empty list leaves
        // the user agent unchanged, and each call appends again to whatever user agent is current.
        if (PatchProxy.proxy(new Object[]{sdkTypeStr}, this, changeQuickRedirect, false, 3917, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (sdkTypeStr != null && !sdkTypeStr.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append(getSettings().getUserAgentString());
                sb.append(" ");
                for (int i = 0; i < sdkTypeStr.size(); i++) {
                    sb.append(sdkTypeStr.get(i));
                    if (i < sdkTypeStr.size() - 1) {
                        sb.append(" ");
                    }
                    getSettings().setUserAgentString(sb.toString());
                }
            }
        } catch (Throwable e) {

        }
    }
}

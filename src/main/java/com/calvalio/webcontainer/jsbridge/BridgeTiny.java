package com.calvalio.webcontainer.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The bridge between one BridgeWebView and its page.
 * <p>
 * Each loaded page gets the script below, which gives it {@code WebViewJavascriptBridge} with
 * {@code callHandler(name, data, callback)} and {@code registerHandler(name, fn)}. A page call
 * reaches {@link #send} through the JavaScript interface; its handler is looked up in the view's
 * local map, then in the global {@link JSBridge} map, and runs on the main thread. The reply (or an
 * error for an unknown name) goes back to the page's callback. {@link #callHandler} calls a handler
 * that the page registered, and the page's answer comes back through {@link #response}.
 */
public class BridgeTiny {
    public static final String JS_INTERFACE_NAME = "WebViewJavascriptBridgeNative";

    /**
     * Injected after every page load; the early return keeps a second injection from wiping the
     * page's callbacks and handlers.
     */
    private static final String BRIDGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=window." + JS_INTERFACE_NAME + ",cbs={},hs={},id=0;"
            + "function str(d){return d==null?'':(typeof d=='string'?d:JSON.stringify(d));}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(h,d,cb){var c='js_'+(++id);if(cb)cbs[c]=cb;n.send(h,str(d),c);},"
            + "registerHandler:function(h,f){hs[h]=f;},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var cb=cbs[m.responseId];"
            + "delete cbs[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var f=hs[m.handlerName];if(f)f(m.data,function(r){n.response(m.callbackId,str(r));});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final BridgeWebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Concurrent: callHandler may put from any thread, while answers remove on the main thread.
     */
    private final Map<String, OnBridgeCallback> callbacks = new ConcurrentHashMap<>();
    private final AtomicInteger uniqueId = new AtomicInteger();

    public BridgeTiny(BridgeWebView webView) {
        this.webView = webView;
        // The interface is visible to pages loaded after this call.
        webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
    }

    /**
     * Puts the bridge script into the page that has just loaded.
     */
    public void onPageFinished() {
        webView.evaluateJavascript(BRIDGE_SCRIPT, null);
    }

    /**
     * A page's call to a native handler. Called on the web view's JavaScript thread.
     */
    @JavascriptInterface
    public void send(final String handlerName, final String data, final String callbackId) {
        // Posted to the main thread, because the interface runs on a web view background thread
        // and handlers work with views.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(handlerName, data, callbackId);
            }
        });
    }

    /**
     * The page's answer to a native call made with {@link #callHandler}.
     */
    @JavascriptInterface
    public void response(final String callbackId, final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removed on the first answer, so a second answer with the same id goes nowhere;
                // unknown ids are dropped.
                OnBridgeCallback callBack = callbacks.remove(callbackId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            }
        });
    }

    private void dispatch(String handlerName, String data, final String callbackId) {
        // A handler added to this view shadows a global one of the same name.
        JSBridgeHandler handler = webView.getLocalMessageHandlers().get(handlerName);
        if (handler == null) {
            handler = JSBridge.INSTANCE.getMessageHandlers().get(handlerName);
        }
        JSCallBackFunction function = new JSCallBackFunction() {
            @Override
            public void onCallBack(String json) {
                sendToPage("responseId", callbackId, "responseData", json);
            }
        };
        if (handler == null) {
            // Unknown name: the page's callback gets status "-1", e.g. {"status":"-1","msg":"no
            // handler: foo"}.
            function.onCallBack("{\"status\":\"-1\",\"msg\":" + JSONObject.quote("no handler: " + handlerName) + "}");
            return;
        }
        handler.handler(webView.getContext(), data, function);
    }

    public void callHandler(String handlerName, Object data, OnBridgeCallback callBack) {
        // The prefix "native_" keeps these ids apart from the page's "js_" ids.
        String callbackId = "native_" + uniqueId.incrementAndGet();
        if (callBack != null) {
            callbacks.put(callbackId, callBack);
        }
        // The id is sent even without a callback, so the page can always answer; response then
        // drops that answer.
        sendToPage("handlerName", handlerName, "data", data, "callbackId", callbackId);
    }

    /**
     * Hands the page one message, built from key and value pairs, on the main thread.
     */
    private void sendToPage(Object... keysAndValues) {
        JSONObject message = new JSONObject();
        try {
            // Arguments must alternate String key and value, an even count in all.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                message.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // On a JSON error the message keeps the pairs put so far and is still sent.
            JSBridgeLog.e("BridgeTiny", e.toString());
        }
        // The guard skips the call when the page has no bridge yet, e.g. before onPageFinished
        // injected it.
        final String script = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative(" + message + ");";
        // Posted so the script runs on the main thread whatever thread callHandler was called on.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Drops pending native callbacks and every queued dispatch and script; later page answers find
     * no callback. The handler is this bridge's own, so only its posts go.
     */
    public void freeMemory() {
        callbacks.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }
}

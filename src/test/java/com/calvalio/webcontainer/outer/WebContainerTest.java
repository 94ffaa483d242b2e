/*
 * Opens WebContainerActivity through WebContainer.openWebContainer and drives its WebView with
 * Robolectric shadows. The tests cover the router's intent extras and loaded URL, back navigation,
 * the JS bridge in both directions, and handlers registered on the JSBridge singleton before any
 * container opens. open catches the started intent and builds the activity from it. call hands a
 * message to BridgeTiny as the page would, and lastMessage parses the reply out of the last
 * evaluated script. tearDown clears every JSBridge handler, because the singleton outlives each
 * test.
 */
package com.calvalio.webcontainer.outer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.calvalio.webcontainer.BusinessInfo;
import com.calvalio.webcontainer.CommonWebView;
import com.calvalio.webcontainer.jsbridge.BridgeTiny;
import com.calvalio.webcontainer.jsbridge.JSBridge;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    /**
     * The test page's address; the roleId parameter given to open is appended to it as a query.
     */
    private static final String PAGE = "http://127.0.0.1/help.html";

    @After
    public void tearDown() {
        // JSBridge.INSTANCE is shared by all tests, so handlers registered in one would otherwise
        // still answer in the next.
        JSBridge.INSTANCE.unregisterHandlerAll();
    }

    /** Opens the container as the SDK does and returns the screen the router started. */
    private ActivityController<WebContainerActivity> open(BusinessInfo info) throws Exception {
        WebContainer.openWebContainer(PAGE, true, Collections.singletonMap("roleId", "r1"), info, null);
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each open sees
        // only its own start.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the router started no screen", started);
        assertEquals(WebContainerActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create through resume, so the WebView exists and has loaded its URL before
        // the test reads it.
        return Robolectric.buildActivity(WebContainerActivity.class, started).setup();
    }

    private static WebView page(WebContainerActivity activity) {
        return activity.getWebView().getWebView();
    }

    /** The page calls a native handler by name; returns the message the page got back. */
    private static JSONObject call(WebView page, String handler, String data, String callbackId) throws Exception {
        BridgeTiny bridge = (BridgeTiny) shadowOf(page).getJavascriptInterface(BridgeTiny.JS_INTERFACE_NAME);
        bridge.send(handler, data, callbackId);
        // The reply may be posted to the main thread, so the looper is drained before the script
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject message = lastMessage(page);
        // responseId must echo the callbackId, since that is how the page matches a reply to its
        // call.
        assertEquals(callbackId, message.getString("responseId"));
        return message;
    }

    /** The last message the bridge handed to the page. */
    private static JSONObject lastMessage(WebView page) throws Exception {
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // The evaluated script wraps the JSON message in a function call, and the text between the
        // first '(' and the last ')' is that JSON; f({"a":1}) gives {"a":1}.
        return new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
    }

    @Test
    public void routerOpensTheContainerWithTheGivenExtrasAndItLoadsTheUrlWithItsParams() throws Exception {
        WebContainerActivity activity = open(new BusinessInfo() {
            @Override
            public String getDeviceInfo() {
                return "{\"model\":\"m1\"}";
            }
        }).get();

        // With the single roleId parameter, the URL gains "?roleId=r1".
        assertEquals(PAGE + "?roleId=r1", activity.url);
        assertEquals("1", activity.windowSize);
        assertEquals("true", activity.showCloseBtn);
        assertEquals("true", activity.auto_params);
        assertEquals("{\"model\":\"m1\"}", activity.deviceInfo);
        // With only getDeviceInfo overridden, userInfo comes out as an empty string.
        assertEquals("", activity.userInfo);
        assertEquals(PAGE + "?roleId=r1", shadowOf(page(activity)).getLastLoadedUrl());

        // With canGoBack true, the back press is expected to call goBack on the WebView exactly
        // once.
        shadowOf(page(activity)).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(page(activity)).getGoBackInvocations());
    }

    @Test
    public void aViewBuiltInCodeLoadsItsUrl() {
        CommonWebView view = new CommonWebView(Robolectric.buildActivity(Activity.class).setup().get());
        view.loadUrl(PAGE);
        assertEquals(PAGE, shadowOf(view.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void pageCallsReachTheirHandlersAndTheRepliesGoBack() throws Exception {
        WebContainerActivity activity = open(new BusinessInfo() {
            @Override
            public String getGameInfo() {
                return "{\"appid\":\"a1\"}";
            }
        }).get();
        WebView page = page(activity);
        // Finishing the load makes the container inject the bridge script, which is recognised by
        // its window.WebViewJavascriptBridge assignment.
        shadowOf(page).getWebViewClient().onPageFinished(page, PAGE);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge="));

        // getGameInfo answers with the BusinessInfo's string unchanged.
        assertEquals("{\"appid\":\"a1\"}", call(page, "getGameInfo", "", "js_1").getString("responseData"));
        call(page, "kvWrite", "{\"key\":\"k1\",\"value\":\"v1\"}", "js_2");
        // kvRead's responseData is itself JSON, so it is parsed again to get the value written by
        // kvWrite.
        JSONObject read = new JSONObject(call(page, "kvRead", "{\"key\":\"k1\"}", "js_3").getString("responseData"));
        assertEquals("v1", read.getString("value"));
        // An unknown handler name still gets a reply, with status "-1".
        assertEquals("-1", new JSONObject(call(page, "noSuchHandler", "", "js_4").getString("responseData")).getString("status"));

        AtomicReference<String> answer = new AtomicReference<>();
        // In the native-to-page direction, the message carries a callbackId, and the page's
        // response to that id reaches answer.
        activity.getWebView().callHandler("listenMessageFromNative", "hello", answer::set);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject toPage = lastMessage(page);
        assertEquals("listenMessageFromNative", toPage.getString("handlerName"));
        assertEquals("hello", toPage.getString("data"));
        BridgeTiny bridge = (BridgeTiny) shadowOf(page).getJavascriptInterface(BridgeTiny.JS_INTERFACE_NAME);
        // Responding with the callbackId taken from the sent message is what routes "got it" back
        // to answer::set.
        bridge.response(toPage.getString("callbackId"), "got it");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("got it", answer.get());
    }

    @Test
    public void aHandlerRegisteredAtInitStillAnswersAfterAContainerHasClosed() throws Exception {
        JSBridgeHandler sdkHandler = new JSBridgeHandler() {
            @Override
            public void handler(Context context, String data, JSCallBackFunction function) {
                function.onCallBack("sdk:" + data);
            }
        };
        JSBridge.INSTANCE.registerHandler("getDeviceInfo", sdkHandler);
        JSBridge.INSTANCE.registerHandler("track_product_event", sdkHandler);

        ActivityController<WebContainerActivity> first = open(null);
        // With a null BusinessInfo, getDeviceInfo answers with an empty responseData rather than
        // the "sdk:" reply of the handler registered above.
        assertEquals("", call(page(first.get()), "getDeviceInfo", "", "js_1").optString("responseData"));
        first.destroy();
        // Destroying the container must leave the SDK's handler registered under its name.
        assertSame(sdkHandler, JSBridge.INSTANCE.getMessageHandlers().get("getDeviceInfo"));

        WebView next = page(open(null).get());
        // A second container still routes track_product_event to the SDK handler, which prefixes
        // "sdk:", so e1 comes back as "sdk:e1".
        assertEquals("sdk:e1", call(next, "track_product_event", "e1", "js_2").getString("responseData"));
    }
}

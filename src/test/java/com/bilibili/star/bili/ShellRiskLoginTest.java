/*
 * Drives the engine's login through a server refusal with code 86154, which opens RiskActivity,
 * using ShellRun to start the launcher and its server. On the first attempt the risk page is
 * destroyed without answering, and a failed Login_result carrying 86154 is expected. On the second
 * attempt the verify page is loaded, a 404 for one of the page's parts must leave the page
 * visible, and the page's token is then returned through the bridge's finishWithJson. That must
 * give a successful login and a last bind.session call carrying the token. riskPageStarted
 * supplies the started intent, and partOfThePage supplies a request that is not for the main
 * frame.
 */
package com.bilibili.star.bili;

import static com.bilibili.star.bili.ShellRun.await;
import static com.bilibili.star.bili.ShellRun.awaitEngine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.commonRisk.RiskActivity;
import com.calvalio.webcontainer.CommonWebView;
import com.calvalio.webcontainer.jsbridge.BridgeTiny;
import com.obratix.android.uo.SdkApiServer;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine's login from the launcher, sent by the server through the risk page (code 86154). */
@RunWith(RobolectricTestRunner.class)
public class ShellRiskLoginTest {
    /**
     * A new ShellRun is made for each test in setUp and stopped in tearDown.
     */
    private ShellRun run;

    @Before
    public void setUp() throws Exception {
        run = new ShellRun();
    }

    @After
    public void tearDown() throws Exception {
        run.stop();
    }

    @Test
    public void aLoginSentToTheRiskPageBindsAgainWithThePagesToken() throws Exception {
        run.start();
        UnityAgent engine = UnityAgent.getInstance();
        engine.initGameSDK();
        // The init result is awaited first so that the login below starts on an initialised SDK.
        assertEquals(0, awaitEngine("Sdk_Inited", 1).getInt("sendCode"));

        // a risk page closed before it answers (its task removed) ends that login as failed
        run.server.refuseNextLogin(86154);
        engine.login();
        // The risk page goes through its whole lifecycle without any answer, and the test expects
        // that to end as a failed login rather than leave it waiting.
        Robolectric.buildActivity(RiskActivity.class, riskPageStarted()).setup().pause().stop().destroy();
        JSONObject failed = awaitEngine("Login_result", 1);
        assertEquals(1, failed.getInt("sendCode"));
        // sendData is itself a JSON string, so it is parsed again to reach errorCode.
        assertEquals(86154, new JSONObject(failed.getString("sendData")).getInt("errorCode"));

        run.server.refuseNextLogin(86154);
        engine.login();
        RiskActivity risk = Robolectric.buildActivity(RiskActivity.class, riskPageStarted()).setup().get();
        WebView page = ((CommonWebView) risk.findViewById(risk.getId(risk, "wv_gsc_risk"))).getWebView();
        Uri verifyUrl = Uri.parse(shadowOf(page).getLastLoadedUrl());
        // Clearing the query compares only the page's address, since the query carries the token
        // read further down.
        assertEquals(run.server.url() + "/risk.html", verifyUrl.buildUpon().clearQuery().build().toString());

        // a part of the loaded page that is missing (an image's 404) leaves the page shown, not the error view
        WebViewClient client = shadowOf(page).getWebViewClient();
        // onPageFinished is delivered first, so the page is in its loaded state when the error for
        // one of its parts arrives.
        client.onPageFinished(page, verifyUrl.toString());
        client.onReceivedHttpError(page, partOfThePage(run.server.url() + "/logo.png"),
                new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        // An HTTP error that is not for the main frame must neither hide the WebView nor show
        // ll_gsc_web_load_error.
        assertEquals("the page is hidden", View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, risk.findViewById(risk.getId(risk, "ll_gsc_web_load_error")).getVisibility());

        // the page, once passed, hands its token back through the bridge
        String token = verifyUrl.getQueryParameter("token");
        BridgeTiny bridge = (BridgeTiny) shadowOf(page).getJavascriptInterface(BridgeTiny.JS_INTERFACE_NAME);
        // The message is shaped as the page would send it: the token under temp_session_token,
        // with js_1 as the callback id.
        bridge.send("finishWithJson", new JSONObject().put("temp_session_token", token).toString(), "js_1");
        assertEquals(0, awaitEngine("Login_result", 2).getInt("sendCode"));
        assertTrue(risk.isFinishing());
        List<SdkApiServer.Call> binds = run.server.calls("/api/client/bind.session");
        assertEquals(3, binds.size());
        // The bind that carries the page's token is the third one recorded, at index 2.
        assertEquals(token, binds.get(2).params.get("temp_session_token"));
    }

    private static Intent riskPageStarted() throws Exception {
        // The lambda returns null until the next started activity is RiskActivity, so await keeps
        // polling. getNextStartedActivity removes each intent it returns from the queue, so any
        // other started screen is passed over.
        return await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(RiskActivity.class.getName()) ? next : null;
        });
    }

    /** A request the page makes for one of its parts (an image, a script), not for the page itself. */
    private static WebResourceRequest partOfThePage(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                // Returning false here is what makes the error count as a request for one of the
                // page's parts rather than for the page itself.
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}

package com.base.commonRisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.calvalio.webcontainer.CommonWebView;
import com.calvalio.webcontainer.jsbridge.BridgeTiny;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RiskActivityTest {

    @Test
    public void theRiskPageReturnsThePagesJsonToTheWaitingCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FutureTask<String> caller = new FutureTask<>(() -> {
            try {
                return CommonRisk.waitForRisk(app, "86154", "http://127.0.0.1/verify");
            } catch (Throwable t) {
                throw new Exception(t);
            }
        });
        new Thread(caller).start();

        Intent started = null;
        for (int i = 0; i < 1000 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the risk page was not opened", started);
        RiskActivity activity = Robolectric.buildActivity(RiskActivity.class, started).setup().get();
        WebView page = ((CommonWebView) activity.findViewById(activity.getId(activity, "wv_gsc_risk"))).getWebView();
        assertEquals("http://127.0.0.1/verify", shadowOf(page).getLastLoadedUrl());

        BridgeTiny bridge = (BridgeTiny) shadowOf(page).getJavascriptInterface(BridgeTiny.JS_INTERFACE_NAME);
        bridge.send("finishWithJson", "{\"ticket\":\"t1\"}", "js_1");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("{\"ticket\":\"t1\"}", caller.get(5, TimeUnit.SECONDS));
        assertTrue(activity.isFinishing());
    }
}

package com.base.trackingdata;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.base.trackingdata.constants.GlobeContext;
import com.base.trackingdata.dispather.TrackTimer;
import com.base.trackingdata.storage.database.BaseBean;
import com.base.trackingdata.storage.database.DataBaseManager;

import java.net.InetAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackTest {
    private final MockWebServer server = new MockWebServer();
    private final TrackServer collector = new TrackServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The product-event job as the SDK runs it: Track set up with the SDK's delegate, events kept
     * while remote sending is off, a flush once the hot config turns it on, and the timer's flush
     * sending again what a failed upload left stored.
     */
    @Test
    public void productEventIsStoredThenUploadedSignedAndAFailedUploadIsSentAgain() throws Exception {
        server.setDispatcher(collector);
        // Loopback on port 0; reportUrl is read from the server after start.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        final String reportUrl = server.url("/collector/api/report").toString();
        Application app = RuntimeEnvironment.getApplication();
        Track.getInstance().init(app, new Delegate(reportUrl));
        // Track and its upload timer live as long as the process: when an earlier test made them,
        // the reset after that test dropped the timer's next tick, so the timer starts again here.
        TrackTimer.getInstance().start();
        // The report URL is read at send time; a run that set Track up before keeps its own.
        Track.reportUrl = reportUrl;
        // With the second flag false, the event is stored but not sent; the checks below rely on
        // that.
        Track.resetSwitchState(true, false, false, "1");

        Map<String, String> fields = new HashMap<>();
        fields.put("result", "ok");
        Track.getInstance().reportProductEvent("login", "login.start.api", fields);
        // Waits until the event is stored; an empty collector means nothing only after that.
        await(() -> bean("login.start.api") != null);
        // Gives a send that should not happen half a second and a looper turn to show up before
        // asserting that nothing arrived.
        Thread.sleep(500);
        idle();
        assertTrue(collector.received().isEmpty());
        assertFalse(uploaded("login.start.api"));

        // Turning on the second flag must flush the stored event without a new report.
        Track.resetSwitchState(true, true, false, "1");
        await(() -> uploaded("login.start.api"));
        assertTrue(acceptedWith("login.start.api"));

        // The collector rejects the next upload, so the row stays not uploaded until the timer's
        // flush sends it again.
        collector.failNext(1);
        Track.getInstance().reportProductEvent("pay", "pay.submit.api", null);
        await(() -> uploaded("pay.submit.api"));
        assertTrue(acceptedWith("pay.submit.api"));
        // At least 2: the rejected upload plus the resend. Further timer ticks may add more.
        assertTrue(receivedWith("pay.submit.api") >= 2);
    }

    private boolean acceptedWith(String eventId) {
        for (String body : collector.accepted()) {
            if (body.contains(eventId)) {
                return true;
            }
        }
        return false;
    }

    private int receivedWith(String eventId) {
        int count = 0;
        for (String body : collector.received()) {
            if (body.contains(eventId)) {
                count++;
            }
        }
        return count;
    }

    private static BaseBean bean(String eventId) {
        // Latest stored row for the event id, or null when there is none.
        return DataBaseManager.getInstance(GlobeContext.getGlobeContext()).queryLatestBean(eventId);
    }

    private static boolean uploaded(String eventId) {
        BaseBean bean = bean(eventId);
        return bean != null && bean.isUploaded();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to 20 s, running the main thread's answers; the clock moves a second a turn, so the
     * upload timer (10 s) ticks.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Each turn moves the clock 1 s and sleeps 100 ms, so 200 turns last about 20 s of real
        // time, and the 10 s timer ticks every 10 turns.
        for (int turn = 0; turn < 200; turn++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (condition.call()) {
                return;
            }
            Thread.sleep(100);
        }
        // One last check after the loop, so a timeout fails with this message.
        assertTrue("condition not met in time", condition.call());
    }

    /** The delegate the SDK hands Track, with the collector on loopback. */
    private static class Delegate implements TrackBaseInfoDelegate {
        private final String reportUrl;

        Delegate(String reportUrl) {
            this.reportUrl = reportUrl;
        }

        @Override public String getUid() { return "10086"; }
        @Override public String getAdid() { return ""; }
        @Override public String getUdid() { return "udid"; }
        @Override public String getGameOpenId() { return ""; }
        @Override public String getModel() { return "model"; }
        @Override public String getOSVersion() { return "15"; }
        @Override public String getBrand() { return "brand"; }
        @Override public String getNetworkType() { return "WIFI"; }
        @Override public String getOneSdkVersion() { return "1"; }
        @Override public String getSdkVer() { return "1.0"; }
        @Override public String getServerId() { return "1"; }
        @Override public String getProductId() { return "1"; }
        @Override public String getChannelId() { return "1"; }
        @Override public String getSdkType() { return "2"; }
        @Override public String getBuvid() { return "buvid"; }
        @Override public String getBdid() { return ""; }
        @Override public String getOperator() { return ""; }
        @Override public String getLogAppId() { return "L-EVENT-TRACING-SDK"; }
        @Override public String getLogTopicId() { return "EVENT-LOG-TOPIC-1"; }
        @Override public String getGameId() { return "7001"; }
        @Override public String getMerchantId() { return "1"; }
        @Override public boolean enableReport() { return true; }
        @Override public String getConfigUrl() { return ""; }
        @Override public String getBIConfigUrl() { return ""; }
        @Override public String getReportUrl() { return reportUrl; }
        @Override public String getBIReportUrl() { return reportUrl; }
        @Override public String getSLSReportUrl() { return ""; }
    }
}

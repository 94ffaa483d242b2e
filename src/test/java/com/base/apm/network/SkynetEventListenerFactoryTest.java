/*
 * Starts Skynet with a NetworkPlugin that traces failed requests, sends one request through an
 * OkHttp client using SkynetEventListenerFactory to a local MockWebServer answering 503, and
 * expects a type 5 report under the Skynet tag with the code, a false success flag and the URL.
 */
package com.base.apm.network;

import static org.junit.Assert.assertTrue;

import com.base.apm.Skynet;

import java.lang.reflect.Field;
import java.net.InetAddress;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SkynetEventListenerFactoryTest {

    @Test
    public void failedRequestOfAMonitoredClientIsReportedAsIssue() throws Exception {
        Field instance = Skynet.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Clears Skynet's static instance so this test's init takes effect.
        instance.set(null, null);
        Skynet.init(new Skynet.Builder(RuntimeEnvironment.getApplication())
                .plugin(new NetworkPlugin(new NetworkTraceConfig.Builder().traceNetFailEnable(true).build()))
                .build());
        Skynet.with().startAllPlugins();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(503));
        // Port 0 lets the system choose a free port; server.url then carries it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        OkHttpClient client = new OkHttpClient.Builder().eventListenerFactory(new SkynetEventListenerFactory()).build();

        client.newCall(new Request.Builder().url(server.url("/patch/list")).build()).execute().close();

        String report = null;
        // Polls up to 500 times at 10 ms, about five seconds, since the report may be logged after
        // execute returns; report holds the last entry seen.
        for (int i = 0; i < 500 && report == null; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Skynet")) {
                report = item.msg;
            }
            Thread.sleep(10);
        }
        server.shutdown();
        // String.valueOf keeps the failure message printable when no report arrived.
        assertTrue(String.valueOf(report), report != null && report.contains("type=5,"));
        assertTrue(report, report.contains("code=503") && report.contains("isSuccess=false"));
        assertTrue(report, report.contains("url=" + server.url("/patch/list")));
    }
}

/*
 * Runs network probes against local servers. The hosts are written as a JSON config into
 * CacheManager, and GscNetworkProbeHelper.probeNetwork reports one record per host. There are HTTP
 * and WebSocket MockWebServers, TCP and UDP echo sockets, a closed port and a TCP listener that
 * never answers; the records are collected by their host string. The last test opens the probe
 * screen, starts it with a click and reads the report shown once the copy button appears. Every
 * server a test opens is closed in tearDown.
 */
package com.calvalio.networkprobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.listener.OnProbeListener;
import com.calvalio.networkprobe.persistence.CacheManager;
import com.calvalio.networkprobe.view.NetworkProbeActivity;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GscNetworkProbeHelperTest {
    private final MockWebServer httpHost = new MockWebServer();
    private final MockWebServer wsHost = new MockWebServer();
    /**
     * Set only by the tests that use it, hence the null checks in tearDown.
     */
    private ServerSocket tcpHost;
    private DatagramSocket udpHost;

    @After
    public void tearDown() throws Exception {
        httpHost.shutdown();
        wsHost.shutdown();
        if (tcpHost != null) {
            tcpHost.close();
        }
        if (udpHost != null) {
            udpHost.close();
        }
    }

    /** Starts the HTTP host; returns its config entry, a host and a port as the config server gives them. */
    private String httpHostConfig() throws Exception {
        // A single response whose headers come after 20 ms, so the timed request cannot take zero
        // time.
        httpHost.enqueue(new MockResponse().setBody("ok").setHeadersDelay(20, TimeUnit.MILLISECONDS));
        httpHost.start(java.net.InetAddress.getLoopbackAddress(), 0);
        // Written as the config server would send it: the scheme is part of host, and the port is
        // a separate number.
        return "{\"protocol\":1,\"host\":\"http://127.0.0.1\",\"port\":" + httpHost.getPort() + "}";
    }

    /** The config fetch runs from the start in ShellScreensTest. */
    @Test
    public void probesTheHostsOfTheConfigAndReportsCosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String httpConfig = httpHostConfig();
        String http = "http://127.0.0.1:" + httpHost.getPort();
        tcpHost = EchoServers.tcp();
        udpHost = EchoServers.udp();
        // Answers each text frame with "pong:" and the text, and completes the close handshake
        // with code 1000.
        wsHost.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                webSocket.send("pong:" + text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }
        }));
        wsHost.start(java.net.InetAddress.getLoopbackAddress(), 0);
        // Binding port 0 and closing the socket gives a port that nothing listens on, for the
        // entry that must fail.
        ServerSocket closed = new ServerSocket(0);
        int closedPort = closed.getLocalPort();
        closed.close();

        // Protocol 1 goes with the http host, 2 with the TCP hosts, 3 with the UDP host and 5 with
        // the ws host; the last entry is the closed port.
        CacheManager.updateConfig(app, "["
                + httpConfig + ","
                + "{\"protocol\":2,\"host\":\"127.0.0.1\",\"port\":" + tcpHost.getLocalPort() + "},"
                + "{\"protocol\":3,\"host\":\"127.0.0.1\",\"port\":" + udpHost.getLocalPort() + "},"
                + "{\"protocol\":5,\"host\":\"ws://127.0.0.1\",\"port\":" + wsHost.getPort() + "},"
                + "{\"protocol\":2,\"host\":\"127.0.0.1\",\"port\":" + closedPort + "}]");

        Map<String, ProbeRecordBean> records = probe(app);

        // Record keys as probe() stores them by record.host: the http and ws entries keep their
        // scheme, and TCP and UDP are plain host:port.
        for (String host : new String[]{http, "127.0.0.1:" + tcpHost.getLocalPort(), "127.0.0.1:" + udpHost.getLocalPort(),
                "ws://127.0.0.1:" + wsHost.getPort()}) {
            ProbeRecordBean record = records.get(host);
            assertNotNull("no record for " + host, record);
            assertTrue(host + " failed: " + record.msg, record.result);
            assertTrue(host + " has no cost", record.totalCost > 0);
        }
        // Nothing listens on that port, so its probe must fail.
        assertFalse(records.get("127.0.0.1:" + closedPort).result);
    }

    @Test
    public void aTcpHostThatNeverAnswersEndsAsAFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the kernel completes the connect, but the host never reads nor answers
        tcpHost = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Only the silent host is configured, so its record is the only one expected.
        CacheManager.updateConfig(app, "[{\"protocol\":2,\"host\":\"127.0.0.1\",\"port\":" + tcpHost.getLocalPort() + "}]");

        ProbeRecordBean record = probe(app).get("127.0.0.1:" + tcpHost.getLocalPort());
        assertNotNull("no record for the silent host", record);
        assertFalse(record.result);
    }

    /** Probes the configured hosts; returns the records of the finished run by host. */
    private static Map<String, ProbeRecordBean> probe(Application app) throws Exception {
        // Written from the listener and read only after the latch is released, which makes the
        // writes visible to this thread.
        final Map<String, ProbeRecordBean> records = new HashMap<>();
        final CountDownLatch done = new CountDownLatch(1);
        GscNetworkProbeHelper.probeNetwork(app, 2, new OnProbeListener() {
            @Override
            public void onProbeOneHostFinish(ProbeRecordBean record) {
            }

            @Override
            public void onComplete(List<ProbeRecordBean> list) {
                for (ProbeRecordBean record : list) {
                    records.put(record.host, record);
                }
                done.countDown();
            }

            @Override
            public void onError(String message) {
                // Releases the latch too, so an error ends the wait with an empty map instead of
                // hanging.
                done.countDown();
            }
        });
        // Fails if neither completion nor error arrives within 60 s.
        assertTrue("the probe did not end", done.await(60, TimeUnit.SECONDS));
        return records;
    }

    @Test
    public void theProbeScreenShowsTheReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CacheManager.updateConfig(app, "[" + httpHostConfig() + "]");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the active network an empty LinkProperties before the screen is opened.
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), new LinkProperties());

        NetworkProbeActivity activity = Robolectric.buildActivity(NetworkProbeActivity.class,
                NetworkProbeActivity.getIntent(app, "#FF20AAE2", "u1")).setup().get();
        View copy = activity.findViewById(id(activity, "gsc_network_probe_btn_copy"));
        // Starts the probe; when it ends, the copy button becomes visible.
        activity.findViewById(id(activity, "gsc_network_probe_btn_action")).performClick();
        // Polls up to 1000 times, 10 ms apart, idling the main looper, for about 10 s.
        for (int i = 0; i < 1000 && copy.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, copy.getVisibility());
        String report = ((TextView) activity.findViewById(id(activity, "gc_network_probe_tv_content"))).getText().toString();
        assertTrue(report, report.contains("UID:u1"));
        assertTrue(report, report.contains("Result: Connect Success"));
    }

    private static int id(Context context, String name) {
        // Looks the id up by name at run time; it is 0 when the name does not exist.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}

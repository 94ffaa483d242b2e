/*
 * Tests the fallback across Constants.httpList. In one test a host with nothing listening is
 * passed over, and the host that answered is moved to the front of the list. In the other, every
 * host returns a server error, so the call throws with code -500 after one request per host. Each
 * test loads the game settings and sets the host list itself.
 */
package com.obratix.android.uo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obratix.android.uo.Constants;
import com.obratix.android.uo.SdkApiServer;
import com.obratix.android.uo.SdkGameInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.LinkedList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host list every server call runs through. */
@RunWith(RobolectricTestRunner.class)
public class ObraTixProxyApiTest {
    @Before
    public void setUp() {
        SdkGameInfo.load();
    }

    /**
     * Binds a free local port and closes the socket on return, so the URL names a port with
     * nothing listening on it.
     */
    private static String closedHost() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void aHostThatCannotBeReachedIsPassedAndTheOneThatAnsweredIsTriedFirstNextTime() throws Exception {
        SdkApiServer server = new SdkApiServer(SdkGameInfo.APP_KEY);
        try {
            String closed = closedHost();
            // The closed host comes first, so the call has to move on to the test server to get an
            // answer.
            Constants.httpList = new LinkedList<>(Arrays.asList(closed, server.url()));

            assertEquals(server.url() + "/protocol.html",
                    ObraTixProxyApi.getUserPrivacyProtocol(RuntimeEnvironment.getApplication()).getPrivacyUrl());
            // After the call succeeds, the host that answered comes first and the closed host is
            // second.
            assertEquals(Arrays.asList(server.url(), closed), Constants.httpList);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aServerErrorOnTheLastHostIsReportedAsCodeMinus500() throws Exception {
        MockWebServer failing = new MockWebServer();
        failing.enqueue(new MockResponse().setResponseCode(503));
        failing.enqueue(new MockResponse().setResponseCode(503));
        failing.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            // Strips the root URL's trailing slash, and the second entry adds it back. The list
            // then holds two distinct strings for one server, and each one gets one of the two
            // queued 503s.
            String host = failing.url("/").toString().replaceAll("/$", "");
            Constants.httpList = new LinkedList<>(Arrays.asList(host, host + "/"));
            ObraTixProxyApi.getUserPrivacyProtocol(RuntimeEnvironment.getApplication());
            fail();
        } catch (ObraTixProxyApiException e) {
            // A 503 on the last host still comes out as -500, and the request count shows that
            // both hosts were tried.
            assertEquals(-500, e.mCode);
            assertEquals(2, failing.getRequestCount());
        } finally {
            failing.shutdown();
        }
    }
}

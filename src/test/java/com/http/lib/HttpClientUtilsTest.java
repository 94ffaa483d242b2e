/*
 * Tests the HTTP client wrapper against a MockWebServer on loopback. Every test sets up the
 * HttpClientUtils singleton with an app key and a list of paths whose responses must be signed. A
 * RecordingCallback writes down the success, error, line-switch and finish events, and its await
 * polls the main looper until finish. The tests cover a GET whose body is delivered on the main
 * thread, a POST that fails over from a dead host after a HEAD probe, and a signed path that
 * accepts a correct X-Sign header and rejects any other.
 */
package com.http.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.base.commonlib.device.TraceId;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.math.BigInteger;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpClientUtilsTest {
    /**
     * Shared by the client set-up and by sign(), so that both sides use the same key.
     */
    private static final String APP_KEY = "test-app-key";
    private final MockWebServer server = new MockWebServer();

    /** Records what the library tells the callback, and on which thread. */
    static class RecordingCallback extends StringCallback {
        /**
         * Callbacks may arrive on other threads, so the list is synchronized.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onSuccess(Request request, String response) {
            events.add("success " + response + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main"));
        }

        @Override
        public void onError(Request request, HttpException exception) {
            events.add("error " + exception.getErrorCode());
        }

        @Override
        public void switchLines(List<String> lines, SwitchState flag) {
            events.add("switch " + flag + " " + lines);
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }

        /**
         * Polls up to 1000 times, 10 ms apart, for about 10 s; on timeout it returns what arrived
         * and does not fail, leaving the equality check to fail.
         */
        List<String> await() throws InterruptedException {
            for (int i = 0; i < 1000 && !events.contains("finish"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return events;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        HttpClientUtils.getInstance().init(RuntimeEnvironment.getApplication());
        HttpClientUtils.getInstance().setAppKey(APP_KEY);
        // Only responses on /signed must carry a valid X-Sign.
        HttpClientUtils.getInstance().setNeedVerifySignPaths(Arrays.asList("/signed"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String host() {
        return "http://127.0.0.1:" + server.getPort();
    }

    @Test
    public void getDeliversBodyOnMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        RecordingCallback callback = new RecordingCallback();

        HttpClientUtils.doGet(host()).setRequestPath("/config").setParams("k", "v").execute(callback);

        // Success comes first, then NO_SWITCH with the single host, then finish.
        assertEquals(Arrays.asList("success {\"code\":0} on main", "switch NO_SWITCH [" + host() + "]", "finish"), callback.await());
        RecordedRequest request = server.takeRequest();
        assertEquals("/config", request.getRequestUrl().encodedPath());
        assertEquals("v", request.getRequestUrl().queryParameter("k"));
        // Each request carries the process-wide trace id in X-Game-Trace-Id.
        assertEquals(TraceId.getInstance().getTraceId(), request.getHeader("X-Game-Trace-Id"));
    }

    @Test
    public void failsOverToNextHostAfterProbe() throws Exception {
        MockWebServer deadServer = new MockWebServer();
        deadServer.start(InetAddress.getByName("127.0.0.1"), 0);
        String deadHost = "http://127.0.0.1:" + deadServer.getPort();
        // Started only to get a port, then shut down, so the first host refuses connections.
        deadServer.shutdown();
        // The first response answers the HEAD probe, and the second answers the retried POST.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse().setBody("ok"));
        RecordingCallback callback = new RecordingCallback();

        HttpClientUtils.doPost(deadHost, host()).setRequestPath("/login").execute(callback);

        // After the switch, the working host comes first and the dead one last.
        assertEquals(Arrays.asList("success ok on main", "switch SWITCHED [" + host() + ", " + deadHost + "]", "finish"), callback.await());
        assertEquals("HEAD", server.takeRequest().getMethod());
        RecordedRequest retried = server.takeRequest();
        assertEquals("POST /login HTTP/1.1", retried.getRequestLine());
        // The retried body counts the one domain switch.
        assertTrue(retried.getBody().readUtf8().contains("domain_switch_count=1"));
    }

    @Test
    public void signedPathAcceptsMatchingSignAndRefusesOther() throws Exception {
        final String[] sign = {null};
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body repeats the request's X-Nonce, and the header signs it unless a fixed
                // sign was set.
                String body = "{\"nonce\":\"" + request.getHeader("X-Nonce") + "\",\"data\":1}";
                return new MockResponse().setBody(body).setHeader("X-Sign", sign[0] != null ? sign[0] : sign(body));
            }
        });
        RecordingCallback signed = new RecordingCallback();
        HttpClientUtils.doGet(host()).setRequestPath("/signed").execute(signed);
        // Only the first word is checked, which is success.
        assertEquals("success", signed.await().get(0).split(" ")[0]);

        // A fixed value that is not the sign of the body.
        sign[0] = "bm90IHRoZSBzaWdu";
        RecordingCallback tampered = new RecordingCallback();
        HttpClientUtils.doGet(host()).setRequestPath("/signed").execute(tampered);
        // A rejected sign gives the verify-failed error and finish, with no success.
        assertEquals(Arrays.asList("error " + HttpException.CODE_ERROR_PARAMS_VERIFY_FAILED, "finish"), tampered.await());
    }

    /** The server's sign: the body's MD5 in hex, reversed, AES-encrypted with the app key. */
    private static String sign(String body) {
        try {
            // The body's MD5 as 32 hex characters.
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body.getBytes("UTF-8"))));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // "test-app-key" has 12 characters; with "0000" added the key is 16 bytes, which is an
            // AES-128 key.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec((APP_KEY + "0000").getBytes("UTF-8"), "AES"));
            // Base64 with NO_WRAP keeps the header value on one line.
            return Base64.encodeToString(cipher.doFinal(new StringBuilder(md5).reverse().toString().getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

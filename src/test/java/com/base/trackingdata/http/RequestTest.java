/*
 * Executes one HTTP request object twice against a loopback server that has a 414 and then a
 * success queued. The test checks that the error message carries the status code and that the same
 * request, with its JSON body and sign header, can be executed again.
 */
package com.base.trackingdata.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetAddress;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Slot 0 holds the success body and slot 1 the error message; callback() clears both before
     * each run.
     */
    private final String[] answer = new String[2];

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * An HTTP error reaches the caller with its status code in the message (the report path looks
     * for 414 there), and the same request runs again, as the retrying upload does.
     */
    @Test
    public void errorCarriesItsStatusCodeAndTheSameRequestRunsAgain() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(414));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        // Responses queued before start are served in that order, one per request.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        HttpClientUtils.getInstance().init();
        Request request = HttpClientUtils.doRequest(server.url("/collector/api/report").toString())
                .setHeaders("L-Sign", "sign")
                .setRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"logs\":[]}"));

        request.execute(callback());
        awaitAnswer();
        // The message doubles as the assertion text, so a failure shows what actually arrived.
        assertTrue(answer[1], answer[1].contains("414"));

        request.execute(callback());
        awaitAnswer();
        assertEquals("{\"code\":0}", answer[0]);
        // Discards the failed first request. The second must carry the same body, which shows the
        // body is sent again rather than used up.
        server.takeRequest();
        assertEquals("{\"logs\":[]}", server.takeRequest().getBody().readUtf8());
    }

    private StringCallback callback() {
        answer[0] = answer[1] = null;
        return new StringCallback() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onError(Exception e) {
                answer[1] = e.getMessage();
            }
        };
    }

    private void awaitAnswer() throws InterruptedException {
        // Waits up to 100 × 50 ms = 5 s, idling the main looper so that callbacks posted there
        // run. On timeout it returns and leaves the assertions to fail.
        for (int turn = 0; turn < 100 && answer[0] == null && answer[1] == null; turn++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

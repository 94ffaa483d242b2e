package com.base.trackingdata;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the tracking collector (report, BI and SLS URLs) on loopback. It accepts a batch of
 * logs whose L-Sign header is Base64(SHA-256(body)) and refuses one with another sign; failNext(n)
 * makes it answer the next n requests with a server error. It keeps the bodies it got.
 */
public class TrackServer extends Dispatcher {
    private final List<String> received = new ArrayList<>();
    private final List<String> accepted = new ArrayList<>();
    private int failures;

    public synchronized void failNext(int count) {
        failures = count;
    }

    public synchronized List<String> accepted() {
        return new ArrayList<>(accepted);
    }

    /**
     * Bodies of every request, accepted or not.
     */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        String body = request.getBody().readUtf8();
        received.add(body);
        if (failures > 0) {
            failures--;
            return new MockResponse().setResponseCode(503);
        }
        if (!sign(body).equals(request.getHeader("L-Sign"))) {
            return new MockResponse().setResponseCode(400).setBody("{\"code\":-1,\"message\":\"bad sign\"}");
        }
        accepted.add(body);
        return new MockResponse().setBody("{\"code\":0}");
    }

    private static String sign(String body) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(body.getBytes("UTF-8"));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}

package com.android.data.sdk;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the data SDK's servers (CDN config, time config, heartbeat, data upload, host
 * check) on loopback. It answers the heartbeat with the server time, the request's id, a 30 s rate
 * and the anti-addiction notices a test has added; it keeps the heartbeats' parameters.
 */
public class DataServer extends Dispatcher {
    private final BlockingQueue<Map<String, String>> heartbeats = new LinkedBlockingQueue<>();
    private final JSONArray notices = new JSONArray();

    public synchronized void addNotice(String action, String view) throws Exception {
        notices.put(new JSONObject().put("action", action).put("view", view));
    }

    public Map<String, String> takeHeartbeat(long seconds) throws InterruptedException {
        return heartbeats.poll(seconds, TimeUnit.SECONDS);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        String path = request.getPath();
        Map<String, String> params = form(request.getBody().readUtf8());
        try {
            JSONObject answer = new JSONObject().put("code", 0).put("timestamp", System.currentTimeMillis());
            if (path.endsWith("/time/conf")) {
                answer.put("recEnable", true).put("recRate", 30);
            } else if (path.endsWith("/time/heartbeat")) {
                heartbeats.put(params);
                answer.put("recRate", 30).put("clientRequestId", params.get("client_request_uuid"))
                        .put("data", new JSONObject().put("sdk_type", "1")
                                .put("user_info", new JSONObject().put("tour_mark", "0"))
                                .put("event_list", new JSONArray(notices.toString())));
            } else if (!path.endsWith("/data_report_upload") && !path.startsWith("/app/verify.channel")
                    && !path.endsWith(".json")) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setBody(answer.toString());
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) {
                try {
                    params.put(URLDecoder.decode(pair.substring(0, split), "UTF-8"), URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
                } catch (Exception ignore) {
                }
            }
        }
        return params;
    }
}

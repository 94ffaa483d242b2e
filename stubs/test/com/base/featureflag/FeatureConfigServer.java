/*
 * Stand-in for the SDK config server's client-config endpoints: feature flags, the attribute
 * config and the network probe's host list (per game id, encrypted as the probe library reads it).
 * A MockWebServer dispatcher on loopback; it answers each request by its path with what the test
 * has set, and with 503 while it is set failing.
 */
package com.base.featureflag;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.base.stubserver.ServerStop;
import com.base.stubserver.SignedForm;
import com.calvalio.networkprobe.utils.AESUtils;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class FeatureConfigServer extends Dispatcher {
    public static final String FEATURE_FLAG_PATH = "/sdk-hot-deploy/featureFlag/client/config";
    public static final String ATTRI_CONFIG_PATH = "/sdk-hot-deploy/businessPath/client/config";
    public static final String PROBE_CONFIG_PATH = "/sdk-hot-deploy/netcheck/config/safe";

    public final Map<String, String> flags = new ConcurrentHashMap<>();
    /** The attribute config, as JSON. */
    public volatile String attriConfig = "{}";
    /** The network probe's hosts of each game id, each list a JSON array of {protocol, host, port}. */
    public final Map<String, String> probeHosts = new ConcurrentHashMap<>();
    public volatile boolean failing;
    private final MockWebServer server = new MockWebServer();

    public FeatureConfigServer start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void stop() throws IOException {
        ServerStop.shutdown(server);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (failing) {
            return new MockResponse().setResponseCode(503);
        }
        String path = request.getRequestUrl().encodedPath();
        if (FEATURE_FLAG_PATH.equals(path)) {
            Map<String, Object> data = Collections.<String, Object>singletonMap("dataMap", flags);
            return json("{\"code\":0,\"data\":" + new Gson().toJson(data) + "}");
        }
        if (ATTRI_CONFIG_PATH.equals(path)) {
            return json("{\"code\":0,\"data\":" + attriConfig + "}");
        }
        if (PROBE_CONFIG_PATH.equals(path)) {
            try {
                String hosts = probeHosts.get(String.valueOf(SignedForm.parse(request.getBody().readUtf8()).get("gameId")));
                if (hosts != null) {
                    String data = AESUtils.getInstance().encrypt("{\"configs\":" + hosts + "}");
                    return json("{\"code\":\"0\",\"data\":\"" + data + "\"}");
                }
            } catch (UnsupportedEncodingException e) {
                return new MockResponse().setResponseCode(400);
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }
}

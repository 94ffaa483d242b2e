// Stand-in for the game SDK's own servers (account, order, role, protocol, config, collect), which
// are not rebuilt: it runs on loopback and answers each API path the SDK calls from the request.
// Signed requests are checked against the app key; a login binds the channel session id to a user
// of its own; an order gets a new order number, is paid by the channel's notify and then listed in
// that user's purchase history; a QR login ticket is checked, then confirmed, by a logged-in user.
// Every request is kept for the tests to read.
package com.obratix.android.uo;

import com.obratix.android.uo.api.net.BasicNameValuePair;
import com.obratix.android.uo.utils.SignUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.base.stubserver.ServerStop;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkApiServer extends Dispatcher {
    /** A request as the server read it: its path (without query) and its form or query fields. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final String appKey;
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final Map<String, String> usersBySession = new ConcurrentHashMap<>();
    private final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    private final Map<String, String> ticketUsers = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(10000);
    private volatile int loginRefusal;
    private volatile String riskToken;

    public SdkApiServer(String appKey) throws IOException {
        this.appKey = appKey;
        server.setDispatcher(this);
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The base URL, http://127.0.0.1:port. */
    public String url() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    /**
     * The next login is refused with this code; 86154 sends it to a risk page on this server whose
     * URL carries the token the page hands back, and only that token lets the second bind through.
     */
    public void refuseNextLogin(int code) {
        loginRefusal = code;
    }

    /** A new QR login ticket, as shown by another device that waits for this user's confirm. */
    public String issueLoginTicket() {
        String ticket = "T" + nextId.incrementAndGet();
        ticketUsers.put(ticket, "");
        return ticket;
    }

    public List<Call> calls(String path) {
        List<Call> found = new ArrayList<>();
        for (Call call : calls) {
            if (call.path.equals(path)) {
                found.add(call);
            }
        }
        return found;
    }

    public void stop() throws IOException {
        ServerStop.shutdown(server);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String target = request.getPath();
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> params = parse(q < 0 ? "" : target.substring(q + 1));
        params.putAll(parse(request.getBody().readUtf8()));
        calls.add(new Call(path, params));
        try {
            if (path.equals("/protocol.html")) {
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html><body><h1>Protocol</h1></body></html>");
            }
            if (path.equals("/risk.html")) {
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html><body><h1>Verify</h1></body></html>");
            }
            if (path.equals("/gamesdk/uoSdkHotConfig.json")) {
                return json(new JSONObject().put("trackConfig", "").put("obtainOwnedPurchases", "1"));
            }
            if (path.equals("/notify")) {
                return new MockResponse().setBody(paid(params) ? "SUCCESS" : "FAILURE");
            }
            if (path.startsWith("/api/device/") || !path.startsWith("/api/")) {
                return json(new JSONObject().put("code", 0));
            }
            if (!signed(params)) {
                return json(new JSONObject().put("code", -3).put("message", "sign error"));
            }
            return json(answer(path, params));
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private JSONObject answer(String path, Map<String, String> params) throws JSONException {
        JSONObject ok = new JSONObject().put("code", 0);
        switch (path) {
            case "/api/client/privacy.url":
                return ok.put("privacy_url", url() + "/protocol.html").put("agreement_version", 2)
                        .put("privacy_url_switch", 1).put("user_url_switch", 1).put("reminder_pop_switch", 1);
            case "/api/client/config":
                return ok.put("config_http", url());
            case "/api/client/bind.session": {
                int refusal = loginRefusal;
                if (refusal != 0) {
                    loginRefusal = 0;
                    JSONObject refused = new JSONObject().put("code", refusal).put("message", "login refused");
                    if (refusal == 86154) {
                        riskToken = "risk-" + nextId.incrementAndGet();
                        refused.put("verify_url", url() + "/risk.html?token=" + riskToken);
                    }
                    return refused;
                }
                String riskAnswer = params.get("temp_session_token");
                if (riskAnswer != null && !riskAnswer.equals(riskToken)) {
                    return new JSONObject().put("code", 86154).put("message", "risk check not passed");
                }
                String session = params.get("channel_token");
                if (session == null || session.isEmpty()) {
                    return new JSONObject().put("code", 500100).put("message", "no session");
                }
                String userId = usersBySession.computeIfAbsent(session, s -> String.valueOf(nextId.incrementAndGet()));
                return ok.put("user_id", userId).put("channel_user_id", "uc" + userId)
                        .put("session_id", session).put("channel_id", params.get("channel_id"))
                        .put("user_token", "token-" + userId).put("age", 20).put("auth_stats", 1);
            }
            case "/api/client/add.pay.order": {
                String orderNo = "BS" + nextId.incrementAndGet();
                orders.add(new JSONObject().put("order_no", orderNo).put("user_id", params.get("user_id"))
                        .put("product_id", params.getOrDefault("product_id", params.get("product_name")))
                        .put("amount", params.get("amount")));
                return ok.put("order_no", orderNo).put("amount", params.get("amount"))
                        .put("notify_url", url() + "/notify").put("remark", params.get("remark"))
                        .put("uc_sign", SignUtils.sign(pairs(params), appKey));
            }
            case "/api/client/purchase/resume":
                return ok.put("data", history(params));
            case "/api/client/qrcode.login/check":
            case "/api/client/qrcode.login/confirm":
                return qrcodeLogin(path.endsWith("/confirm"), params);
            case "/api/client/account/close/init":
                return ok.put("data", new JSONObject().put("tips", "account " + params.get("user_token")));
            case "/api/client/account/close/apply":
                return ok.put("data", new JSONObject().put("close_time", System.currentTimeMillis() / 1000 + 15 * 86400)
                        .put("voucher_no", "V" + nextId.incrementAndGet()).put("tips", "close applied"));
            case "/api/client/account/close/cancel":
                return ok.put("data", new JSONObject().put("success", true));
            default:
                return ok;
        }
    }

    /** The channel's notify: the order it names, at its own amount (yuan), is paid now. */
    private boolean paid(Map<String, String> params) throws JSONException {
        for (JSONObject order : orders) {
            if (order.getString("order_no").equals(params.get("cpOrderId")) && "S".equals(params.get("orderStatus"))
                    && new BigDecimal(params.get("amount")).movePointRight(2).intValue() == order.getInt("amount")) {
                order.put("purchase_date", String.valueOf(System.currentTimeMillis() / 1000));
                return true;
            }
        }
        return false;
    }

    /** The user's paid orders of the last query_period days, max_results a page from page_token. */
    private JSONObject history(Map<String, String> params) throws JSONException {
        long since = System.currentTimeMillis() / 1000 - Long.parseLong(params.get("query_period")) * 86400;
        List<JSONObject> paid = new ArrayList<>();
        for (JSONObject order : orders) {
            if (order.getString("user_id").equals(params.get("user_id")) && order.optLong("purchase_date") >= since) {
                paid.add(new JSONObject().put("order_no", order.getString("order_no")).put("quantity", 1)
                        .put("product_id", order.getString("product_id")).put("purchase_date", order.getString("purchase_date")));
            }
        }
        String token = params.get("page_token");
        int from = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
        int to = Math.min(paid.size(), from + Integer.parseInt(params.get("max_results")));
        return new JSONObject().put("purchase_histories", new JSONArray(paid.subList(from, to)))
                .put("has_next_page", to < paid.size()).put("page_token", to < paid.size() ? String.valueOf(to) : "");
    }

    /** Check: a logged-in user's token and an issued ticket; confirm: the ticket that user checked. */
    private JSONObject qrcodeLogin(boolean confirm, Map<String, String> params) throws JSONException {
        String ticket = params.get("ticket");
        String token = params.get("user_token");
        if (ticket == null || ticket.isEmpty() || token == null || !token.startsWith("token-")) {
            return new JSONObject().put("code", -400).put("message", "bad parameters");
        }
        String userId = token.substring("token-".length());
        if (!usersBySession.containsValue(userId)) {
            return new JSONObject().put("code", -101).put("message", "not logged in");
        }
        String checkedBy = ticketUsers.get(ticket);
        if (checkedBy == null || !checkedBy.equals(confirm ? userId : "")) {
            return new JSONObject().put("code", 900001).put("message", "ticket expired");
        }
        if (confirm) {
            ticketUsers.remove(ticket);
        } else {
            ticketUsers.put(ticket, userId);
        }
        return new JSONObject().put("code", 0).put("message", confirm ? "login confirmed" : "ticket valid");
    }

    private boolean signed(Map<String, String> params) {
        String sign = params.remove("sign");
        boolean ok = sign != null && sign.equals(SignUtils.sign(pairs(params), appKey));
        if (sign != null) {
            params.put("sign", sign);
        }
        return ok;
    }

    private static List<BasicNameValuePair> pairs(Map<String, String> params) {
        List<BasicNameValuePair> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getKey().equals("sign")) {
                pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return pairs;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String field : form.split("&")) {
            if (!field.isEmpty()) {
                int eq = field.indexOf('=');
                params.put(decode(eq < 0 ? field : field.substring(0, eq)), eq < 0 ? "" : decode(field.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse json(JSONObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}

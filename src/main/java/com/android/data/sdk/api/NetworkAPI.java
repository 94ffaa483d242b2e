/*
 * Builds and sends the SDK's HTTP calls: heartbeat, server config, CDN hot config, log upload and
 * game-info report, plus a blocking status probe. Each async method builds a fresh OkHttpClient
 * from the shared common timeout with connection retry off, builds a Request through
 * RequestBuilder, and hands both to an async NetworkExecutor that delivers the result to the
 * APICallback. Hosts come from the BaseContext singleton's SchemaHostList. Heartbeat, config and
 * log upload first sign their parameter map in place: appkey is taken out, the remaining values
 * are joined in key order and MD5-signed with it, and the result is stored under "sign". The
 * static role_id and sXSignalCallback are shared by all instances, and heartBeat reads both.
 */
package com.android.data.sdk.api;

import android.text.TextUtils;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.domain.interfaces.XSignalCallback;
import com.android.data.sdk.domain.model.HttpMethod;
import com.android.data.sdk.domain.model.RuntimeThread;
import com.android.data.sdk.domain.model.SchemaHostList;
import com.android.data.sdk.domain.model.Timeout;
import com.android.data.sdk.net.MultiDomainInterceptor;
import com.android.data.sdk.net.NetworkExecutor;
import com.android.data.sdk.net.RequestBuilder;
import com.android.data.sdk.net.SafeKickoutInterceptor;
import com.android.data.sdk.utils.LogUtils;
import com.android.data.sdk.utils.MD5;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkAPI {

    /**
     * Stays null unless the static data holds this key; report passes it with GAME_INFO_URL_NET to
     * SchemaHostList.getSchema to get its endpoint.
     */
    private String GAME_INFO_URL;
    private String GAME_INFO_URL_NET;
    private PreDefined context;

    /**
     * Only checked for null here: when it is set, heartBeat adds a SafeKickoutInterceptor to its
     * client.
     */
    public static XSignalCallback sXSignalCallback;

    public static String uid = "";
    /**
     * Shared across instances; heartBeat sends it as role_id only when it is non-null and not
     * blank.
     */
    public static String role_id = "";

    /**
     * A null context or an empty static data map leaves both URL fields null; context is still
     * stored, and heartBeat and the interceptors use it later.
     */
    public NetworkAPI(PreDefined context) {
        this.context = context;
        if (context != null && context.getStaticData() != null && !context.getStaticData().isEmpty()) {
            if (context.getStaticData().containsKey("GAME_INFO_URL")) {
                this.GAME_INFO_URL = context.getStaticData().get("GAME_INFO_URL").toString();
            }
            if (context.getStaticData().containsKey("GAME_INFO_URL_NET")) {
                this.GAME_INFO_URL_NET = context.getStaticData().get("GAME_INFO_URL_NET").toString();
            }
        }
    }

    /**
     * Mutates the map: the signature is computed after appkey is removed and before sign is added,
     * so neither key feeds into its own signature.
     */
    private static void appendSigned2QueryMap(Map<String, Object> map) {
        map.put("sign", buildRequestMysign(map));
    }

    /**
     * The public callers reach this only after reading a non-empty appkey, so appkey is non-null
     * there; it is removed so the key is not part of the signed string.
     */
    private static String buildRequestMysign(Map<String, Object> map) {
        Object appkey = map.get("appkey");
        if (map.containsKey("appkey")) {
            map.remove("appkey");
        }
        String prestr = createLinkStringByValue(map);
        return MD5.sign(prestr, appkey.toString());
    }

    /**
     * Concatenates values only, with no keys or separators, in ascending case-sensitive String
     * order of keys, so "B" sorts before "a". item_name and item_desc, in any letter case, are
     * skipped, and so are null values. Example: {b=2, a=1, item_name=x, c=null} sorts to a, b, c,
     * item_name and yields "12".
     */
    public static String createLinkStringByValue(Map<String, Object> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);

        String prestr = "";

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (null != key && !key.equalsIgnoreCase("item_name")
                    && !key.equalsIgnoreCase("item_desc")) {
                Object value = params.get(key);
                if (null != value) {
                    prestr = prestr + value.toString();
                }
            }
        }
        return prestr;
    }

    /**
     * Blocks the calling thread on a synchronous GET to rootUrl + "/app/verify.channel" and
     * returns the HTTP status code; network failures surface as IOException, and the body is
     * closed in finally whatever the code.
     */
    public int sniff(OkHttpClient httpClient, String rootUrl) throws IOException {
        String url = rootUrl + "/app/verify.channel";
        Request request = new RequestBuilder().baseUrl(url)
                .method(HttpMethod.GET).build();
        Response response = httpClient.newCall(request).execute();
        try {
            return response.code();
        } finally {
            if (response.body() != null) {
                response.body().close();
            }
        }
    }

    /**
     * 心跳接口
     */
    public void heartBeat(Map<String, Object> params, APICallback apiCallback) {

        // Drops any caller-supplied role_id, so the only role_id sent is the shared static one,
        // when it is set.
        if (params.containsKey("role_id")) {
            params.remove("role_id");
        }

        if (role_id != null && !role_id.trim().equals("")) {
            params.put("role_id", role_id);
        }

        // A missing or null appkey makes get(...).toString() throw, which is swallowed, so the
        // heartbeat goes out unsigned; an empty appkey skips signing as well.
        try {
            if (!TextUtils.isEmpty(params.get("appkey").toString())) {
                appendSigned2QueryMap(params);
            }
        } catch (Throwable e) {
            // ignore
        }

        // Also runs when signing was skipped, so the appkey is never sent as a request parameter.
        if (params.containsKey("appkey")) {
            params.remove("appkey");
        }

        SchemaHostList schemaHostList = BaseContext.getInstance().getSchemaHostList();
        // Endpoint choice, all on host index 0: the plain path by default, the v2 path when
        // getActivity1Class() is non-null, and the uo path when getEnv() is 3, which overrides v2.
        // For example, env 3 with an activity class set yields /app/uo/time/heartbeat.
        String heart_beat = schemaHostList.bestSchemaHost(0) + "/app/time/heartbeat";

        String heart_beat_v2 = heart_beat;
        if (null != context.getActivity1Class()) {
            heart_beat_v2 = schemaHostList.bestSchemaHost(0) + "/app/v2/time/heartbeat";
        }

        String heart_beat_uo = heart_beat_v2;
        if (3 == context.getEnv()) {
            heart_beat_uo = schemaHostList.bestSchemaHost(0) + "/app/uo/time/heartbeat";
        }

        // The result reaches apiCallback on RuntimeThread.MAIN.
        NetworkExecutor executor = new NetworkExecutor.Builder().async(true)
                .callback(RuntimeThread.MAIN, apiCallback)
                .build();
        Request request = new RequestBuilder().baseUrl(heart_beat_uo)
                .method(HttpMethod.POST).parameters(params).build();
        Timeout timeout = BaseContext.getInstance().getCommonTimeout();
        // A new client is built for each call, and MultiDomainInterceptor is given the same
        // context.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout.getConnectTimeout(), Timeout.UNIT)
                .readTimeout(timeout.getReadTimeout(), Timeout.UNIT)
                .retryOnConnectionFailure(false)
                .addInterceptor(new MultiDomainInterceptor(context));
        if (sXSignalCallback != null) {
            builder.addInterceptor(new SafeKickoutInterceptor());
        }
        OkHttpClient httpClient = builder.build();
        executor.execute(httpClient, request);
    }

    /**
     * 请求配置接口
     */
    public void getConfig(Map<String, Object> params, APICallback apiCallback) {
        // Same signing and appkey removal as heartBeat; the host comes from bestConfigSchemaHost
        // rather than bestSchemaHost(0).
        try {
            if (!TextUtils.isEmpty(params.get("appkey").toString())) {
                appendSigned2QueryMap(params);
            }
        } catch (Throwable e) {
            // ignore
        }

        if (params.containsKey("appkey")) {
            params.remove("appkey");
        }

        String getConfig = BaseContext.getInstance().getSchemaHostList().bestConfigSchemaHost() + "/app/time/conf";
        NetworkExecutor executor = new NetworkExecutor.Builder().async(true)
                .callback(RuntimeThread.MAIN, apiCallback)
                .build();
        Request request = new RequestBuilder().baseUrl(getConfig)
                .method(HttpMethod.POST).parameters(params).build();
        Timeout timeout = BaseContext.getInstance().getCommonTimeout();
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(timeout.getConnectTimeout(), Timeout.UNIT)
                .readTimeout(timeout.getReadTimeout(), Timeout.UNIT)
                .retryOnConnectionFailure(false)
                .addInterceptor(new MultiDomainInterceptor(context))
                .build();
        executor.execute(httpClient, request);
    }

    /**
     * 请求CDN配置文件接口
     */
    public void sdkHotConfig(APICallback apiCallback) {
        // Needs a non-null context and a non-empty CDN URL; otherwise it only logs an exception,
        // and apiCallback is never called.
        if (context != null && !TextUtils.isEmpty(context.getCDNUrl())) {
            // Unlike the other calls, the callback runs on RuntimeThread.EXECUTOR, and the GET is
            // unsigned and has no MultiDomainInterceptor.
            NetworkExecutor executor = new NetworkExecutor.Builder().async(true)
                    .callback(RuntimeThread.EXECUTOR, apiCallback)
                    .build();
            Request request = new RequestBuilder().baseUrl(context.getCDNUrl())
                    .method(HttpMethod.GET).build();
            Timeout timeout = BaseContext.getInstance().getCommonTimeout();
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(timeout.getConnectTimeout(), Timeout.UNIT)
                    .readTimeout(timeout.getReadTimeout(), Timeout.UNIT)
                    .retryOnConnectionFailure(false)
                    .build();
            executor.execute(httpClient, request);
        } else {
            LogUtils.printExceptionStackTrace(new RuntimeException("cdn config url is empty!"));
        }
    }

    /**
     * 日志上报接口
     */
    public void dataReportUpload(Map<String, Object> params, APICallback apiCallback) {
        try {
            if (!TextUtils.isEmpty(params.get("appkey").toString())) {
                appendSigned2QueryMap(params);
            }
        } catch (Throwable e) {
            // ignore
        }

        if (params.containsKey("appkey")) {
            params.remove("appkey");
        }

        // Uses host index 1, where heartBeat uses index 0.
        String dataRUrl = BaseContext.getInstance().getSchemaHostList().bestSchemaHost(1) + "/api/realtime_log/data_report_upload";
        NetworkExecutor executor = new NetworkExecutor.Builder().async(true)
                .callback(RuntimeThread.MAIN, apiCallback)
                .build();
        Request request = new RequestBuilder().baseUrl(dataRUrl)
                .method(HttpMethod.POST)
                .parameters(params)
                .build();
        Timeout timeout = BaseContext.getInstance().getCommonTimeout();
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(timeout.getConnectTimeout(), Timeout.UNIT)
                .readTimeout(timeout.getReadTimeout(), Timeout.UNIT)
                .retryOnConnectionFailure(false)
                .addInterceptor(new MultiDomainInterceptor(context))
                .build();
        executor.execute(httpClient, request);
    }

    public void report(Map<String, Object> params, APICallback apiCallback) {
        // Parameters are neither signed nor stripped of appkey here; the URL comes from the two
        // game-info fields, which stay null if the static data lacked them.
        String reportURL = BaseContext.getInstance().getSchemaHostList().getSchema(GAME_INFO_URL, GAME_INFO_URL_NET);
        NetworkExecutor executor = new NetworkExecutor.Builder().async(true)
                .callback(RuntimeThread.MAIN, apiCallback)
                .build();
        Request request = new RequestBuilder().baseUrl(reportURL)
                .method(HttpMethod.GET).parameters(params).build();
        Timeout timeout = BaseContext.getInstance().getCommonTimeout();
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(timeout.getConnectTimeout(), Timeout.UNIT)
                .readTimeout(timeout.getReadTimeout(), Timeout.UNIT)
                .retryOnConnectionFailure(false)
                .build();
        executor.execute(httpClient, request);
    }

}

/*
 * Base for one HTTP call that can fail over across a list of hosts. Subclasses build the OkHttp
 * request. execute adds common parameters and a nonce header, sends the call on a per-call client
 * with short timeouts, verifies signed responses with checkCodeAndSign, and posts onStart,
 * onSuccess or onError, switchLines and onFinish to the UI thread. On failure, switchLine spends
 * one attempt of maxSwitchTimes: sortUrls rotates mHosts so the next host becomes mHost, a
 * ProbeRequest checks it, and a good probe calls execute again. currentTimes counts those switches
 * and feeds both the reported SwitchState and the domain_switch_count parameter.
 */
package com.http.lib.request;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.DigestUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;
import com.http.lib.bean.BaseResponse;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.callback.Callback;
import com.http.lib.callback.JsonCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.config.HttpConfig;
import com.http.lib.exception.HttpException;
import com.http.lib.interfaces.HeadersBuilder;
import com.http.lib.model.HttpMethod;
import com.http.lib.model.SwitchState;
import com.http.lib.utils.HttpUtils;
import com.http.lib.utils.IoUtils;
import com.http.lib.utils.VerifySignAESUtils;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class Request implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -7174118653689916252L;
    /**
     * Host used by the current attempt. It starts as the first host and is advanced by sortUrls on
     * each switch.
     */
    public String mHost;
    /**
     * Request parameters hold boxed strings, numbers or booleans. setCommonParams adds
     * original_domain and domain_switch_count here.
     */
    public Map<String, Object> mParams = new HashMap();
    public Map<String, String> mHeaders = new HashMap();
    /**
     * Failover order. mHost is expected at index 0, because sortUrls removes index 0 when it
     * rotates.
     */
    public List<String> mHosts = new ArrayList();
    /**
     * Java serialization leaves transient fields at their type defaults after reading. A
     * deserialized instance thus has maxSwitchTimes 0, canCallStart false and alreadyEncoded false
     * unless something restores them.
     */
    public transient String mPath;
    public transient Object mTag;
    /**
     * Path that ProbeRequest checks on a new host before the request is sent there.
     */
    public transient String mProbePath;
    /**
     * Upper bound on host switches. At 0 the first failure is final.
     */
    public transient int maxSwitchTimes = 0;
    /**
     * Switches made so far. getSwitchState and the domain_switch_count parameter both read it.
     */
    public transient int currentTimes = 0;
    public transient RequestBody requestBody;
    public transient boolean isMultipart = false;
    /**
     * Cleared by switchLine before a retry, so execute does not post onStart a second time for the
     * same call.
     */
    public transient boolean canCallStart = true;

    /**
     * 标记需要签名的接口
     */
    public boolean needSign = true;
    /**
     * 不参与签名的字段
     */
    public List<String> unSignParams = new ArrayList<>();

    /**
     * Caps an explicit switch budget at hosts × 3, e.g. 3 hosts allow at most 9 switches.
     */
    public static final int MAX_SWITCH_TIMES = 3;
    /**
     * Only this status makes getHttpException look for a server message in the body.
     */
    public static final int HTTP_CODE_CONTROL_FLOW = 429;
    /**
     * Seconds applied to the connect, read and write timeouts. A value of 0 or less falls back to
     * 5 seconds.
     */
    public transient long customTimeout;

    /**
     * url是否被编码
     */
    public transient boolean alreadyEncoded = true;

    /**
     * 选用的HttpClient标识
     */
    public String clientTag;

    public Request(int switchTimes, String... hosts) {
        // Null or empty input returns early, leaving mHosts empty, mHost null and maxSwitchTimes
        // 0.
        if (hosts == null || hosts.length < 1) {
            return;
        }
        this.mHosts = copyHosts(Arrays.asList(hosts));
        this.mHost = hosts[0];
        setMaxSwitchTimes(switchTimes);
    }

    public Request(int switchTimes, List<String> hosts) {
        if (hosts == null) {
            return;
        }

        if (hosts.isEmpty()) {
            return;
        }

        this.mHosts = copyHosts(hosts);
        this.mHost = this.mHosts.get(0);
        setMaxSwitchTimes(switchTimes);
    }

    /**
     * -1 asks setMaxSwitchTimes for one pass over the other hosts, e.g. 3 hosts give 2 switches.
     */
    public Request(String... hosts) {
        if (hosts == null || hosts.length < 1) {
            return;
        }
        this.mHosts = copyHosts(Arrays.asList(hosts));
        this.mHost = hosts[0];
        setMaxSwitchTimes(-1);
    }

    /**
     * List form with the default budget. Null or empty input leaves the request without hosts.
     */
    public Request(List<String> hosts) {
        if (hosts == null) {
            return;
        }

        if (hosts.isEmpty()) {
            return;
        }

        this.mHosts = copyHosts(hosts);
        this.mHost = this.mHosts.get(0);
        setMaxSwitchTimes(-1);
    }

    /**
     * Adds the host even when null and skips setMaxSwitchTimes, so maxSwitchTimes stays 0 and
     * switchLine reports the first failure at once. While mHosts holds one entry, a later
     * setMaxSwitchTimes also leaves the budget unchanged.
     */
    public Request(String host) {
        this.mHosts.add(host);
        this.mHost = host;
    }

    private List<String> copyHosts(List<String> hosts) {
        // When the patch proxy reports isSupported, its result replaces this method's own work.
        // The same guard opens most methods in these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hosts}, this, changeQuickRedirect, false, 4199, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // A mutable ArrayList copy is needed because Arrays.asList views are fixed-size, so the
        // add in sortUrls would throw on them. A shared list would also be reordered for its
        // owner.
        List<String> hostList = new ArrayList(hosts);
        return hostList;
    }

    /**
     * Builds the error for a non-success response of a String-style callback. For 429, a non-empty
     * top-level "message" field becomes the error text, e.g. {"message":"busy"} yields "busy" with
     * code 429. Unparsable JSON or a missing message falls back to the fixed message with 429.
     * Other codes get the fixed message through handleException, and the status code is not passed
     * along.
     */
    final HttpException getHttpException(int code, String responseBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), responseBody}, this, changeQuickRedirect, false, 4200, new Class[]{int.class, String.class}, HttpException.class);
        if (result.isSupported) {
            return (HttpException) result.result;
        }
        HttpException httpException = null;
        if (code == HTTP_CODE_CONTROL_FLOW) {
            try {
                String message = new JSONObject(responseBody).optString("message");
                if (!TextUtils.isEmpty(message)) {
                    httpException = new HttpException(new Exception(message), message, code);
                }
            } catch (Exception ex) {
            } finally {
                // Running in finally guarantees a non-null result for 429 even when JSON parsing
                // throws.
                if (httpException == null) {
                    httpException = new HttpException(new Exception("\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"), "\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", code);
                }
            }
        } else {
            httpException = HttpException.handleException(new Exception("\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"));
        }

        return httpException;
    }

    /**
     * Success with currentTimes of 1 or more gives SWITCHED and success on the first host gives
     * NO_SWITCH. Any failure gives ALL_FAILED regardless of the count.
     */
    final SwitchState getSwitchState(boolean requestSuccess) {
        if (requestSuccess) {
            if (currentTimes >= 1) {
                return SwitchState.SWITCHED;
            } else {
                return SwitchState.NO_SWITCH;
            }
        }
        return SwitchState.ALL_FAILED;
    }

    /**
     * execute calls generateRequestBody and passes its result to generateRequest on every attempt,
     * including retries after mHost has changed.
     */
    public abstract RequestBody generateRequestBody();

    public abstract okhttp3.Request generateRequest(RequestBody requestBody);

    public abstract HttpMethod getMethod();

    public String getPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4209, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Never returns null: a null or empty mPath yields an empty string.
        return TextUtils.isEmpty(mPath) ? "" : mPath;
    }

    /**
     * 自定义header
     */
    public Request setHeaders(String key, String values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, values}, this, changeQuickRedirect, false, 4210, new Class[]{String.class, String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // A later put for the same key replaces the earlier value. execute also writes X-Nonce
        // into this map.
        this.mHeaders.put(key, values);
        return this;
    }

    public Request setHeaders(Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 4211, new Class[]{Map.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // Entries from the map overwrite existing keys. A null map makes putAll throw.
        mHeaders.putAll(headers);
        return this;
    }

    public Request setHeaders(HeadersBuilder headersBuilder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headersBuilder}, this, changeQuickRedirect, false, 4212, new Class[]{HeadersBuilder.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // buildHeaders is called once, here, so the headers it computes stay fixed until set
        // again.
        mHeaders.putAll(headersBuilder.buildHeaders());
        return this;
    }

    public Request removeAllHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4214, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // Also drops any X-Nonce added by execute. The next execute adds it again for verified
        // paths.
        mHeaders.clear();
        return this;
    }

    public Request removeHeader(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4213, new Class[]{String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mHeaders.remove(key);
        return this;
    }

    /**
     * 自定义请求参数
     */
    public Request setParams(String key, String values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, values}, this, changeQuickRedirect, false, 4216, new Class[]{String.class, String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // Every overload stores the boxed value under the key, replacing any previous one. A later
        // setCommonParams overwrites domain_switch_count but not original_domain.
        this.mParams.put(key, values);
        return this;
    }

    public Request setParams(String key, Integer values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, values}, this, changeQuickRedirect, false, 4217, new Class[]{String.class, Integer.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        this.mParams.put(key, values);
        return this;
    }

    public Request setParams(String key, Long values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, values}, this, changeQuickRedirect, false, 4220, new Class[]{String.class, Long.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        this.mParams.put(key, values);
        return this;
    }

    public Request setParams(String key, Boolean values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, values}, this, changeQuickRedirect, false, 4221, new Class[]{String.class, Boolean.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        this.mParams.put(key, values);
        return this;
    }

    public Request setParams(String key, Float values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, values}, this, changeQuickRedirect, false, 4219, new Class[]{String.class, Float.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        this.mParams.put(key, values);
        return this;
    }

    public Request setParams(String key, Double values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, values}, this, changeQuickRedirect, false, 4218, new Class[]{String.class, Double.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        this.mParams.put(key, values);
        return this;
    }

    public Request setParams(Map<String, Object> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4222, new Class[]{Map.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // A caller-supplied original_domain survives, because setCommonParams only adds that key
        // when it is missing.
        this.mParams.putAll(params);
        return this;
    }

    public Request removeParams(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4223, new Class[]{String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mParams.remove(key);
        return this;
    }

    public Request removeAllParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4224, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // Clearing also drops original_domain, so the next signed execute records the host current
        // at that moment rather than the first one.
        mParams.clear();
        return this;
    }

    public Request tag(Object tag) {
        this.mTag = tag;
        return this;
    }

    /**
     * Non-zero values require a non-null mHost, since isEmpty is called on it. Assume a non-empty
     * mHost and several hosts. A negative value then sets one pass over the others (size − 1, e.g.
     * 3 hosts give 2). A positive value is capped at size × MAX_SWITCH_TIMES, e.g. 3 hosts and 20
     * give 9. Zero, a single host or an empty mHost leave maxSwitchTimes unchanged.
     */
    public Request setMaxSwitchTimes(int switchTimes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(switchTimes)}, this, changeQuickRedirect, false, 4215, new Class[]{int.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        if (switchTimes >= 0 || mHost.isEmpty() || mHosts.size() <= 1) {
            if (switchTimes > 0 && !mHost.isEmpty() && mHosts.size() > 1) {
                this.maxSwitchTimes = Math.min(switchTimes, mHosts.size() * MAX_SWITCH_TIMES);
            }
        } else {
            this.maxSwitchTimes = mHosts.size() - 1;
        }
        return this;
    }

    public Request setRequestPath(String path) {
        this.mPath = path;
        return this;
    }

    public Request setProbePath(String probePath) {
        this.mProbePath = probePath;
        return this;
    }

    public Request setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public Request isMultipart(boolean multipart) {
        isMultipart = multipart;
        return this;
    }

    public void isNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public void setUnSignParams(String... params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4208, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input keeps the current list. Otherwise the list becomes a fixed-size
        // Arrays.asList view of the arguments.
        if (params != null && params.length > 0) {
            unSignParams = Arrays.asList(params);
        }
    }

    private void setCommonParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // original_domain is written only once, so after switches it still names the first host.
        // domain_switch_count follows currentTimes, e.g. hosts a and b: first send has a and 0,
        // the retry on b has a and 1.
        if (!mParams.containsKey("original_domain")) {
            mParams.put("original_domain", mHost);
        }
        mParams.put("domain_switch_count", currentTimes);
    }

    /**
     * 签名，目前只写入公共参数
     */
    private void sign() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setCommonParams();
    }

    private void sortUrls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rotates the host list by one. With [a, b, c] and mHost a, adding a and removing index 0
        // gives [b, c, a] and mHost b. With an empty list, get(0) throws and the exception is
        // dropped, so mHost keeps its old value while mHosts ends up empty.
        try {
            mHosts.add(mHost);
            mHosts.remove(0);
            mHost = mHosts.get(0);
        } catch (Exception ex) {

        }
    }

    final void switchLine(final okhttp3.Request okRequest,
                          final Callback callback,
                          final HttpException exeption) {
        if (PatchProxy.proxy(new Object[]{okRequest, callback, exeption}, this, changeQuickRedirect, false, 4203, new Class[]{okhttp3.Request.class, Callback.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ends the call when no budget is left (maxSwitchTimes below 1, or currentTimes already at
        // it). Otherwise it starts one more attempt, and a failed probe calls switchLine again, so
        // failed probes use up the budget too. E.g. 3 hosts, budget 2: a fails, b is probed (count
        // 1), b's probe fails, c is probed (count 2), and c's failure ends the call.
        if (maxSwitchTimes < 1 || currentTimes >= maxSwitchTimes) {
            HttpUtils.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4241, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onError(okRequest, exeption);
                    callback.switchLines(mHosts, getSwitchState(false));
                    callback.onFinish();
                }
            });
            return;
        }

        // The count rises before sortUrls and the next execute. The retried request's
        // domain_switch_count and the later SwitchState therefore already include this switch.
        currentTimes += 1;
        canCallStart = false;
        sortUrls();
        // The probe callback keeps the original exception. If probes keep failing, the final error
        // is the one that started the switching.
        new ProbeRequest(mHost, mProbePath).setProbeCallback(new ProbeRequest.ProbeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCallback(boolean isSuccess) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4242, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSuccess) {
                    Request.this.execute(callback);
                } else {
                    Request.this.switchLine(okRequest, callback, exeption);
                }
            }
        }).probe();

    }

    /**
     * 校验sign是否通过
     */
    public boolean checkCodeAndSign(Response response, final Callback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response, callback}, this, changeQuickRedirect, false, 4226, new Class[]{Response.class, Callback.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Error codes and paths outside the verify list pass unchecked. For listed paths, pass
        // starts false and only a matching signature sets it back. Every failure posts onError and
        // onFinish through onCheckSignFail before false is returned.
        boolean pass = true;
        if (HttpUtils.httpOk(response.code())) {
            // The path is taken from the response's request URL, while execute decides on X-Nonce
            // from mPath. If the two differ, a listed path is sent without a nonce and fails
            // verification.
            String path = response.request().url().url().getPath();
            if (HttpClientUtils.getInstance().getNeedVerifySignPaths().contains(path)) {
                // 需要校验sign
                pass = false;
                Headers headers = response.headers();
                String xsign = headers.get("X-Sign");
                // A missing X-Sign or the value "-1" fails without the body being read.
                if (TextUtils.isEmpty(xsign) || xsign.equals("-1")) {
                    // 优先显示 X-Sign-Error-Msg
                    String xsignErrorMsg = headers.get("X-Sign-Error-Msg");
                    String errorMsg = "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5";
                    if (!TextUtils.isEmpty(xsignErrorMsg)) {
                        errorMsg = xsignErrorMsg;
                    }
                    onCheckSignFail(callback, response.request(), new HttpException(null, errorMsg, HttpException.CODE_ERROR_PARAMS_VERIFY_FAILED));
                } else {
                    byte[] responseBytes = null;
                    ByteArrayInputStream inputStream = null;
                    InputStreamReader reader = null;
                    try {
                        // Buffers the whole body, then reads a clone of the buffered bytes so that
                        // the body stays available to the callback's own conversion later.
                        response.body().source().request(Long.MAX_VALUE);
                        responseBytes = response.body().source().buffer().clone().readByteArray();
                        if (null != responseBytes) {
                            inputStream = new ByteArrayInputStream(responseBytes);
                            reader = new InputStreamReader(inputStream);
                            // The body must parse as a BaseResponse whose nonce equals the X-Nonce
                            // request header. A null parse or a mismatch leaves pass false.
                            BaseResponse baseResponse = new Gson().fromJson(reader, BaseResponse.class);
                            String nonceInHeader = response.request().header("X-Nonce");
                            String nonceInResponse = baseResponse == null ? "" : baseResponse.nonce;
                            if (!TextUtils.isEmpty(nonceInHeader) && null != baseResponse && nonceInHeader.equals(nonceInResponse)) {
                                try {
                                    // Expected signature: hex MD5 of the raw body bytes, reversed
                                    // character by character, then encrypted by VerifySignAESUtils
                                    // keyed with the app key. X-Sign must equal that string
                                    // exactly.
                                    MessageDigest messageDigest = MessageDigest.getInstance("md5");
                                    String sign = DigestUtils.toHexString(messageDigest.digest(responseBytes));

                                    StringBuffer reverseStringBuffer = new StringBuffer(sign);
                                    String sign_reverse = reverseStringBuffer.reverse().toString();

                                    String encodeStr = VerifySignAESUtils.getInstance(HttpClientUtils.getInstance().getAppKey()).encrypt(sign_reverse);

                                    if (!TextUtils.isEmpty(xsign) && xsign.equals(encodeStr)) {
                                        // sign校验通过
                                        pass = true;
                                    }
                                } catch (Exception e) {
                                    // A digest or encryption exception is only printed. pass stays
                                    // false, and the finally block reports the failure.
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // 解析失败按校验失败处理
                    } finally {
                        IoUtils.close(reader);
                        IoUtils.close(inputStream);
                        // Running in finally means parse errors, nonce mismatches and signature
                        // mismatches all end in one onCheckSignFail with the fixed message.
                        // X-Sign-Error-Msg is not used on this path.
                        if (!pass) {
                            onCheckSignFail(callback, response.request(), new HttpException(null, "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", HttpException.CODE_ERROR_PARAMS_VERIFY_FAILED));
                        }
                    }
                }
            }
        }
        return pass;
    }

    /**
     * 通过HttpClient发送
     */
    public void execute(final Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4225, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // An invalid mHost sends nothing. onStart is still posted on a first attempt, then
        // switchLine runs with a null OkHttp request, so a final onError receives null as its
        // request.
        Exception urlCheckException = HttpUtils.checkUrl(mHost);
        if (urlCheckException != null) {
            if (canCallStart) {
                HttpUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4228, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onStart();
                    }
                });
            }
            HttpException httpException = new HttpException(urlCheckException, "\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            this.switchLine(null, callback, httpException);
            return;
        } else {
            // Only a StringCallback instance gets original_domain and domain_switch_count added
            // before the request is built.
            if (callback instanceof StringCallback) {
                sign();
            }
            if (HttpClientUtils.getInstance().getNeedVerifySignPaths().contains(this.mPath)) {
                // The nonce is this object's hashCode, so every attempt of the same Request sends
                // the same value. checkCodeAndSign needs the response body to echo it.
                this.setHeaders("X-Nonce", String.valueOf(this.hashCode()));
            }
            // Body and request are rebuilt on every attempt, so a retry carries the parameters
            // just updated by sign.
            final okhttp3.Request request = generateRequest(generateRequestBody());

            if (canCallStart) {
                HttpUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4229, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onStart();
                    }
                });
            }

            // Each call gets a client derived from the one registered under clientTag. Each
            // timeout is customTimeout seconds when positive, else 5, e.g. setTimeout(20) gives 20
            // s and setTimeout(0) gives 5 s.
            OkHttpClient client = HttpConfig.getInstance().getHttpClient(clientTag).newBuilder()
                    .connectTimeout(customTimeout > 0 ? customTimeout : 5, TimeUnit.SECONDS)
                    .readTimeout(customTimeout > 0 ? customTimeout : 5, TimeUnit.SECONDS)
                    .writeTimeout(customTimeout > 0 ? customTimeout : 5, TimeUnit.SECONDS)
                    .build();
            // These methods run on OkHttp's threads. Every listener event is posted with
            // runOnUiThread except onSuccessAsync, which is called directly.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onFailure(Call call, final IOException e) {
                    if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 4230, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A bitmap transport failure ends the call with onError and onFinish only,
                    // with no switchLines and no retry.
                    if (callback instanceof BitmapCallback) {
                        HttpUtils.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4232, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                callback.onError(request, HttpException.handleException(e));
                                callback.onFinish();
                            }
                        });
                    } else {
                        // A message containing "canceled" in any letter case ends the call with
                        // ALL_FAILED and no retry.
                        if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("canceled")) {
                            HttpUtils.runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4233, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    callback.onError(request, HttpException.handleException(e));
                                    callback.switchLines(mHosts, Request.this.getSwitchState(false));
                                    callback.onFinish();
                                }
                            });
                        } else {
                            // Other transport errors retry on the next host through switchLine.
                            Request.this.switchLine(request, callback, HttpException.handleException(e));
                        }
                    }
                }

                public void onResponse(Call call, Response response) {
                    if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 4231, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 如果校验sign失败，后续操作都不执行
                    if (!checkCodeAndSign(response, callback)) {
                        return;
                    }

                    if (callback instanceof BitmapCallback) {
                        try {
                            // Only the exact content types image/gif and image/jpeg are decoded.
                            // Other types and missing bodies become errors reported with
                            // NO_SWITCH.
                            if (null != response.body() && null != response.body().contentType()
                                    && ("image/gif".equals(response.body().contentType().toString())
                                    || "image/jpeg".equals(response.body().contentType().toString()))) {
                                final Bitmap bitmap = ((BitmapCallback) callback).convertResponse_2(response);
                                // A success code and a non-null bitmap are both needed for
                                // onSuccess.
                                if (HttpUtils.httpOk(response.code()) && bitmap != null) {
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4234, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            callback.onSuccess(request, bitmap);
                                            callback.switchLines(Request.this.mHosts, SwitchState.NO_SWITCH);
                                            callback.onFinish();
                                        }
                                    });
                                } else {
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4235, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            callback.onError(request, HttpException.handleException(new Exception("\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")));
                                            callback.switchLines(Request.this.mHosts, SwitchState.NO_SWITCH);
                                            callback.onFinish();
                                        }
                                    });
                                }
                            } else {
                                HttpUtils.runOnUiThread(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4236, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        callback.onError(request, HttpException.handleException(new Exception("\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")));
                                        callback.switchLines(Request.this.mHosts, SwitchState.NO_SWITCH);
                                        callback.onFinish();
                                    }
                                });
                            }
                        } catch (final Throwable e2) {
                            HttpUtils.runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4237, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    callback.onError(request, HttpException.handleException(e2));
                                    callback.switchLines(Request.this.mHosts, SwitchState.NO_SWITCH);
                                    callback.onFinish();
                                }
                            });

                        }
                    } else {
                        final boolean bJson = callback instanceof JsonCallback;
                        try {
                            if (bJson) {
                                // Conversion runs before the status check, so a conversion failure
                                // on an error code surfaces through the catch without the status
                                // code.
                                final Object value = callback.convertResponse(response);
                                final int code = response.code();
                                if (HttpUtils.httpOk(code)) {
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4238, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            callback.onSuccess(request, value);
                                            callback.switchLines(Request.this.mHosts, Request.this.getSwitchState(true));
                                            callback.onFinish();
                                        }
                                    });
                                    // Called directly on this thread, not posted, so it is not
                                    // ordered after the UI-thread onSuccess.
                                    callback.onSuccessAsync(request, value);
                                } else {
                                    // A JSON non-success code goes to switchLine with the fixed
                                    // message and the status code. The body is ignored.
                                    Request.this.switchLine(request, callback, new HttpException(new Exception("\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"), "\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", code));
                                }
                            } else {
                                // A null convertResponse result makes toString throw
                                // NullPointerException, which the catch turns into a host switch.
                                final String value = callback.convertResponse(response).toString();
                                final int code = response.code();
                                if (HttpUtils.httpOk(code)) {
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4239, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            callback.onSuccess(request, value);
                                            callback.switchLines(Request.this.mHosts, Request.this.getSwitchState(true));
                                            callback.onFinish();
                                        }
                                    });
                                    callback.onSuccessAsync(request, value);
                                } else {
                                    // getHttpException can take a server message from a 429 body
                                    // before switching.
                                    Request.this.switchLine(request, callback, Request.this.getHttpException(code, value));
                                }
                            }
                        } catch (final Throwable e) {
                            // Conversion failures are treated like transport errors and use up a
                            // switch attempt.
                            Request.this.switchLine(request, callback, HttpException.handleException(e));
                        }
                    }
                }
            });
        }
    }

    public Request setHttpClientTag(String clientTag) {
        this.clientTag = clientTag;
        return this;
    }

    public Request setTimeout(long timeout) {
        this.customTimeout = timeout;
        return this;
    }

    public Request setAlreadyEncoded (boolean alreadyEncoded) {
        this.alreadyEncoded = alreadyEncoded;
        return this;
    }

    public void onCheckSignFail(final Callback callback, final okhttp3.Request request, final HttpException exception) {
        if (PatchProxy.proxy(new Object[]{callback, request, exception}, this, changeQuickRedirect, false, 4227, new Class[]{Callback.class, okhttp3.Request.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ends the call after a failed signature check: onError then onFinish on the UI thread,
        // with no switchLines event and no other host tried.
        HttpUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4240, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callback.onError(request, exception);
                callback.onFinish();
            }
        });
    }
}

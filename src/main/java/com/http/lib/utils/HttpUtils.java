/*
 * Static helpers for building OkHttp requests: adding query parameters to a URL, building form or
 * multipart bodies, setting headers, validating URLs, classifying status codes, posting a Runnable
 * through the client's delivery, and debug logging. Every method except httpOk first calls
 * PatchProxy.proxy with the shared changeQuickRedirect field. When the result is marked supported,
 * the method returns that result instead of running its own body. generateMultipartRequestBody
 * falls back to generateRequestBody when no file paths are given, and the one-argument log
 * delegates to the two-argument log.
 */
package com.http.lib.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;
import com.http.lib.config.HttpConfig;
import com.http.lib.constant.HttpConstants;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void runOnUiThread(Runnable runnable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{runnable},
                null, changeQuickRedirect, true, 4263, new Class[]{Runnable.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Hands the runnable to the delivery of the HttpClientUtils singleton and returns at once,
        // without waiting for the runnable to run.
        HttpClientUtils.getInstance().getDelivery().post(runnable);
    }

    /**
     * 判断http的请求结果码是否符合要求（2xx，且不是204、205）
     */
    public static boolean httpOk(int statusCode) {
        // Examples: 200, 201 and 206 pass; 204, 299 is the upper edge that still passes, and 300
        // or 404 fail.
        return statusCode >= 200 && statusCode < 300
                && statusCode != 204 && statusCode != 205;
    }

    /**
     * 为请求的url拼接参数
     */
    public static String appendUrlParams(String url, Map<String, Object> params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, params},
                null, changeQuickRedirect, true, 4264, new Class[]{String.class,
                        Map.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (params != null && !params.isEmpty()) {
            try {
                StringBuilder buf = new StringBuilder(url);
                // Chooses the joiner before the pairs. With {y: 2}, "/a?x=1" becomes "/a?x=1&y=2",
                // "/a" becomes "/a?y=2", and "/a?x=1&" gets no extra joiner.
                if (url.indexOf("?") > 0 && !url.endsWith("&")) {
                    buf.append("&");
                } else if (!url.contains("?")) {
                    buf.append("?");
                }
                for (String key : params.keySet()) {
                    // A null value becomes the text "null". Values are URL-encoded as UTF-8, but
                    // keys are appended exactly as given.
                    String value = String.valueOf(params.get(key));

                    value = URLEncoder.encode(value, "UTF-8");
                    buf.append(key)
                            .append("=")
                            .append(value)
                            .append("&");
                }
                // Removes the '&' written after the last pair. The map is non-empty here, so at
                // least one pair was written.
                buf.deleteCharAt(buf.length() - 1);
                url = buf.toString();
            } catch (Exception e) {
                // 拼接失败时返回原url
            }
        }
        return url;
    }

    /**
     * 生成普通请求的RequestBody
     *
     * @param isEncoded 参数值是否已编码，未编码时会先进行编码
     */
    public static RequestBody generateRequestBody(Map<String, Object> params, boolean isEncoded) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params, new Byte(isEncoded ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 4265,
                new Class[]{Map.class, boolean.class}, RequestBody.class);
        if (patchProxyResult.isSupported) {
            return (RequestBody) patchProxyResult.result;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                // A null value becomes "null". addEncoded takes both key and value as already
                // encoded, so keys are never encoded here, and values are encoded only when
                // isEncoded is false.
                String value = String.valueOf(params.get(key));
                if (!isEncoded) {
                    value = Uri.encode(value);
                }
                builder.addEncoded(key, value);
            }
        }
        // A null or empty map yields an empty form body, not null.
        return builder.build();
    }

    /**
     * 生成上传请求的RequestBody
     *
     * @param isEncoded 参数值是否已编码，仅在没有文件时使用
     */
    public static RequestBody generateMultipartRequestBody(Map<String, Object> params,
                                                           boolean isEncoded, String... filePaths) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params, new Byte(isEncoded ? (byte) 1 : (byte) 0), filePaths},
                null, changeQuickRedirect, true, 4266,
                new Class[]{Map.class, boolean.class, String[].class}, RequestBody.class);
        if (patchProxyResult.isSupported) {
            return (RequestBody) patchProxyResult.result;
        }
        // With no files, the form-body path is used so that isEncoded applies. With files, plain
        // params are added as form-data parts and isEncoded is ignored.
        if (filePaths == null || filePaths.length == 0) {
            return generateRequestBody(params, isEncoded);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (String key : params.keySet()) {
                String value = String.valueOf(params.get(key));
                builder.addFormDataPart(key, value);
            }
        }
        // Each path adds two parts: a "file" part holding the file name and contents, and a "size"
        // part holding its length in bytes. Three paths therefore give six parts with repeated
        // names, and File.length() reports 0 for a missing file.
        for (int i = 0; i < filePaths.length; i++) {
            File file = new File(filePaths[i]);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
            builder.addFormDataPart("size", String.valueOf(file.length()));
        }
        return builder.build();
    }

    /**
     * 为OKHttp拼接请求头数据
     */
    public static Request.Builder appendHeaders(Request.Builder requestBuilder, Map<String, String> headers) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{requestBuilder, headers},
                null, changeQuickRedirect, true, 4267, new Class[]{Request.Builder.class,
                        Map.class}, Request.Builder.class);
        if (patchProxyResult.isSupported) {
            return (Request.Builder) patchProxyResult.result;
        }
        // A null or empty map leaves the builder untouched. Otherwise headers() replaces every
        // header already set on the builder, and entries whose value is null or empty are skipped.
        if (headers != null && !headers.isEmpty()) {
            Headers.Builder builder = new Headers.Builder();
            String value;
            for (String key : headers.keySet()) {
                value = headers.get(key);
                if (!TextUtils.isEmpty(value)) {
                    builder.add(key, value);
                }
            }
            requestBuilder.headers(builder.build());
        }
        return requestBuilder;
    }

    /**
     * 工具类,检查url
     */
    public static Exception checkUrl(String url) {
        // Reports the problem as a returned exception object instead of throwing it, and returns
        // null when the URL is usable.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url},
                null, changeQuickRedirect, true, 4268, new Class[]{String.class}, Exception.class);
        if (patchProxyResult.isSupported) {
            return (Exception) patchProxyResult.result;
        }
        if (url == null || TextUtils.isEmpty(url)) {
            return new NullPointerException("url == null");
        }
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }
        if (HttpUrl.parse(url) == null) {
            return new IllegalArgumentException("unexpected url: " + url);
        }
        return null;
    }

    public static void log(String msg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msg},
                null, changeQuickRedirect, true, 4269, new Class[]{String.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Uses HttpConstants.TAG as the tag, so the same debug and empty-message checks apply.
        log(HttpConstants.TAG, msg);
    }

    /**
     * 控制台打印
     */
    public static void log(String tag, String msg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, msg},
                null, changeQuickRedirect, true, 4270, new Class[]{String.class,
                        String.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Writes at error level only while HttpConfig.isDebugModel is set and the message is
        // non-empty.
        if (HttpConfig.isDebugModel && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }
}

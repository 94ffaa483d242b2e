/*
 * Static helpers used around OkHttp calls: a success-status check, posting work to the main
 * thread, building a form body from a parameter map, copying a header map onto a request builder,
 * and checking a URL. Each helper except httpOk first consults PatchProxy and returns its result
 * when supported.
 */
package com.base.trackingdata.http;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class HttpUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpUtils(){

    }

    /**
     * 判断状态码是否为成功（2xx，且不是 204/205）
     */
    public static boolean httpOk(int statusCode){
        // For example, 200 and 299 pass, while 204, 205, 199 and 304 fail.
        return (statusCode >= 200) && (statusCode < 300) && (statusCode != 204) && (statusCode != 205);
    }

    public static void runOnUiThread(Runnable runnable){
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 2399, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // HttpClientUtils.init must already have run, since getDelivery is null until then. The
        // runnable is queued on the main looper rather than run inline, even when called from the
        // main thread.
        HttpClientUtils.getInstance().getDelivery().post(runnable);
    }

    /**
     * 由参数生成表单请求体；encode 为 true 时值原样写入，否则先做 URI 编码
     */
    public static RequestBody generateRequestBody(Map<String, Object> params, boolean encode){
        // The boolean flag is boxed as a Byte of 1 or 0 for the proxy, while the type array
        // declares Boolean.TYPE.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params, Byte.valueOf(encode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2400, new Class[]{Map.class, Boolean.TYPE}, RequestBody.class);
        if (proxyResult.isSupported) {
            return (RequestBody) proxyResult.result;
        } else {
            FormBody.Builder formBuilder = new FormBody.Builder();
            // A null or empty map yields an empty form body rather than null.
            if(params != null && !params.isEmpty()){
                for(String key: params.keySet()){
                    // Keys are always added as already encoded, whatever the flag. A null value
                    // becomes the text "null" through String.valueOf.
                    if(encode){
                        formBuilder.addEncoded(key, String.valueOf(params.get(key)));
                    }else{
                        // Uri.encode turns "a b" into "a%20b" before it is added, so the form body
                        // is not encoded a second time.
                        formBuilder.addEncoded(key, Uri.encode(String.valueOf(params.get(key))));
                    }
                }
            }
            return formBuilder.build();
        }
    }

    /**
     * 设置请求头
     */
    public static okhttp3.Request.Builder appendHeaders(okhttp3.Request.Builder builder, Map<String, String> headers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{builder, headers}, null, changeQuickRedirect, true, 2401, new Class[]{okhttp3.Request.Builder.class, Map.class}, okhttp3.Request.Builder.class);
        if (proxyResult.isSupported) {
            return (okhttp3.Request.Builder) proxyResult.result;
        }else if (headers != null && !headers.isEmpty()) {
            Headers.Builder headerBuilder = new Headers.Builder();
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                // Entries with a null or empty value are dropped instead of sent as blank headers.
                if (!TextUtils.isEmpty(value)) {
                    headerBuilder.add(key, value);
                }
            }
            // Request.Builder.headers replaces every header already set on the builder, so headers
            // added earlier are lost unless they are also in the map.
            builder.headers(headerBuilder.build());
        }
        return builder;
    }

    /**
     * Reports a problem by returning an Exception rather than throwing it; null means the URL
     * parsed.
     */
    public static Exception checkUrl(String url){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2402, new Class[]{String.class}, Exception.class);
        if (proxyResult.isSupported) {
            return (Exception) proxyResult.result;
        }else if (url != null && !TextUtils.isEmpty(url)) {
            String newUrl = url;
            if (url.regionMatches(true, 0, "ws:", 0, "ws:".length())) {
                newUrl = "http:" + url.substring("ws:".length());
            } else if (url.regionMatches(true, 0, "wss:", 0, "wss:".length())) {
                newUrl = "https:" + url.substring("wss:".length());
            }
            HttpUrl parsed = HttpUrl.parse(newUrl);
            // HttpUrl.parse returns null rather than throwing for an unparseable URL, such as one
            // with a missing host or an unknown scheme.
            if (parsed == null) {
                return new IllegalArgumentException("unexpected url: " + newUrl);
            }
            return null;
        }
        // Both a null and an empty URL end here and report the same NullPointerException.
        return new NullPointerException("url == null");
    }

}

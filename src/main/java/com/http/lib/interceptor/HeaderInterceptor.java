/*
 * OkHttp interceptor base class that adds headers supplied by a subclass to each request passing
 * through it. intercept asks the abstract buildHeaders() for a map on every call, then merges its
 * entries into a copy of the request's headers with the private two-argument buildHeaders. It
 * proceeds with the rebuilt request; when the map is null or empty, or the merge yields null, the
 * original request goes on unchanged.
 */
package com.http.lib.interceptor;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HeaderInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Headers buildHeaders(Request originRequest, Map<String, String> headerMaps) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originRequest,headerMaps},this,changeQuickRedirect,false, 4187,new Class[]{Request.class,Map.class},Headers.class);
        if(result.isSupported){
            return (Headers)result.result;
        }
        Headers headers = originRequest.headers();//原有请求的header
        if (headers != null && headerMaps != null) {
            Headers.Builder headersBuilder = headers.newBuilder();
            // Entries with null or empty values are skipped. Headers.Builder.add appends, so a
            // name the request already carries is sent twice rather than replaced.
            for (String key : headerMaps.keySet()) {
                String value = headerMaps.get(key);
                if (!TextUtils.isEmpty(value)) {
                    headersBuilder.add(key, value);
                }
            }
            return headersBuilder.build();
        }
        return null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain},this,changeQuickRedirect,false, 4188,new Class[]{Chain.class},Response.class);
        if(result.isSupported){
            return (Response)result.result;
        }
        Request originRequest = chain.request();
        Map<String, String> headerMaps = buildHeaders();
        if (headerMaps != null && !headerMaps.isEmpty()) {
            Headers headers = buildHeaders(originRequest, headerMaps);
            if (headers != null) {
                //设置现有的请求
                Request.Builder requestBuilder = originRequest.newBuilder().headers(headers);
                return chain.proceed(requestBuilder.build());
            }else {
                return chain.proceed(originRequest);
            }

        } else {
            return chain.proceed(originRequest);
        }
    }

    /**
     * Called once per intercepted request, so the returned values may differ between requests.
     */
    public abstract Map<String, String> buildHeaders();
}

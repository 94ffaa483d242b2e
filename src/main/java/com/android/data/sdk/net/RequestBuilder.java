/*
 * Collects URL, method, headers and parameters through chained setters and turns them into an
 * OkHttp Request in build. For GET the parameters become a query string; for POST they become a
 * form body; any other method uses them nowhere. Values can be percent-encoded as UTF-8 first when
 * encode is on.
 */
package com.android.data.sdk.net;

import android.text.TextUtils;

import com.android.data.sdk.domain.model.HttpMethod;
import com.android.data.sdk.utils.LogUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class RequestBuilder {
    private String baseUrl;
    private HttpMethod method;
    private boolean encode;
    private Map<String, String> headers;
    private Map<String, Object> parameters;

    public RequestBuilder baseUrl(String url) {
        this.baseUrl = url;
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        if (this.headers == null)
            this.headers = new HashMap<>();
        this.headers.put(name, value);
        return this;
    }

    /**
     * Replaces the header map outright; later addHeader calls put into this same map.
     */
    public RequestBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder method(HttpMethod method) {
        this.method = method;
        return this;
    }

    public RequestBuilder encode(boolean encode) {
        this.encode = encode;
        return this;
    }

    public RequestBuilder addParameter(String name, Object value) {
        if (this.parameters == null)
            this.parameters = new HashMap<>();
        this.parameters.put(name, value);
        return this;
    }

    public RequestBuilder parameters(Map<String, Object> parameters) {
        this.parameters = parameters;
        return this;
    }

    public Request build() {
        // Without a base URL there is nothing to build, so callers must handle a null request.
        if (TextUtils.isEmpty(this.baseUrl))
            return null;
        Request.Builder builder = new Request.Builder();
        if (this.headers != null)
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        String requestUrl;
        StringBuilder requestUrlBuilder = new StringBuilder(this.baseUrl);
        if (this.parameters != null && !this.parameters.isEmpty()) {
            if (this.method == HttpMethod.GET && !baseUrl.contains("?")) {
                requestUrlBuilder.append('?');
                for (Map.Entry<String, Object> entry : this.parameters.entrySet()) {
                    requestUrlBuilder.append(entry.getKey()).append('=');
                    String value = String.valueOf(entry.getValue());
                    if (this.encode) {
                        try {
                            value = URLEncoder.encode(value, "UTF-8");
                        } catch (Exception e) {
                            // On failure the unencoded value is kept and appended below.
                            LogUtils.printExceptionStackTrace(e);
                        }
                    }
                    requestUrlBuilder.append(value).append('&');
                }
                // Drops the trailing '&' left by the last pair.
                requestUrlBuilder.deleteCharAt(requestUrlBuilder.length() - 1);
            } else if (this.method == HttpMethod.POST) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (Map.Entry<String, Object> entry : this.parameters.entrySet()) {
                    String key = entry.getKey(), value = String.valueOf(entry.getValue());
                    if (this.encode) {
                        try {
                            // addEncoded keeps FormBody from encoding the already-encoded value
                            // again; the key goes in as given.
                            formBuilder.addEncoded(key, URLEncoder.encode(value, "UTF-8"));
                        } catch (Exception e) {
                            LogUtils.printExceptionStackTrace(e);
                            // Falls back to letting FormBody encode the raw value itself.
                            formBuilder.add(key, value);
                        }
                    } else
                        formBuilder.add(key, value);

                }
                builder.post(formBuilder.build());
            }
        }
        // For POST the parameters never change the URL. A POST with no parameters gets no body, so
        // OkHttp's builder keeps its default GET.
        requestUrl = requestUrlBuilder.toString();
        builder.url(requestUrl);
        return builder.build();
    }
}

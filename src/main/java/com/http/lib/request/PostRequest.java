/*
 * Builds an OkHttp POST request from the state held by its Request superclass. The body comes from
 * generateRequestBody, which the caller passes to generateRequest. The URL is host plus path with
 * no query string, since parameters travel in the body.
 */
package com.http.lib.request;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.TraceId;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.model.HttpMethod;
import com.http.lib.utils.HttpUtils;

import java.util.List;
import java.util.UUID;

import okhttp3.RequestBody;

public class PostRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PostRequest(String host) {
        super(host);
    }

    public PostRequest(String... hosts) {
        super(hosts);
    }

    public PostRequest(List<String> hosts) {
        super(hosts);
    }

    public PostRequest(int switchTimes, List<String> hosts) {
        super(switchTimes, hosts);
    }

    public PostRequest(int switchTimes, String... hosts) {
        super(switchTimes, hosts);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public RequestBody generateRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, 4194,new Class[]{},RequestBody.class);
        if(result.isSupported){
            return (RequestBody)result.result;
        }
        // An explicitly set requestBody takes precedence, and mParams is then not sent at all.
        // Otherwise HttpUtils builds the body from mParams, with alreadyEncoded telling it whether
        // the values are encoded already.
        if (this.requestBody != null) {
            return this.requestBody;
        } else {
            return HttpUtils.generateRequestBody(mParams, alreadyEncoded);
        }
    }

    @Override
    public okhttp3.Request generateRequest(RequestBody body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body},this,changeQuickRedirect,false, 4195,new Class[]{RequestBody.class},okhttp3.Request.class);
        if(result.isSupported){
            return (okhttp3.Request)result.result;
        }
        // As in GetRequest, the trace id and a new random request id are added to mHeaders on
        // every call before the headers are copied to the builder.
        mHeaders.put("X-Game-Trace-Id", TraceId.getInstance().getTraceId());
        mHeaders.put("X-Game-Request-Id", UUID.randomUUID().toString());

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder = HttpUtils.appendHeaders(builder, mHeaders);
        return builder.post(body)
                .url(mHost + getPath())
                .tag(mTag)
                .build();
    }
}

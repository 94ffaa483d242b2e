/*
 * Builds an OkHttp GET request from the host, path, parameters, headers and tag held by its
 * Request superclass; the constructors only forward the host list and switch count. Parameters go
 * into the query string, and generateRequest ignores the body it is given.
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

public class GetRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetRequest(String host) {
        super(host);
    }

    public GetRequest(String... hosts) {
        super(hosts);
    }

    public GetRequest(List<String> hosts) {
        super(hosts);
    }

    public GetRequest(int switchTimes, List<String> hosts) {
        super(switchTimes, hosts);
    }

    public GetRequest(int switchTimes, String... hosts) {
        super(switchTimes, hosts);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }

    @Override
    public okhttp3.Request generateRequest(RequestBody body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body},this,changeQuickRedirect,false, 4193,new Class[]{RequestBody.class},okhttp3.Request.class);
        if(result.isSupported){
            return (okhttp3.Request)result.result;
        }
        String url = HttpUtils.appendUrlParams(mHost + getPath(), mParams);

        // The trace id and a fresh random request id are written into mHeaders before the headers
        // are copied onto the builder. Each built request therefore carries a new request id, and
        // both values remain in mHeaders afterwards.
        mHeaders.put("X-Game-Trace-Id", TraceId.getInstance().getTraceId());
        mHeaders.put("X-Game-Request-Id", UUID.randomUUID().toString());

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder = HttpUtils.appendHeaders(builder, mHeaders);
        return builder.get()
                .url(url)
                .tag(mTag)
                .build();
    }
}

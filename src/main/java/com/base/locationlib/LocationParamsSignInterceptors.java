/*
 * OkHttp interceptor that rewrites form-encoded request bodies so that they carry a sign field
 * before the request goes on down the chain. intercept hands each request to setParams, which
 * rebuilds the form from its pairs and gets the signature from LocationSignUtils. Requests with
 * other bodies pass through unchanged.
 */
package com.base.locationlib;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LocationParamsSignInterceptors implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1695, new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported){
            return (Response) result.result;
        } else {
            return chain.proceed(this.setParams(chain.request()));
        }
    }

    private Request setParams(Request request) throws UnsupportedEncodingException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 1696, new Class[]{Request.class}, Request.class);
        if (result.isSupported){
            return (Request) result.result;
        } else {
            Request.Builder builder = request.newBuilder();
            HashMap<String, Object> params = new HashMap<>();
            if (request.body() instanceof FormBody) {
                FormBody.Builder newFormBody = new FormBody.Builder();
                FormBody formBody = (FormBody)request.body();

                // Pairs go into a HashMap, so a repeated name keeps its last value, and the
                // rebuilt form follows the map's order, not the original body's.
                for(int i = 0; i < formBody.size(); ++i) {
                    params.put(formBody.name(i), formBody.value(i));
                }

                Set<String> keys = params.keySet();

                for(String key: keys){
                    Object value = params.get(key);
                    // Empty names and values are left out of the new body, but they stay in
                    // params, which is the map the signature is computed from.
                    if (!TextUtils.isEmpty(key) && value != null && !TextUtils.isEmpty(value.toString())) {
                        // addEncoded takes the value as already encoded, so URLEncoder turns
                        // "31.2,121.5" into "31.2%2C121.5" exactly once.
                        newFormBody.addEncoded(key, URLEncoder.encode(value.toString(), "UTF-8"));
                    }
                }

                String newSign = LocationSignUtils.sign(params);
                newFormBody.addEncoded("sign", URLEncoder.encode(newSign, "UTF-8"));
                RequestBody contentBody = newFormBody.build();
                // Replaces the body and sets the method to POST; URL and headers come from the
                // original request.
                builder.post(contentBody);
            }

            return builder.build();
        }
    }

    public LocationParamsSignInterceptors() {
    }
}

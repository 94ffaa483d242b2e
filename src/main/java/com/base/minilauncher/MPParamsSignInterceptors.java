/*
 * An OkHttp interceptor that adds a sign field to form-encoded requests before they continue down
 * the chain. intercept passes the original request to setParams, which copies the form fields into
 * a map, rebuilds the body from the non-empty ones with URL-encoded values, appends the signature
 * MPSignUtils.sign computes over that whole map, and posts the new body. A request whose body is
 * not a FormBody is rebuilt unchanged.
 */
package com.base.minilauncher;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MPParamsSignInterceptors implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Request setParams(Request original) throws UnsupportedEncodingException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{original}, this, changeQuickRedirect, false, 1735, new Class[]{Request.class}, Request.class);
        if (proxy.isSupported) {
            return (Request) proxy.result;
        }
        Request.Builder requestBuilder = original.newBuilder();
        // Field names are map keys, so a repeated form name keeps only its last value, and HashMap
        // iteration means the rebuilt body does not keep the original field order.
        HashMap<String, Object> params = new HashMap<>();
        if (original.body() instanceof FormBody) {
            FormBody.Builder newFormBody = new FormBody.Builder();
            FormBody oidFormBody = (FormBody) original.body();
            //请求参数
            for (int i = 0; i < oidFormBody.size(); i++) {
                params.put(oidFormBody.name(i), oidFormBody.value(i));
            }
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // Empty names or values are left out of the new body, but the signature below is
                // still taken over the full params map, not only the fields kept here.
                if (!TextUtils.isEmpty(key) && value != null && !TextUtils.isEmpty(value.toString())) {
                    newFormBody.addEncoded(key, URLEncoder.encode(value.toString(), "UTF-8"));
                }
            }
            // The signature goes after the other fields and is not in the map it signs; a form
            // with no fields still gets sign set to the empty string MPSignUtils returns for an
            // empty map.
            newFormBody.addEncoded("sign", URLEncoder.encode(MPSignUtils.sign(params), "UTF-8"));
            // post sets the method to POST on the rebuilt request, whatever method the original
            // used.
            requestBuilder.post(newFormBody.build());
        }
        return requestBuilder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1734, new Class[]{Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        // setParams can throw UnsupportedEncodingException, which is an IOException and so
        // propagates out of intercept.
        Request authorised = setParams(chain.request());
        return chain.proceed(authorised);
    }
}

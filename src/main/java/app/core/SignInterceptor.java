/*
 * OkHttp interceptor that rebuilds form-encoded request bodies with an added signature field
 * before the request proceeds; requests with other bodies go on with the rebuilt but unchanged
 * request.
 */
package app.core;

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

public class SignInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 2500, new Class[]{Chain.class}, Response.class);
        return proxy.isSupported ? (Response) proxy.result : chain.proceed(buildSignedRequest(chain.request()));
    }

    // Re-encodes non-empty form fields and appends a "sign" field computed over all fields.
    public final Request buildSignedRequest(Request request) throws UnsupportedEncodingException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 2501, new Class[]{Request.class}, Request.class);
        if (proxy.isSupported) {
            return (Request) proxy.result;
        }
        Request.Builder newBuilder = request.newBuilder();
        HashMap<String, Object> hashMap = new HashMap<>();
        if (request.body() instanceof FormBody) {
            FormBody.Builder builder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();
            for (int i = 0; i < formBody.size(); i++) {
                // Duplicate field names collapse to their last value, and the HashMap does not
                // keep the original field order.
                hashMap.put(formBody.name(i), formBody.value(i));
            }
            for (String name : hashMap.keySet()) {
                Object value = hashMap.get(name);
                // Empty names or values are left out of the body but stay in hashMap, so the
                // signature still covers them.
                if (!TextUtils.isEmpty(name) && value != null && !TextUtils.isEmpty(value.toString())) {
                    // value(i) is decoded, so it is URL-encoded again in UTF-8 and added with
                    // addEncoded to avoid a second encoding.
                    builder.addEncoded(name, URLEncoder.encode(value.toString(), "UTF-8"));
                }
            }
            builder.addEncoded("sign", URLEncoder.encode(SignUtil.buildSignature(hashMap), "UTF-8"));
            // post sets the rebuilt body and the POST method.
            newBuilder.post(builder.build());
        }
        return newBuilder.build();
    }
}

/*
 * An OkHttp interceptor that rewrites only GET requests, appending query parameters that identify
 * the request, the device, the game and the SDK; requests with any other method are passed on
 * unchanged. User id, device brand and device model are filled only when HotFixTool reports
 * privacy agreement, and are otherwise sent as empty strings. Any exception while the URL is being
 * built is swallowed, and the original request proceeds.
 */
package com.obratix.android.uo.cobbler;

import android.os.Build;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.utils.HotFixTool;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.model.HttpMethod;

import java.io.IOException;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HotDeployInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body below; every method in these files opens with the same guard.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 3173, new Class[]{Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        HttpUrl url = request.url();
        try {
            // TextUtils.equals compares case-sensitively, so only a method string exactly equal to
            // HttpMethod.GET's is rewritten.
            if (TextUtils.equals(HttpMethod.GET.getMethod(), request.method())) {
                HttpUrl.Builder newBuilder = url.newBuilder();
                // One UUID is used as requestId and, when no cached buvidV2 exists, also as
                // deviceId, so in that case the two parameters carry the same value.
                String uuid = UUID.randomUUID().toString();
                newBuilder.addQueryParameter("requestId", uuid);
                String buvidV2 = DeviceUtil.getInstance(null).getBuvidV2(ValueType.CACHE);
                if (TextUtils.isEmpty(buvidV2)) {
                    buvidV2 = uuid;
                }
                newBuilder.addQueryParameter("deviceId", buvidV2);
                newBuilder.addQueryParameter("gameId", BSGameInfo.getInstance().appId);
                newBuilder.addQueryParameter("channelId", BSGameInfo.getInstance().channelId);
                // The same channelId value is sent under two names, channelId and uoChannelId.
                newBuilder.addQueryParameter("uoChannelId", BSGameInfo.getInstance().channelId);
                newBuilder.addQueryParameter("uoTag", BSGameInfo.getInstance().hotfixVersion);
                newBuilder.addQueryParameter("sdkVersion", "3.6.4");
                // When privacy agreement is missing, the keys are still sent, only with empty
                // values, so the server always sees the same parameter set.
                if (HotFixTool.getInstance().isAgreeUserPrivacy()) {
                    newBuilder.addQueryParameter("userId", HotFixTool.getInstance().getLoginUid());
                    newBuilder.addQueryParameter("deviceBrand", DeviceUtil.getInstance(HotFixTool.getInstance().application).getBrand(ValueType.CACHE));
                    newBuilder.addQueryParameter("deviceModel", DeviceUtil.getInstance(HotFixTool.getInstance().application).getModel(ValueType.CACHE));
                } else {
                    newBuilder.addQueryParameter("userId", "");
                    newBuilder.addQueryParameter("deviceBrand", "");
                    newBuilder.addQueryParameter("deviceModel", "");
                }
                newBuilder.addQueryParameter("productId", "6");
                newBuilder.addQueryParameter("os", "android");
                newBuilder.addQueryParameter("osVersion", String.valueOf(Build.VERSION.SDK_INT));
                // addQueryParameter appends, so a parameter already on the URL under one of these
                // names stays and a second copy is added.
                request = request.newBuilder().url(newBuilder.build()).build();
            }
        } catch (Exception e) {
        }
        // request is reassigned only as the last step of the try, so any failure before it leaves
        // the original request to proceed.
        return chain.proceed(request);
    }
}

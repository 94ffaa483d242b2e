/*
 * Checks whether a host answers by sending an asynchronous HEAD request through the shared
 * HttpConfig client and reporting one boolean to the optional ProbeCallback. A host rejected by
 * HttpUtils.checkUrl reports false at once on the calling thread. Otherwise the result arrives on
 * OkHttp's callback thread: false on a network failure, or HttpUtils.httpOk's verdict on the
 * status code when a response arrives.
 */
package com.http.lib.request;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.config.HttpConfig;
import com.http.lib.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ProbeRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String host;
    public String probePath;

    /**
     * May stay null; every outcome is then dropped without error.
     */
    public ProbeCallback mCallback;


    public ProbeRequest(String host, String probePath) {
        this.host = host;
        this.probePath = probePath;
    }

    public ProbeRequest setProbeCallback(ProbeCallback callback) {
        this.mCallback = callback;
        return this;
    }

    public void probe() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, 4196,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        // Only the host is validated; the path appended below is not checked.
        Exception message = HttpUtils.checkUrl(host);
        if (message != null) {
            if (mCallback != null) {
                mCallback.onCallback(false);
            }
            return;
        }

        builder
                .head()
                .url(host + (TextUtils.isEmpty(probePath) ? HttpConfig.probePath : probePath));

        okhttp3.Request request = builder.build();
        HttpConfig.getInstance()
                .getHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if(PatchProxy.proxy(new Object[]{call,e},this,changeQuickRedirect,false, 4197,new Class[]{Call.class,IOException.class},Void.TYPE).isSupported){
                            return;
                        }
                        if (mCallback != null) {
                            mCallback.onCallback(false);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if(PatchProxy.proxy(new Object[]{call,response},this,changeQuickRedirect,false, 4198,new Class[]{Call.class,Response.class},Void.TYPE).isSupported){
                            return;
                        }
                        if (mCallback != null) {
                            mCallback.onCallback(HttpUtils.httpOk(response.code()));
                        }
                    }
                });
    }

    /**
     * Called at most once per probe() call.
     */
    public interface ProbeCallback {
        void onCallback(boolean isSucceed);
    }
}

/*
 * Inspects each response for a data.signal JSON object and, when it belongs to the current user,
 * passes it to the registered NetworkAPI.sXSignalCallback, with tracking events along the way.
 * Reading the body consumes it, so the response is rebuilt around the read string before parsing.
 * Nothing is read while no callback is registered.
 */
package com.android.data.sdk.net;

import android.os.Bundle;

import com.android.data.sdk.api.NetworkAPI;
import com.android.data.sdk.utils.DataSDKTrackUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SafeKickoutInterceptor implements Interceptor {

    private void sendSignal(JSONObject signal) {
        String signalStr = signal.toString();
        // Checked again here, so the static callback is called only when set; the signal travels
        // as its JSON text under the key "signal".
        if (NetworkAPI.sXSignalCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("signal", signalStr);
            NetworkAPI.sXSignalCallback.onSignal(bundle);
            DataSDKTrackUtil.doTrack("xsignal", "xsignal.on_signal.custom", "custom",
                    DataSDKTrackUtil.geneTrackExtensions("signal", signalStr));
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        Response ret = null;

        if (originalResponse.body() != null && NetworkAPI.sXSignalCallback != null) {
            try {
                String bodyString = originalResponse.body().string();
                // The original body is spent after string(), so a fresh body is made from the text
                // and ret is set before parsing. A parse failure then still returns a readable
                // body.
                ResponseBody body = ResponseBody.create(originalResponse.body().contentType(), bodyString);
                ret = originalResponse.newBuilder().body(body).build();

                JSONObject jsonObject = new JSONObject(bodyString);
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    JSONObject signal = data.optJSONObject("signal");
                    if (signal != null) {
                        DataSDKTrackUtil.doTrack("xsignal", "xsignal.receive_signal.custom", "custom",
                                DataSDKTrackUtil.geneTrackExtensions("signal", signal.toString()));
                        String uid = NetworkAPI.uid;
                        String roleId = NetworkAPI.role_id;
                        // optString with a null default yields null for a missing uid, which then
                        // fails the equals check below.
                        String signalUid = signal.optString("uid", null);
                        String signalRoleId = signal.optString("role_id", null);
                        // The uid must match; role_id matches when the signal omits it, leaves it
                        // blank, or gives the current one.
                        if (uid.equals(signalUid) && (signalRoleId == null || signalRoleId.trim().isEmpty() || signalRoleId.equals(roleId))) {
                            sendSignal(signal);
                        } else {
                            DataSDKTrackUtil.doTrack("xsignal", "xsignal.receive_signal.error", "error",
                                    DataSDKTrackUtil.geneTrackExtensions("message", "uid or role_id not same"));
                        }
                    }
                }
            } catch (Throwable e) {
                DataSDKTrackUtil.doTrack("xsignal", "xsignal.receive_signal.error", "error",
                        DataSDKTrackUtil.geneTrackExtensions("message", e.getMessage()));
            }
        }

        // Falls back to the original response only when no body was read.
        return ret != null ? ret : originalResponse;
    }
}

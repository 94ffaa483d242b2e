/*
 * Fetches the WeChat app id for the mini program from a remote config service and caches the last
 * good value under wechat_app_id. getRemoteConfig builds its request from the delegate held by
 * MPLauncher. MPLauncher.launch must therefore set that delegate and register the tagged HTTP
 * client first. Every outcome, whether a transport failure, a server error or a parse problem, is
 * reported through onFinish with an app id, a result code and a message. getLocalConfig lets the
 * caller fall back to the cached id when a fetch yields none.
 */
package com.base.minilauncher;

import android.text.TextUtils;

import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.Request;

import org.json.JSONObject;

public class MPConfigManager {
    private static final String WECHAT_APP_ID = "wechat_app_id";
    private static final String X_GAME_TRACE_ID = "X-Game_Trace_Id";
    private static final String X_GAME_REQUEST_ID = "X-Game_Request_Id";
    private final MPSharedPreferences sharedPreferences = new MPSharedPreferences();
    private OnRemoteConfigCallback callback;

    /**
     * The holder class is loaded on the first call, so the JVM creates the single instance once,
     * at that moment.
     */
    public static MPConfigManager getInstance() {
        return ManagerHolder.MANAGER;
    }

    public static final class ManagerHolder {
        static final MPConfigManager MANAGER = new MPConfigManager();

        private ManagerHolder() {
        }
    }

    private void saveConfig(String appId) {
        sharedPreferences.putString(WECHAT_APP_ID, appId);
    }


    /**
     * Returns an empty string until a successful response has been saved; MPLauncher treats an
     * empty result as no cached id.
     */
    public String getLocalConfig() {
        return sharedPreferences.getString(WECHAT_APP_ID, "");
    }

    public void getRemoteConfig(OnRemoteConfigCallback callback) {
        this.callback = callback;
        HashMap<String, Object> params = new HashMap<>();
        params.put(MPConstants.REQUEST_PARAM_GAME_ID, MPLauncher.getInstance().getDelegate().getGameId());
        params.put(MPConstants.REQUEST_PARAM_PARAM_TYPE, MPConstants.PARAM_TYPE);
        // A fresh UUID and the millisecond timestamp make each request distinct; the response's
        // request_id is quoted in the empty-app-id error below.
        params.put(MPConstants.REQUEST_PARAM_REQUEST_ID, UUID.randomUUID().toString());
        params.put(MPConstants.REQUEST_PARAM_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        // Channel fields are sent only when a channel id is set, and app_id then repeats the game
        // id. For example, game 100 on channel 7 sends game_id=100, app_id=100 and channel_id=7.
        if (!TextUtils.isEmpty(MPLauncher.getInstance().getDelegate().getChannelId())) {
            params.put(MPConstants.REQUEST_PARAM_CHANNEL_ID, MPLauncher.getInstance().getDelegate().getChannelId());
            params.put(MPConstants.REQUEST_PARAM_APP_ID, MPLauncher.getInstance().getDelegate().getGameId());
            params.put(MPConstants.REQUEST_PARAM_CP_ID, MPLauncher.getInstance().getDelegate().getCpId());
            params.put(MPConstants.REQUEST_PARAM_SDK_VERSION, MPLauncher.getInstance().getDelegate().getSdkVersion());
        }
        // The tag selects the client that MPLauncher built with MPParamsSignInterceptors, so this
        // request passes through that interceptor.
        HttpClientUtils
                .doPost(MPLauncher.getInstance().getDelegate().getConfigRequestUrl())
                .setHttpClientTag(MPConstants.HTTP_CLIENT_TAG)
                .setRequestPath(MPLauncher.getInstance().getDelegate().getConfigRequestPath())
                .setParams(params)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, HttpException exception) {
                        super.onError(request, exception);
                        // A transport failure reports an empty app id and result 0, with the
                        // exception's message.
                        callback.onFinish("", MPConstants.RESULT_ERROR, exception.getMessage());
                    }

                    @Override
                    public void onSuccess(Request request, String result) {
                        super.onSuccess(request, result);
                        try {
                            JSONObject response = new JSONObject(result);
                            // getString and getJSONObject throw when a field is missing or has the
                            // wrong type, so a malformed body ends in the catch below.
                            if (MPConstants.RESPONSE_CODE_SUCCESS.equals(response.getString(MPConstants.RESPONSE_CODE))) {
                                JSONObject data = response.getJSONObject(MPConstants.RESPONSE_DATA);
                                String appId = data.getString(MPConstants.RESPONSE_APP_ID);
                                // Only a non-empty id is cached, so a blank answer never
                                // overwrites an earlier good one.
                                if (!TextUtils.isEmpty(appId)) {
                                    saveConfig(appId);
                                    callback.onFinish(appId, MPConstants.RESULT_SUCCESS, "");
                                } else {
                                    callback.onFinish("", MPConstants.RESULT_ERROR, MPConstants.RESPONSE_ERROR
                                            + response.getString(MPConstants.RESPONSE_REQUEST_ID));
                                }
                            } else {
                                callback.onFinish("", MPConstants.RESULT_ERROR, response.getString(MPConstants.RESPONSE_MESSAGE));
                            }
                        } catch (Throwable e) {
                            callback.onFinish("", MPConstants.RESULT_ERROR, e.getMessage());
                        }
                    }
                });
    }


    public interface OnRemoteConfigCallback {
        /**
         * 完成回调
         *
         * @param appId        appId
         * @param errorCode    错误码
         * @param errorMessage 错误信息
         */
        void onFinish(String appId, String errorCode, String errorMessage);
    }
}

/*
 * Public entry point of the network probe library. requestConfig posts to the config endpoint, and
 * saveResponseV2 decrypts the returned data with AESUtils. It then stores the configs array
 * through CacheManager and, when the network_probe_enable feature flag is "1", starts an HTTP
 * probe. probeNetwork checks the type, builds an action through ActionManager and hands it to the
 * ProbeActionDispatcher singleton, through which cancel and cancelAll stop actions. The
 * listener-based overload first needs cached probe addresses and turns the finished records into
 * ProbeHostResult values.
 */
package com.calvalio.networkprobe;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.featureflag.FeatureFlagsAPI;
import com.calvalio.networkprobe.action.ActionManager;
import com.calvalio.networkprobe.action.IAction;
import com.calvalio.networkprobe.bean.AddressBean;
import com.calvalio.networkprobe.bean.ProbeHostResult;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.dispatch.ProbeActionDispatcher;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.calvalio.networkprobe.listener.OnProbeListener;
import com.calvalio.networkprobe.persistence.CacheManager;
import com.calvalio.networkprobe.utils.AESUtils;
import com.calvalio.networkprobe.utils.LogUtil;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 网络探测工具请求入口类
 */
public class GscNetworkProbeHelper {

    /**
     * Drops every callback; it is used when probeNetwork is given a null listener, so the created
     * action always receives a non-null listener.
     */
    public static class EmptyOnProbeListener implements OnProbeListener {

        private EmptyOnProbeListener() {
        }

        @Override
        public void onProbeOneHostFinish(ProbeRecordBean record) {
            //此处不做回调返回
        }

        @Override
        public void onComplete(List<ProbeRecordBean> records) {
            //此处不做回调返回
        }

        @Override
        public void onError(String message) {
            //此处不做回调返回
        }
    }

    /**
     * 设置Debuggable
     * @param debuggable
     */
    public static void setDebuggable(boolean debuggable) {
        // Also decides whether requestConfig's callbacks print stack traces, since they check
        // LogUtil.isDebuggable.
        LogUtil.isDebuggable = debuggable;
    }

    //判断是否可用
    public static boolean isAvailable(final Context context) {
        // Usable only when the cache holds at least one probe address; a null list counts as none.
        List<AddressBean> addressBeanList = CacheManager.getProbeAddresses(context);
        if (addressBeanList == null || addressBeanList.size() <= 0) {
            return false;
        }
        return true;
    }

    public static IAction probeNetwork(Context context, int type, OnProbeListener onProbeListener) {
        // Only types 0 through 3 pass, so ProbeType's websocket (5) and download (6) codes throw
        // IllegalArgumentException here.
        if (context == null || (type < 0 || type > 3) ) {
            throw new IllegalArgumentException("context is null or unsupported type");
        }
        IAction action = ActionManager.createAction(context, type,
                (onProbeListener != null? onProbeListener : new EmptyOnProbeListener()));
        // The action is returned after being queued, so the caller can later pass it to cancel.
        ProbeActionDispatcher.getInstance().execute(action);
        return action;
    }

    public static void probeNetwork(Context context, NetworkProbeListener listener) {
        if (!isAvailable(context)) {
            if (listener != null) {
                listener.onError("can not get config");
            }
            return;
        }
        // The literal 3 equals ProbeType.CHECK_TYPE_UDP.
        probeNetwork(context, 3, new OnProbeListener() {
            @Override
            public void onProbeOneHostFinish(ProbeRecordBean record) {
            }

            @Override
            public void onComplete(List<ProbeRecordBean> records) {
                if (listener != null) {
                    // Null records are skipped, so the result list can be shorter than records;
                    // records itself must be non-null, or size() throws.
                    List<ProbeHostResult> results = new ArrayList<>(records.size());
                    for (ProbeRecordBean recordBean : records) {
                        if (recordBean != null) {
                            results.add(new ProbeHostResult(recordBean.host, recordBean.result, recordBean.msg));
                        }
                    }
                    listener.onComplete(results);
                }
            }

            @Override
            public void onError(String message) {
                if (listener != null) {
                    listener.onError(message);
                }
            }
        });
    }

    public static void cancel(IAction action) {
        ProbeActionDispatcher.getInstance().cancel(action);
    }

    public static void cancelAll() {
        ProbeActionDispatcher.getInstance().cancelAll();
    }

    public static void requestConfig(final Context context, List<String> urlList, final String gameId, String userId, String deviceId) {
        HttpClientUtils.doPost(urlList)
                .setRequestPath("/netcheck/config/safe")
                .setParams("gameId", gameId)
                .setParams("userId", userId)
                .setParams("deviceId", deviceId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Request request, String s) {
                        LogUtil.d(Constant.TAG, "[requestConfig][onSuccess]-->"+s);
                        try {
                            // Any failure while parsing, decrypting or storing the response is
                            // swallowed here and printed only in debug mode.
                            saveResponseV2(context, s);
                        } catch (Exception e) {
                            if (LogUtil.isDebuggable) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        // Nothing is retried; the failure is only logged.
                        LogUtil.e(Constant.TAG, "[requestConfig][onError]");
                        if (e != null) {
                            if (LogUtil.isDebuggable) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Handles an unencrypted response. code must be the number 0, and data is read without
     * decryption. The probe starts on checkInfo.switchStatus == 1 rather than on the feature flag,
     * and checkInfo is looked at only when configs is present.
     */
    public static void saveResponse(final Context context, String response) throws Exception {
        JSONObject jsobj = new JSONObject(response);
        if (jsobj.getInt("code") == 0) {
            jsobj = jsobj.getJSONObject("data");
            // opt returns null only for an absent key; an explicit JSON null yields
            // JSONObject.NULL, which passes this check, and getJSONArray then throws.
            if (jsobj.opt("configs") != null) {
                String configs = jsobj.getJSONArray("configs").toString();
                CacheManager.updateConfig(context, configs);
                if (jsobj.opt("checkInfo") != null) {
                    JSONObject checkInfo = jsobj.getJSONObject("checkInfo");
                    int flag = checkInfo.getInt("switchStatus");
                    if (flag == 1) {
                        probeNetwork(context, ProbeType.CHECK_TYPE_HTTP, null);
                    }
                }
            }
        }
    }

    public static void saveResponseV2(final Context context, String response) throws Exception {
        JSONObject jsobj = new JSONObject(response);
        // optString gives an empty string for a missing code, which matches neither accepted
        // value. A numeric code of 0 is turned into "0" and so counts as success, just as "0000"
        // does.
        String code = jsobj.optString("code");
        if ("0".equals(code) || "0000".equals(code)) {

            String data = jsobj.getString("data");
            String decryptData = AESUtils.getInstance().decrypt(data);
            LogUtil.d(Constant.TAG,decryptData);
            // An empty decryption result ends processing before the cache is touched.
            if(TextUtils.isEmpty(decryptData)){
                return;
            }
            JSONObject jsobjData = new JSONObject(decryptData);
            if (jsobjData.opt("configs") != null) {
                String configs = jsobjData.getJSONArray("configs").toString();
                // The configs array is stored as its JSON text.
                CacheManager.updateConfig(context, configs);
                Log.e("TAG",jsobjData.toString());
                // The flag defaults to "0" when absent, so probing starts only when it is exactly
                // "1"; the null listener is replaced by EmptyOnProbeListener inside probeNetwork.
                if("1".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey("network_probe_enable", "0"))) {
                    probeNetwork(context, ProbeType.CHECK_TYPE_HTTP, null);
                }
            }
        }
    }

}

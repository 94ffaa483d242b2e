/*
 * Fetches the SDK's CDN and business config, sends heartbeats and reports, and starts activities
 * for anti-addiction events. All HTTP goes through a NetworkAPI, and parsed results go into the
 * BaseContext singleton. Both configs are cached as raw strings in SharedPreferences through
 * SPUtils. CDN config is reloaded from the cache on every fetch, and business config only when a
 * request fails, returns a nonzero code or can't be parsed. Each heartbeat response updates the
 * clock offset, request id, saved time totals and the heartbeat interval. A heartbeat event with
 * action "2" sets isStop, and after that heartBeat sends nothing.
 */
package com.android.data.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.domain.model.AntiModel;
import com.android.data.sdk.domain.model.DataUpModel;
import com.android.data.sdk.utils.CommonTools;
import com.android.data.sdk.utils.FileUtils;
import com.android.data.sdk.utils.LogUtils;
import com.android.data.sdk.utils.SPUtils;
import com.android.data.sdk.utils.ThreadUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class API implements IAPI {

    /**
     * SharedPreferences key for the raw CDN response; it is written by coverCDNCache and read back
     * by loadCDNCache.
     */
    private final String KEY_CDN_CONFIG = "CDN_CONFIG";

    /**
     * SharedPreferences key for the raw business config; it is written only after a response with
     * code 0.
     */
    private final String KEY_BUSINESS_CONFIG = "BUSINESS_CONFIG";

    /**
     * Caller-supplied settings: it gives the anti-addiction activity class and the minimum
     * heartbeat interval, and it builds NetworkAPI.
     */
    private PreDefined context;

    private NetworkAPI networkAPI;

    /**
     * Becomes true once any heartbeat event has action "2" and a non-empty view. No code here sets
     * it back to false, so every later heartBeat returns at once.
     */
    public boolean isStop = false;

    public API(PreDefined context) {
        this.context = context;
        networkAPI = new NetworkAPI(context);
    }

    /**
     * 缓存CDN config
     *
     * @param context
     * @param cdnData
     */
    private void coverCDNCache(Context context, String cdnData) {
        // Write errors are only logged, so a failed cache write never stops the request callback
        // that called this.
        try {
            //保存到sp中（sp中的数据以xml文件形式存放）
            SPUtils.put(context, KEY_CDN_CONFIG, cdnData);
        } catch (Throwable err) {
            LogUtils.printThrowable(err);
        }
    }

    /**
     * 缓存主 config
     *
     * @param context
     * @param configData
     */
    private void coverConfigCache(Context context, String configData) {
        try {
            //保存到sp中（sp中的数据以xml文件形式存放）
            SPUtils.put(context, KEY_BUSINESS_CONFIG, configData);
        } catch (Throwable err) {
            LogUtils.printThrowable(err);
        }
    }

    /**
     * 防沉迷心跳处理逻辑
     */
    private void doHreatBeatLogic(String response, final Context context) {
        // The guest branch and the anti-addiction branch share this bundle. If no guest event
        // matched, the dc_action, dc_view and intent extras from the last guest event are still in
        // it and go out with the later anti-addiction intent.
        Bundle bundle = new Bundle();
        try {
            // Expected shape: data holds sdk_type, event_list (objects with action and view) and
            // user_info.tour_mark. A missing data or user_info object makes the next dereference
            // throw; the empty catch then drops the response and nothing is launched.
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = jsonObject.optJSONObject("data");
            String sdkType = data.optString("sdk_type");
            JSONArray eventList = data.optJSONArray("event_list");
            JSONObject userInfo = data.optJSONObject("user_info");
            String touristMark = userInfo.optString("tour_mark");

            final AntiModel antiModle = new AntiModel();
            //游客用户default项目
            if (TextUtils.equals("1", touristMark) && TextUtils.equals("1", sdkType)) {
                for (int i = 0; i < eventList.length(); i++) {
                    JSONObject jsonobj = eventList.optJSONObject(i);
                    String action = jsonobj.optString("action");
                    String view = jsonobj.optString("view");
                    bundle.putString("dc_action", action);
                    bundle.putString("dc_view", view);
                    bundle.putString("intent", "touristLimit");

                    if ((TextUtils.equals(action, "1") || TextUtils.equals(action, "2")) && !TextUtils.isEmpty(view)) {
                        goThridActivity(context, bundle, "com.obratix.android.activity.TouristActivity");
                        return;
                    }
                }
            }

            // Only events with action "1" or "2" and a non-empty view are kept; any other event is
            // dropped.
            if (eventList != null && eventList.length() > 0) {
                for (int i = 0; i < eventList.length(); i++) {
                    JSONObject jsonobj = eventList.optJSONObject(i);
                    final AntiModel item = new AntiModel();
                    item.action = jsonobj.optString("action");
                    item.view = jsonobj.optString("view");
                    if ((TextUtils.equals(item.action, "1") || TextUtils.equals(item.action, "2"))
                            && !TextUtils.isEmpty(item.view)) {
                        // An action "2" event also stops all further heartBeat calls through
                        // isStop.
                        if (TextUtils.equals(item.action, "2")) {
                            isStop = true;
                        }
                        antiModle.mAntiModelList.add(item);
                    }
                }
            }

            // If no event qualified, no activity is started.
            if (antiModle.mAntiModelList == null || antiModle.mAntiModelList.isEmpty()) {
                return;
            }

            // Integer.valueOf throws when sdk_type is empty or not numeric. The catch below then
            // drops the launch even though qualifying events were found.
            bundle.putInt("sdkType",Integer.valueOf(sdkType));
            bundle.putSerializable("antiModle", antiModle);
            goBSGameAntiIndulegnceActivity(context, bundle, this.context.getActivity1Class());
        } catch (Throwable e) {

        }
    }

    /**
     * 缓存cdn cache 到内存
     *
     * @param context
     */
    private void loadCDNCache(Context context) {
        // Reads the cache on a worker thread while requestCDNData runs in parallel. Whichever of
        // them reaches the synchronized setCDNConfig last decides the values in memory.
        ThreadUtils.getInstance().postWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    // An absent cache returns "", which makes the JSONObject constructor throw;
                    // this only logs a message.
                    String cache = (String) SPUtils.get(context, API.this.KEY_CDN_CONFIG, "");
                    JSONObject jsonObject = new JSONObject(cache);
                    setCDNConfig(jsonObject);
                } catch (Throwable ignore) {
                    LogUtils.d("No network config!");
                }
            }
        });
    }

    /**
     * 缓存主config cache 到内存
     *
     * @param context
     */
    private void loadConfigCache(Context context, APICallback callback) {
        // Fallback for getConfig. It passes flag 1, so the cached config never changes the HTTPS
        // toggle. A missing or unparsable cache reports onFail instead.
        try {
            String cache = (String) SPUtils.get(context, this.KEY_BUSINESS_CONFIG, "");
            JSONObject jsonObject = new JSONObject(cache);
            //5将数据缓存在ctx中
            setConfig(jsonObject, callback,1);
        } catch (Throwable err) {
            callback.onFail(err);
        }
    }

    /**
     * 请求配置
     *
     * @param context
     * @param cdnCallback
     */
    private void requestCDNData(final Context context, final CDNCallback cdnCallback) {
        networkAPI.sdkHotConfig(new APICallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    //将数据缓存在ctx的 CdnConfig 中,在缓存sp
                    // 4将数据缓存在本地
                    setCDNConfig(jsonObject);
                    // The raw response is cached only after it parsed and was applied. A parse
                    // error skips both steps.
                    coverCDNCache(context, response);
                } catch (Throwable err) {
                    LogUtils.printThrowable(err);
                }
                // onSuccess is called whether or not the response could be parsed.
                cdnCallback.onSuccess();
            }

            @Override
            public void onFail(Throwable err) {
                LogUtils.d("Requesting network config fail, due to " + err.getMessage());
                // A failed request is also reported as onSuccess. CDNCallback has no failure
                // method, so the caller only learns that the fetch has finished.
                cdnCallback.onSuccess();
            }
        });
    }

    /**
     * 缓存cdn数据到内存
     *
     * @param jsonObject
     */
    private synchronized void setCDNConfig(JSONObject jsonObject) {
        //用对应的方法将数据缓存在全局的实例中
        BaseContext.getInstance().configureCDNData(jsonObject);
    }

    /**
     * 缓存主config数据到内存
     *
     * @param
     */
    private synchronized void setConfig(JSONObject json, final APICallback callback,int flag) {
        // flag is 0 for a fresh server response and 1 for cached data; inside configureConfigData
        // it gates only the HTTPS toggle.
        BaseContext.getInstance().configureConfigData(json,flag);
        try {
            // The callback gets the JSON as a string again. If onSuccess throws, onFail gets that
            // throwable, so one call can trigger both methods.
            callback.onSuccess(json.toString());
        } catch (Throwable throwable) {
            callback.onFail(throwable);
        }
    }

    /**
     * 设置心跳上传频率时间间隔
     *
     * @param response
     * @param context
     */
    private void setHeartbeat(String response, PreDefined context) {
        // recRate comes from the server in seconds and is stored in milliseconds. For example,
        // recRate 30 becomes 30000; with a minimum interval of 60000, 30000 < 60000, so the
        // current rate is kept. A missing recRate defaults to the current rate / 1000, which maps
        // back to the current rate rounded down to a whole second.
        try {
            if (!TextUtils.isEmpty(response)) {
                LogUtils.e(response);
                JSONObject jsonObject = new JSONObject(response);
                // A missing code defaults to "-1", and only "0" changes the rate.
                String code = jsonObject.optString("code", "-1");
                if ("0".equals(code)) {
                    long mTime = context.getMinimumIntervalTime();
                    long recRate = jsonObject.optLong("recRate", BaseContext.getInstance().getRecRate() / 1000);
                    recRate *= 1000;
                    if (recRate < mTime) {
                        recRate = BaseContext.getInstance().getRecRate();
                    }
                    BaseContext.getInstance().setRecRate(recRate);
                }
            }

        } catch (Throwable err) {
            LogUtils.printThrowable(err);
        }
    }


    /**
     * The cached config is posted to a worker first and the network request is sent after it;
     * cdnCallback fires only from the request path.
     */
    @Override
    public void getCDNData(final Context context, final CDNCallback cdnCallback) {
        // 1加载网络缓存数据（上次请求的数据）
        loadCDNCache(context);
        // 2 请求最新的数据
        requestCDNData(context, cdnCallback);
    }

    @Override
    public void getConfig(Context context, DataUpModel dataBodyModel, final APICallback callback) {
        // action_name is set on a new DataUpModel built from this.context and filled from the
        // caller's model, not on the caller's own object.
        DataUpModel dataBody = new DataUpModel(this.context);
        CommonTools.getInstance().copyParentObject(dataBody, dataBodyModel);
        dataBody.setAction_name("config");
        Map<String, Object> stringMap = CommonTools.getInstance().params2BodyMap(dataBody);
        final Context ctx = context;
        networkAPI.getConfig(stringMap, new APICallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing code counts as -1. Code 0 applies and caches the response; any
                    // other code falls back to the cached config.
                    int code = json.optInt("code", -1);
                    //3 请求数据成功
                    if (code == 0) {
                        //4将config保存到ctx的 Business Config对象总
                        setConfig(json, callback,0);
                        //5将数据缓存在文件中
                        coverConfigCache(ctx, response);
                    } else {
                        loadConfigCache(ctx, callback);
                    }
                    // The clock offset comes from "timestamp" in any parseable response, including
                    // one with a nonzero code.
                    BaseContext.getInstance().setDiffTime(json);
                } catch (Exception e) {
                    // A response that can't be parsed also falls back to the cached config.
                    loadConfigCache(ctx, callback);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                loadConfigCache(ctx, callback);
            }
        });
    }

    /**
     * 防沉迷模块
     */
    public void goBSGameAntiIndulegnceActivity(Context context, Bundle bundle, Class cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // Starting an activity from a non-activity Context requires FLAG_ACTIVITY_NEW_TASK on
        // Android.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void goThridActivity(Context context, Bundle bundle, String clsStr) {
        try {
            // The class is resolved by name at runtime. If it is absent, the exception is printed
            // and nothing is started.
            Class activity = Class.forName(clsStr);
            Intent intent = new Intent(context, activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void heartBeat(final DataUpModel dataUpModel, final PreDefined context, final Context appContext) {
        // Heartbeats are skipped once an anti-addiction event with action "2" has set isStop.
        if (isStop) {
            return;
        }

        Map<String, Object> stringMap = CommonTools.getInstance().params2BodyMap(dataUpModel);
        final Context mContext = appContext;
        networkAPI.heartBeat(stringMap, new APICallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    BaseContext.getInstance().setDiffTime(new JSONObject(response));
                    BaseContext.getInstance().setClientRequestId(new JSONObject(response));
                    // The file name and keys are built from app_id and uid, so the saved totals
                    // are kept per app and user. On success the current interval in seconds is
                    // passed for both time arguments.
                    String fileName = "bilibili_time/" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
                    String key_history_time = "time_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
                    String key_history_online_time = "time_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();

                    FileUtils.saveTotalTime(appContext, fileName, key_history_time, key_history_online_time, BaseContext.getInstance().getTimeInterval() / 1000, BaseContext.getInstance().getTimeInterval() / 1000);
                } catch (Throwable throwable) {

                }
                // These two parse the response on their own, so they run even if the parsing above
                // threw.
                doHreatBeatLogic(response, mContext);
                setHeartbeat(response, context);
            }

            @Override
            public void onFail(Throwable throwable) {
                try {
                    String fileName = "bilibili_time/" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
                    String key_history_time = "time_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
                    String key_history_online_time = "time_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();

                    // A failed heartbeat still records the interval in the first time argument,
                    // but passes 0 in the last.
                    FileUtils.saveTotalTime(appContext, fileName, key_history_time, key_history_online_time, BaseContext.getInstance().getTimeInterval() / 1000, 0L);
                } catch (Throwable throwable1) {

                }
            }
        });
    }


    @Override
    public void report(Context context, HashMap<String, Object> stringStringHashMap) {
        // A null callback means the outcome of the report is ignored.
        networkAPI.report(stringStringHashMap, null);
    }

    @Override
    public void reportData(Context context, HashMap<String, Object> stringStringHashMap, APICallback callback) {
        networkAPI.dataReportUpload(stringStringHashMap, callback);
    }

    @Override
    public int sniff(OkHttpClient httpClient, String url) throws IOException {
        // Delegates directly to NetworkAPI; an IOException reaches the caller.
        return networkAPI.sniff(httpClient, url);
    }
}

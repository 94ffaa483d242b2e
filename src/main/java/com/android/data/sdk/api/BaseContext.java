/*
 * Holds the SDK's runtime state in one lazily created singleton: host lists, connection and sniff
 * timeouts, heartbeat interval, server clock offset, request ids, daily totals and switches parsed
 * from the CDN and business config. init has to run before configureCDNData or
 * configureConfigData, because only init creates schemaHostList, which both of them dereference.
 * The daily totals reset themselves when they are read on a date after system_time. Only instance
 * is volatile; the other fields are written without locking.
 */
package com.android.data.sdk.api;

import android.text.TextUtils;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.constant.ConstantTime;
import com.android.data.sdk.domain.model.SchemaHostList;
import com.android.data.sdk.domain.model.Timeout;
import com.android.data.sdk.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseContext {

    /**
     * volatile lets the double-checked locking in getInstance hand out only a fully built object.
     */
    private static volatile BaseContext instance = null;

    /**
     * 禁用退出的游戏id列表
     */
    private String disableExitGameidString = "";

    /**
     * 跳转的相关联的游戏id
     */
    private String relativeAppsString;

    /**
     * 通过http协议和https协议请求到的host键值对数据
     */
    private SchemaHostList schemaHostList;

    /**
     * 心跳返回的请求id
     */
    private String clientRequestId = "";

    /**
     * 获取用户udid
     */
    private String client_request_udid = "";
    /**
     * 心跳定时器延时次数
     */
    private int timerIndex = 0;

    /**
     * 本地时间与服务器时间差
     */
    private static long diffTime;

    /**
     * 自定义socketTime
     */
    private Timeout commonTimeout;

    /**
     * 自定义socketTime
     */
    private Timeout sniffTimeout;
    /**
     * 心跳定时器延时次数
     */
    private int offlineIndex = 0;
    /**
     * Counterpart to offlineIndex; clear() resets both to 0.
     */
    private int onlineIndex = 0;

    /**
     * 心跳间隔时间
     */
    private long recRate = 0L;

    /**
     * The setters for these totals add to them rather than replace them. Their getters zero them
     * when the current date is past system_time.
     */
    private long total_time = 0;
    private long total_success_time = 0;
    private long total_count = 0;
    /**
     * A date in yyyyMMdd form stored as a number; the total getters compare it with today's date.
     */
    private long system_time = 0;

    /**
     * schemaHostList stays null here and is created only in init.
     */
    private BaseContext() {
        this.disableExitGameidString = "";
        this.clientRequestId = "";
        this.client_request_udid = "";
        this.timerIndex = 0;
        this.offlineIndex = 0;
        this.onlineIndex = 0;
        this.recRate = 0;
        this.total_time = 0;
        this.total_success_time = 0;
        this.total_count = 0;
        this.system_time = 0;
        // ConstantTime defaults, used until init replaces them with values from PreDefined.
        this.commonTimeout = new Timeout(ConstantTime.DEFAULT_COMMON_CONNECT_TIMEOUT, ConstantTime.DEFAULT_COMMON_READ_TIMEOUT);
        this.sniffTimeout = new Timeout(ConstantTime.DEFAULT_SNIFF_CONNECT_TIMEOUT, ConstantTime.DEFAULT_SNIFF_READ_TIMEOUT);
    }

    /**
     * 双重检查单例
     */
    public static BaseContext getInstance() {
        if (instance == null) {
            synchronized (BaseContext.class) {
                if (instance == null) {
                    instance = new BaseContext();
                }
            }
        }
        return instance;
    }

    public void setOfflineIndex(int offlineIndex) {
        this.offlineIndex = offlineIndex;
    }

    public void setOnlineIndex(int onlineIndex) {
        this.onlineIndex = onlineIndex;
    }

    public int getOfflineIndex() {
        return offlineIndex;
    }

    public int getOnlineIndex() {
        return onlineIndex;
    }

    public void setSystem_time(long system_time) {
        this.system_time = system_time;
    }

    public long getSystem_time() {
        return system_time;
    }

    public void clearTotal_time() {
        this.total_time = 0;
    }

    public void clearTotal_success_time() {
        this.total_success_time = 0;
    }

    public void clearTotal_count() {
        this.total_count = 0;
    }

    /**
     * Resets the indexes and totals but keeps system_time, recRate, the ids and the config.
     */
    public void clear() {
        setOfflineIndex(0);
        setOnlineIndex(0);
        clearTotal_count();
        clearTotal_success_time();
        clearTotal_time();
    }

    /**
     * Clamps recRate to at least MINIMUM_TIME_INTERVAL. A recRate of 0, the value before init,
     * yields the minimum.
     */
    public long getTimeInterval() {
        long millis = getInstance().getRecRate();
        if (millis < ConstantTime.MINIMUM_TIME_INTERVAL) {
            millis = ConstantTime.MINIMUM_TIME_INTERVAL;
        }
        return millis;
    }

    public void setClientRequestUdid(String client_request_udid) {
        this.client_request_udid = client_request_udid;
    }

    /**
     * A response without clientRequestId sets the id to "" rather than keeping the previous one.
     */
    public void setClientRequestId(JSONObject jsonObject) {
        try {
            clientRequestId = jsonObject.getString("clientRequestId");
        } catch (Throwable throwable) {
            clientRequestId = "";
        }
    }

    public String getClientRequestUdid() {
        return client_request_udid;
    }


    public String getClientRequestId() {
        return clientRequestId;
    }

    /**
     * Returns true only when gameId equals an entry of the stored disable_exit_gameid_android
     * array. An empty list gives false, and a non-string entry makes the cast throw, which is
     * caught and also gives false.
     */
    public boolean enableExitGame(String gameId) {
        try {
            if (TextUtils.isEmpty(this.disableExitGameidString)) {
                return false;
            }
            JSONArray jsonArray = new JSONArray(this.disableExitGameidString);
            for (int i = 0; i < jsonArray.length(); i++) {
                if (TextUtils.equals((String) jsonArray.get(i), gameId)) {
                    return true;
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return false;
    }

    public void getCDNDisableExitGameidAndroid(JSONObject object) {
        try {
            JSONArray logJson = object.optJSONArray("disable_exit_gameid_android");
            // A missing or empty array keeps the previous list, so CDN config can never empty it.
            if (logJson == null || logJson.toString().equals("[]") || TextUtils.isEmpty(logJson.toString())) {
                return;
            }
            this.disableExitGameidString = logJson.toString();
        } catch (Throwable ignore) {
        }
    }

    public long getSystemTime() {
        // Local time corrected by the server offset. For example, local 1000500 and server
        // timestamp 1000000 give diffTime 500, and later calls subtract 500.
        return System.currentTimeMillis() - diffTime;
    }

    public void setDiffTime(JSONObject json) {
        try {
            // The timestamp is compared directly with System.currentTimeMillis, so it is treated
            // as milliseconds. A missing timestamp leaves the old offset in place.
            long mTime = json.getLong("timestamp");
            diffTime = System.currentTimeMillis() - mTime;
        } catch (JSONException e) {
        }
    }

    /**
     * Applies the "switch" object. Timeouts that are 0 or absent keep their current values, and -1
     * marks an absent toggle, exact flag or exact time. Without a "switch" object none of these
     * change.
     */
    public void configureCDNData(JSONObject info) {
        JSONObject swi = info.optJSONObject("switch");
        if (swi != null) {
            int connTimeout = swi.optInt("android_connect_timeout");
            int readTimeout = swi.optInt("android_read_timeout");
            int sniffConnTimeout = swi.optInt("android_verify_connect_timeout");
            int sniffReadTimeout = swi.optInt("android_verify_read_timeout");
            int httpsToggle = swi.optInt("android_switch_https_v2", -1);
            int exact = swi.optInt("android_switch_exact", -1);
            int exactTime = swi.optInt("android_switch_exact_time", -1);
            if (connTimeout != 0) {
                this.commonTimeout.setConnectTimeout(connTimeout);
            }
            if (readTimeout != 0) {
                this.commonTimeout.setReadTimeout(readTimeout);
            }
            if (sniffConnTimeout != 0) {
                this.sniffTimeout.setConnectTimeout(sniffConnTimeout);
            }
            if (sniffReadTimeout != 0) {
                this.sniffTimeout.setReadTimeout(sniffReadTimeout);
            }
            if (httpsToggle != -1) {
                // schemaHostList is null until init has run.
                this.schemaHostList.setHttpsToggle(httpsToggle);
            }
            if (exact != -1) {
                this.setExact(exact);
            }
            if (exactTime != -1) {
                this.setExactTime(exactTime);
            }
        }

        // Same rule as for the disable list: an absent or empty relative_apps keeps the previous
        // value, which may be the one set in init.
        JSONArray mRelative_appsString = info.optJSONArray("relative_apps");
        if (mRelative_appsString == null || mRelative_appsString.toString().equals("[]") || TextUtils.isEmpty(mRelative_appsString.toString())) {
        } else {
            this.relativeAppsString = mRelative_appsString.toString();
        }

        getCDNDisableExitGameidAndroid(info);
    }

    private static String DEFAULT_RELATIVE_APPS;

    /**
     * Creates the host list from the PreDefined defaults, replaces both timeouts and sets recRate
     * to the minimum interval. Calling init again discards any CDN overrides.
     */
    public void init(PreDefined context) {
        this.schemaHostList = new SchemaHostList(context.getDefaultHttpList(), context.getDefaultHttpsList(), context.getDefaultFreeHttpList(), context.getDefaultFreeHttpsList());
        this.commonTimeout = new Timeout(context.getDefaultCommoConnTimeout(), context.getDefaultCommoReadTimeout());
        this.sniffTimeout = new Timeout(context.getDefaultSniffConnTimeout(), context.getDefaultSniffReadTimeout());
        this.recRate = context.getMinimumIntervalTime();

        // The relative-apps default is set only when static data has this key; the value is stored
        // through toString().
        if (context.getStaticData() != null && !context.getStaticData().isEmpty() && context.getStaticData().containsKey("DEFAULT_RELATIVE_APPS")) {
            DEFAULT_RELATIVE_APPS = context.getStaticData().get("DEFAULT_RELATIVE_APPS").toString();
            this.relativeAppsString = DEFAULT_RELATIVE_APPS;
        }
    }

    /**
     * Empty strings leave a list unchanged. The second argument of setHttpList and setHttpsList is
     * 0 for the regular lists and 1 for the free-flow lists.
     */
    public void configureConfigData(JSONObject info, int flag) {
        String httpList = info.optString("config_android_http_list");
        String httpsList = info.optString("config_android_https_list");
        String free_httpList = info.optString("free_flow_http_list");
        String free_httpsList = info.optString("free_flow_https_list");
        int httpsToggle = info.optInt("android_https_switch", -1);
        if (!TextUtils.isEmpty(httpList)) {
            this.schemaHostList.setHttpList(httpList, 0);
        }
        if (!TextUtils.isEmpty(httpsList)) {
            this.schemaHostList.setHttpsList(httpsList, 0);
        }
        if (!TextUtils.isEmpty(free_httpList)) {
            this.schemaHostList.setHttpList(free_httpList, 1);
        }
        if (!TextUtils.isEmpty(free_httpsList)) {
            this.schemaHostList.setHttpsList(free_httpsList, 1);
        }
        // Only fresh server config (flag 0) may change the HTTPS toggle; cached config does not.
        if (httpsToggle != -1 && flag == 0) {
            this.schemaHostList.setHttpsToggle(httpsToggle);
        }
    }

    public String getRelativeAppsString() {
        return relativeAppsString;
    }

    public long getRecRate() {
        return recRate;
    }

    public void setRecRate(long recRate) {
        this.recRate = recRate;
    }

    public void setTimerIndex(int timerIndex) {
        this.timerIndex = timerIndex;
    }

    public int getTimerIndex() {
        return timerIndex;
    }

    public long getTotal_time() {
        // Today's yyyyMMdd date comes from the server-corrected time. If system_time holds
        // yesterday's value, the first read today returns 0. While system_time is 0 every read
        // clears the total.
        if (Long.parseLong(FileUtils.getCurDate(BaseContext.getInstance().getSystemTime(), "yyyyMMdd")) > getSystem_time()) {
            clearTotal_time();
        }
        return total_time;
    }

    public long getTotal_success_time() {
        if (Long.parseLong(FileUtils.getCurDate(BaseContext.getInstance().getSystemTime(), "yyyyMMdd")) > getSystem_time()) {
            clearTotal_success_time();
        }
        return total_success_time;
    }

    public long getTotal_count() {
        if (Long.parseLong(FileUtils.getCurDate(BaseContext.getInstance().getSystemTime(), "yyyyMMdd")) > getSystem_time()) {
            clearTotal_count();
        }
        return total_count;
    }

    public void setTotal_time(long total_time) {
        // Adds to the total: setTotal_time(5) twice on the same day gives 10.
        this.total_time += total_time;
    }

    public void setTotal_success_time(long total_success_time) {
        this.total_success_time += total_success_time;
    }

    public void setTotal_count(long total_count) {
        this.total_count += total_count;
    }

    public SchemaHostList getSchemaHostList() {
        return schemaHostList;
    }

    public boolean getIsExact() {
        return isExact;
    }

    /**
     * Set from android_switch_exact; only the value 1 gives true.
     */
    private boolean isExact = false;

    public void setExact(int exact) {
        this.isExact = exact == 1;
    }

    public long getExactTime() {
        return exactTime;
    }

    public void setExactTime(long exactTime) {
        this.exactTime = exactTime;
    }

    /**
     * Set from android_switch_exact_time; 0 until CDN config provides it.
     */
    private long exactTime = 0;

    /**
     * Returns the shared Timeout object, so later configureCDNData changes reach anyone holding
     * this reference.
     */
    public Timeout getCommonTimeout() {
        return this.commonTimeout;
    }

    public Timeout getSniffTimeout() {
        return this.sniffTimeout;
    }
}

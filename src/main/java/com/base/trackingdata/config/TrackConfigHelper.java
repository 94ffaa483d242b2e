/*
 * Converts tracking settings between TrackConfig objects and a JSON string kept in a
 * RemoteSDKConfig. Reading parses the stored string key by key and falls back to a complete
 * default config when the string is empty or not valid JSON. Writing serialises the same ten keys
 * and commits the result as one string. getLocalConfig prefers the config already held by Track
 * and parses storage only when that is null.
 */
package com.base.trackingdata.config;

import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.TrackConstants;
import com.base.trackingdata.storage.presistent.RemoteSDKConfig;

import org.json.JSONObject;

public class TrackConfigHelper {
    /**
     * 获取默认配置信息
     */
    private static TrackConfig defaultConfig() {
        // Repeats the TrackConfig field initialisers explicitly, so a changed default has to be
        // edited in both places to stay consistent.
        TrackConfig defaultConfig = new TrackConfig();
        defaultConfig.setBatch_count(TrackConstants.BACHCOUNT);
        defaultConfig.setCache_threshold("20");
        defaultConfig.setInterval("10");
        defaultConfig.setLocal_factor("2");
        defaultConfig.setLog_enable("true");
        defaultConfig.setLog_stale("10000");
        defaultConfig.setLog_level("1");
        defaultConfig.setMaxinterval("300");
        defaultConfig.setWifi_only("false");
        defaultConfig.setLocal_max_count("300000");
        return defaultConfig;
    }

    /**
     * 远程配置为空时返回默认配置
     *
     * @param remoteConfig
     */
    public static TrackConfig getRemoteTrackConfig(TrackConfig remoteConfig) {
        return remoteConfig == null ? defaultConfig() : remoteConfig;
    }

    /**
     * 将 json 字符串转换为 track 配置，为空或解析失败时返回默认配置
     *
     * @param jsonstring
     */
    public static TrackConfig toJsonConfig(String jsonstring) {
        try {
            // Null or empty input skips parsing and reaches the default return below.
            if (!TextUtils.isEmpty(jsonstring)) {
                JSONObject jsonObject = new JSONObject(jsonstring);
                TrackConfig remoteTrackConfig = new TrackConfig();
                // optString returns "" for a missing key, so a partial object yields blank fields
                // rather than defaults. For example, {"interval":"5"} gives interval "5" but
                // batchCount "".
                remoteTrackConfig.setBatch_count(jsonObject.optString("batchCount"));
                remoteTrackConfig.setCache_threshold(jsonObject.optString("cacheThreshold"));
                remoteTrackConfig.setInterval(jsonObject.optString("interval"));
                remoteTrackConfig.setLocal_factor(jsonObject.optString("localFactor"));
                remoteTrackConfig.setLog_enable(jsonObject.optString("logEnable"));
                remoteTrackConfig.setLog_stale(jsonObject.optString("logStale"));
                remoteTrackConfig.setLocal_max_count(jsonObject.optString("localMaxCount"));
                remoteTrackConfig.setWifi_only(jsonObject.optString("wifiOnly"));
                remoteTrackConfig.setLog_level(jsonObject.optString("logLevel"));
                remoteTrackConfig.setMaxinterval(jsonObject.optString("maxinterval"));
                return remoteTrackConfig;
            }
        } catch (Exception e) {
        }
        // Reached for empty input or when the JSON constructor throws on malformed text.
        return defaultConfig();
    }

    /**
     * 获取本地的配置信息
     *
     * @param remoteSDKConfig
     */
    public static TrackConfig getLocalConfig(RemoteSDKConfig remoteSDKConfig) {
        try {
            // remoteSDKConfig.get() is read only when Track holds no config. If remoteSDKConfig is
            // null at that point, the exception is caught and Track.getTrackConfig() is returned,
            // which may be null. The parsed result is returned, not stored in Track.
            return Track.getTrackConfig() == null ? toJsonConfig(remoteSDKConfig.get()) : Track.getTrackConfig();
        } catch (Exception e) {
        }
        return Track.getTrackConfig();
    }

    /**
     * 更新本地配置信息
     *
     * @param trackConfig
     * @param remoteSDKConfig
     */
    public static void updateLocalConfig(TrackConfig trackConfig, RemoteSDKConfig remoteSDKConfig) {
        // A null store, or a null config below, makes the call a no-op.
        if (remoteSDKConfig == null) {
            return;
        }
        if (trackConfig != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // org.json's put with a null value removes the key, so a null field is omitted
                // here and later reads back as "" through optString.
                jsonObject.put("logEnable", trackConfig.getLog_enable());
                jsonObject.put("wifiOnly", trackConfig.getWifi_only());
                jsonObject.put("interval", trackConfig.getInterval());
                jsonObject.put("maxinterval", trackConfig.getMaxinterval());
                jsonObject.put("batchCount", trackConfig.getBatch_count());
                jsonObject.put("logStale", trackConfig.getLog_stale());
                jsonObject.put("logLevel", trackConfig.getLog_level());
                jsonObject.put("cacheThreshold", trackConfig.getCache_threshold());
                jsonObject.put("localFactor", trackConfig.getLocal_factor());
                jsonObject.put("localMaxCount", trackConfig.getLocal_max_count());
                // Replaces the stored string with the full object; any exception is swallowed,
                // leaving storage as it was.
                remoteSDKConfig.commit(jsonObject.toString());
            } catch (Exception e) {

            }
        }
    }

}

/*
 * Serializable holder for tracking settings, each stored as a string. The initial values match
 * those set in TrackConfigHelper.defaultConfig, so a freshly constructed instance already carries
 * the defaults. Parsed values replace these whole, including with empty strings.
 */
package com.base.trackingdata.config;

import com.base.trackingdata.constants.TrackConstants;

import java.io.Serializable;

public class TrackConfig  implements Serializable {
    /**
     * Flags and numbers are plain strings with no validation, so any value, including "" or null,
     * can be stored and read back as is.
     */
    private  String logEnable = "true";
    private  String wifiOnly = "false";
    private  String interval = "10";
    private  String maxinterval = "300";
    /**
     * Defaults to the same TrackConstants.BACHCOUNT constant that TrackConfigHelper.defaultConfig
     * uses.
     */
    private  String batchCount = TrackConstants.BACHCOUNT;
    private  String logStale = "10000";
    private  String logLevel = "1";
    private  String cacheThreshold = "20";
    private  String localFactor = "2";
    private  String localMaxCount = "300000";


    /**
     * Accessors use snake_case names, while the JSON keys read and written by TrackConfigHelper
     * are camelCase and hard-coded there, so renaming either side does not change stored data.
     */
    public String getLog_enable() {
        return logEnable;
    }

    public void setLog_enable(String log_enable) {
        this.logEnable = log_enable;
    }

    public String getWifi_only() {
        return wifiOnly;
    }

    public void setWifi_only(String wifi_only) {
        this.wifiOnly = wifi_only;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getMaxinterval() {
        return maxinterval;
    }

    public void setMaxinterval(String maxinterval) {
        this.maxinterval = maxinterval;
    }

    public String getBatch_count() {
        return batchCount;
    }

    public void setBatch_count(String batch_count) {
        this.batchCount = batch_count;
    }

    public String getLog_stale() {
        return logStale;
    }

    public void setLog_stale(String log_stale) {
        this.logStale = log_stale;
    }

    public String getLog_level() {
        return logLevel;
    }

    public void setLog_level(String log_level) {
        this.logLevel = log_level;
    }

    public String getCache_threshold() {
        return cacheThreshold;
    }

    public void setCache_threshold(String cache_threshold) {
        this.cacheThreshold = cache_threshold;
    }

    public String getLocal_factor() {
        return localFactor;
    }

    public void setLocal_factor(String local_factor) {
        this.localFactor = local_factor;
    }

    public String getLocal_max_count() {
        return localMaxCount;
    }

    public void setLocal_max_count(String local_max_count) {
        this.localMaxCount = local_max_count;
    }
}

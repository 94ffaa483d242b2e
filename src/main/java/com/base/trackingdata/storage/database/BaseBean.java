/*
 * Mutable record for one tracking event, mirroring one row of the BaseBean table; DataBaseManager
 * writes its fields in a fixed column order and rebuilds instances from cursors through the
 * setters.
 */
package com.base.trackingdata.storage.database;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * Description : 数据库存储
 */
public class BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Persisted as 1 or 0 in the is_focus column and read back as true only when the stored value
     * is 1.
     */
    public boolean is_focus = false;
    /**
     * Stored in the Uploaded column by insert, but insertBatch always stores 0; DataBaseManager's
     * update methods set the column to 1 in the table without touching this object.
     */
    public boolean Uploaded = false;
    /**
     * Filled from the auto-assigned _logid only when a row is read back; update(List) and
     * delete(List) match rows by it, so a never-read bean's 0 matches no row.
     */
    public int logid;
    /**
     * Not written to or read from the table by DataBaseManager.
     */
    public String isWrite = "write";
    /**
     * update(BaseBean) matches rows on eventId together with logTime, and queryLatestBean looks
     * rows up by eventId.
     */
    public String eventId;
    public String trackDetail;
    /**
     * Every list query orders rows by this value, and updateExpired compares it against a cutoff,
     * so it must use the same unit everywhere it is set.
     */
    public long logTime;         // 日志打印时间
    public String logType;
    /**
     * Has no getter or setter; DataBaseManager reads and writes the field directly.
     */
    public String user_id;
    public String deviceInfo;
    public String app_id;
    /**
     * query(int, String) filters unuploaded rows by this value.
     */
    public String logLevel;
    public String trace_id;
    public String server_id;
    public String game_id;
    public String model_name;
    public String pageName;
    public String sdk_ver;
    public int trackSn;

    public BaseBean() {
    }

    public int getLogid() {
        return logid;
    }

    public void setLogid(int logid) {
        this.logid = logid;
    }

    public String getIsWrite() {
        return isWrite;
    }

    public void setIsWrite(String isWrite) {
        this.isWrite = isWrite;
    }

    public boolean isIs_focus() {
        return is_focus;
    }

    public void setIs_focus(boolean is_focus) {
        this.is_focus = is_focus;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public boolean isUploaded() {
        return Uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.Uploaded = uploaded;
    }

    public String getTrackDetail() {
        return trackDetail;
    }

    public void setTrackDetail(String trackDetail) {
        this.trackDetail = trackDetail;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public long getLogTime() {
        return logTime;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getTrackSn() {
        return trackSn;
    }

    public void setTrackSn(int trackSn) {
        this.trackSn = trackSn;
    }
}

/*
 * Serializable bean that describes one tracking event. It holds a set of string labels, a log
 * time, two boolean flags, and three string maps for common device data, system data and extension
 * attributes. It only stores values and performs no validation.
 */
package com.base.trackingdata.model;

import java.io.Serializable;
import java.util.Map;

public class TrackModel implements Serializable {

    /**
     * Each String field starts as an empty string, so its getter returns null only if null was
     * passed to the setter. The three maps have no initializer and start as null.
     */
    private String type = "";//埋点类型
    private Map<String,String> commonDeviceInfo;//公共埋点信息
    private Map<String,String> allSystemDeviceInfo;//系统需要上报的数据
    private Map<String,String> extension;//扩展属性

    /**
     * The write flag is true unless setWrite(false) is called, while the force flag below has no
     * initializer and starts false.
     */
    private boolean isWrite = true;//是否写入本地
    /**
     * logTime has no initializer, so it stays 0 until setLogTime runs; this class never fills in
     * the current time itself.
     */
    private long logTime; //日志产生的时间
    private String page_name = "";//页面名称
    private String event_id = "";//埋点事件id
    private String trackType = "";//点击类型
    private String logLevel = "";//日志等级
    private String model_name = "";//模型名称

    private boolean isForce;//强制上报数据
    private String title = "";//标题
    private String url = "";//url

    public Map<String,String> getAllSystemDeviceInfo() {
        return allSystemDeviceInfo;
    }
    public Map<String,String> getCommonDeviceInfo() {
        return commonDeviceInfo;
    }
    public String getEvent_id() {
        return event_id;
    }
    public Map<String,String> getExtension() {
        return extension;
    }
    public String getLogLevel() {
        return logLevel;
    }
    public long getLogTime() {
        return logTime;
    }
    public String getModel_name() {
        return model_name;
    }
    public String getPage_name() {
        return page_name;
    }
    public String getTitle() {
        return title;
    }
    public String getTrackType() {
        return trackType;
    }
    public String getType() {
        return type;
    }
    public String getUrl() {
        return url;
    }
    /**
     * The boolean accessors follow the is/set form, with the field's "is" prefix dropped from the
     * setter names: isForce pairs with setForce, and isWrite pairs with setWrite.
     */
    public boolean isForce() {
        return isForce;
    }
    public boolean isWrite() {
        return isWrite;
    }

    public void setAllSystemDeviceInfo(Map<String,String> allSystemDeviceInfo) {
        this.allSystemDeviceInfo = allSystemDeviceInfo;
    }
    public void setCommonDeviceInfo(Map<String,String> commonDeviceInfo) {
        this.commonDeviceInfo = commonDeviceInfo;
    }
    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }
    public void setExtension(Map<String,String> extension) {
        this.extension = extension;
    }
    public void setForce(boolean force) {
        isForce = force;
    }
    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }
    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }
    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }
    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setWrite(boolean write) {
        isWrite = write;
    }
}

/*
 * Mutable, cloneable record of one data-report payload, combining device fields, user and game
 * ids, buvids, timing and counters. Every field except id carries RequestParamsField. The
 * constructor copies the SDK version, environment, interval and both buvids from PreDefined.
 * login_uuid, client_request_uuid and report_time are filled by their new* methods. client_count
 * rises through clientCountIncrease until newLogin_uuid resets it.
 */
package com.android.data.sdk.domain.model;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.domain.interfaces.RequestParamsField;

import java.util.Locale;
import java.util.UUID;

public class DataUpModel implements Cloneable {
    /**
     * The only field with no RequestParamsField mark.
     */
    private int id;

    /* 年龄段 */
    @RequestParamsField()
    private String age;

    /* 游戏ID */
    @RequestParamsField()
    private String app_id;

    @RequestParamsField()
    /* 签名用的key */
    private String appkey;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    /* 渠道 */
    @RequestParamsField()
    private String channel_id;

    /* 业务日志类型 */
    @RequestParamsField()
    private int sdk_log_type = 1;

    /**
     * The default "0" survives only when the constructor gets a null context; otherwise
     * getSdkVersion() replaces it.
     */
    @RequestParamsField()
    /* SDK版本号 */
    private String sdk_ver = "0";

    @RequestParamsField()
    /* 游戏当前运行游戏的商户ID */
    private String merchant_id;

    /**
     * Field initializers run before this body, so with a non-null context the five copied values
     * replace defaults such as interval_time's 120000. With a null context, sdk_ver stays "0",
     * interval_time stays 120000 and current_env stays 0.
     */
    public DataUpModel(PreDefined context){
        if (null != context){
            this.sdk_ver = context.getSdkVersion();
            this.current_env = context.getEnv();
            this.interval_time = context.getIntervalTime();
            this.old_buvid = context.getOldBuvid();
            this.cur_buvid = context.getCurBuvid();
        }
    }

    /**
     * Defaults to 0 until setNet; DeviceInfoModel produces the codes 4 and 5 for this value.
     */
    @RequestParamsField()
    /* 网络类型 */
    private int net;

    /**
     * 运营商
     * enum Operator{
     * MOBILE("1"),
     * UNICOM("2"),
     * TELCOM("3"),
     * UNKNOWN("5");
     * }
     */
    @RequestParamsField()
    private int operators;

    /* 手机型号 */
    @RequestParamsField()
    private String model;

    /* os版本 */
    @RequestParamsField()
    private String pf_ver;

    /* 设备号 */
    @RequestParamsField()
    private String udid;

    /**
     * Defaults to 3, the same value DeviceInfoModel.handerDevice sets.
     */
    @RequestParamsField()
    /* PF */
    private int platform = 3;

    /**
     * Starts at 0, goes up by one per clientCountIncrease call, and is reset to 0 by
     * newLogin_uuid; setClient_count overwrites it directly.
     */
    @RequestParamsField()

    /* 客户端请求次数(请求服务端次数, 计数 累加) */
    private long client_count = 0;

    /* 用户ID */
    @RequestParamsField()
    private String uid;

    @RequestParamsField()
    /* 服务器ID */
    private String server_id;

    @RequestParamsField()
    /* 屏幕DP */
    private String dp;

    /**
     * Defaults to "0", the same value DeviceInfoModel assigns to idfa.
     */
    @RequestParamsField()
    private String idfa = "0";

    @RequestParamsField()
    /* 当前buvid */
    private String cur_buvid;

    @RequestParamsField()
    /* 应用版本号 */
    private String ver;

    @RequestParamsField()
    /* 应用版本code */
    private String version_code;

    /**
     * Defaults to "heartbeat" until setAction_name changes it.
     */
    @RequestParamsField()
    private String action_name = "heartbeat";

    /**
     * 2 * 60 * 1000 = 120000; this default is kept only when no context is passed.
     */
    @RequestParamsField()
    /* 请求发送上报的时间间隔 */
    private long interval_time = 2 * 60 * 1000;

    @RequestParamsField()
    /* 登录UUID */
    private String login_uuid;

    @RequestParamsField()
    /* 历史buvid */
    private String old_buvid;

    @RequestParamsField()
    /* 请求数据上报UUID */
    private String client_request_uuid;

    @RequestParamsField()
    /* 上报时间 */
    private String report_time;

    /**
     * Defaults to true; getReal_time and isReal_time both return it.
     */
    @RequestParamsField()
    private boolean real_time = true;

    @RequestParamsField()
    /* 当前环境 */
    private int current_env;

    /**
     * The three totals default to empty strings, not null.
     */
    @RequestParamsField()
    private String total_time = "";

    @RequestParamsField()
    private String total_success_time = "";

    @RequestParamsField()
    private String total_count = "";

    /**
     * Adds one per call; only newLogin_uuid or setClient_count bring the count back down.
     */
    public void clientCountIncrease() {
        client_count++;
    }

    public String getAction_name() {
        return action_name;
    }

    public String getAge() {
        return age;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public long getClient_count() {
        return client_count;
    }

    public String getClient_request_uuid() {
        return client_request_uuid;
    }

    public String getCur_buvid() {
        return cur_buvid;
    }

    public int getCurrent_env() {
        return current_env;
    }

    public String getDp() {
        return dp;
    }

    public int getId() {
        return id;
    }

    public String getIdfa() {
        return idfa;
    }

    public long getInterval_time() {
        return interval_time;
    }

    public String getLogin_uuid() {
        return login_uuid;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getModel() {
        return model;
    }

    public int getNet() {
        return net;
    }

    public String getOld_buvid() {
        return old_buvid;
    }

    public int getOperators() {
        return operators;
    }

    public String getPf_ver() {
        return pf_ver;
    }

    public int getPlatform() {
        return platform;
    }

    public boolean getReal_time() {
        return real_time;
    }

    public String getReport_time() {
        return report_time;
    }

    public int getSdk_log_type() {
        return sdk_log_type;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getTotal_success_time() {
        return total_success_time;
    }

    public String getTotal_time() {
        return total_time;
    }

    public String getUdid() {
        return udid;
    }

    public String getUid() {
        return uid;
    }

    public String getVer() {
        return ver;
    }

    public String getVersion_code() {
        return version_code;
    }

    public boolean isReal_time() {
        return real_time;
    }

    /**
     * Starts a new login session id, a random UUID in upper case, and resets client_count to 0 so
     * counts restart with each login. The UUID text holds only hex digits and dashes, so the
     * default Locale does not change the result.
     */
    public void newLogin_uuid() {
        this.login_uuid = UUID.randomUUID().toString().toUpperCase(Locale.getDefault());
        this.client_count = 0;
    }

    /**
     * Stores the current epoch time in milliseconds as a decimal string.
     */
    public void newReport_time() {
        this.report_time = String.valueOf(System.currentTimeMillis());
    }

    /**
     * New random upper-case UUID for each report request; unlike newLogin_uuid, it leaves
     * client_count alone.
     */
    public void newRequest_uuid() {
        this.client_request_uuid = UUID.randomUUID().toString().toUpperCase(Locale.getDefault());
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setClient_count(long client_count) {
        this.client_count = client_count;
    }

    public void setClient_request_uuid(String client_request_uuid) {
        this.client_request_uuid = client_request_uuid;
    }

    public void setCur_buvid(String cur_buvid) {
        this.cur_buvid = cur_buvid;
    }

    public void setCurrent_env(int current_env) {
        this.current_env = current_env;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setInterval_time(long interval_time) {
        this.interval_time = interval_time;
    }

    public void setLogin_uuid(String login_uuid) {
        this.login_uuid = login_uuid;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNet(int net) {
        this.net = net;
    }

    public void setOld_buvid(String old_buvid) {
        this.old_buvid = old_buvid;
    }

    public void setOperators(int operators) {
        this.operators = operators;
    }

    public void setPf_ver(String pf_ver) {
        this.pf_ver = pf_ver;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setReal_time(boolean real_time) {
        this.real_time = real_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public void setSdk_log_type(int sdk_log_type) {
        this.sdk_log_type = sdk_log_type;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setTotal_success_time(String total_success_time) {
        this.total_success_time = total_success_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    /**
     * Shallow copy through Object.clone; all fields are primitives or Strings, so the copy shares
     * only String references. Object.clone does not throw CloneNotSupportedException for a class
     * that implements Cloneable.
     */
    @Override
    public DataUpModel clone() throws CloneNotSupportedException {
        return (DataUpModel)super.clone();
    }
}

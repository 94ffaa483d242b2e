/*
 * Serializable holder for the app id, signing key, age, uid, server id and merchant id, with plain
 * getters and setters and no validation. Every field except appkey carries a NeedField mark: age
 * has isNeed 1, and the other four have isNeed 2. Fields that are never set stay null.
 */
package com.android.data.sdk.domain.model;

import com.android.data.sdk.domain.interfaces.NeedField;

import java.io.Serializable;

public class DataParamsModel implements Serializable {
    /* 游戏ID */
    @NeedField(isNeed = 2)
    private String app_id;
    /* 签名用的key */
    private String appkey;
    /* 年龄段 */
    @NeedField(isNeed = 1)
    private String age;
    /* 用户ID */
    @NeedField(isNeed = 2)
    private String uid;
    /* 服务器ID */
    @NeedField(isNeed = 2)
    private String server_id;
    /* 商户ID */
    @NeedField(isNeed = 2)
    private String merchant_id;

    public String getAge() {
        return age;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    /**
     * appkey is the one field here with no NeedField mark.
     */
    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

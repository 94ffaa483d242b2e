/*
 * Shared string constants: the UTF-8 charset, the User-Agent that GeneralInterface puts on every
 * request, keys for red-point state, field names and code values of the unified callback payload,
 * a service path, result flags and log levels. All are compile-time constants, so Java copies
 * their values into each class that uses them, and after changing a value every user must be
 * recompiled.
 */
package com.gs.general.base.constants;

/**
 * @title 常用字段
 */
public class Constants {
    /**
     * 字符集
     */
    public static final String CHARSET = "UTF-8";
    /**
     *  request请求userAgent
     */
    public static final String USER_AGENT = "Mozilla/5.0 ObraTix";
    /**
     * 红点已经被点击过
     */
    public static final String KEY_RED_POINT_CLICKED = "key_live_red_point_clicked";
    /**
     * 首页红点展示的ID
     */
    public static final String KEY_SHOW_RED_POINT_ID = "key_live_show_red_point_id";
    /**
     * 活动页红点
     */
    public static final String KEY_CAMPAIGN_PAGE_RED_POINT = "key_campaign_page_red_point_";
    /**
     * 公众化接口回调（统一）code字段
     */
    public static final String PUBLIC_CALLBACK_CODE = "code";
    /**
     * 公众化接口回调（统一）code字段==0成功
     */
    public static final String PUBLIC_CALLBACK_CODE_0 = "0";
    /**
     * 公众化接口回调（统一）code字段==1失败
     */
    public static final String PUBLIC_CALLBACK_CODE_1 = "1";
    /**
     * 公众化接口回调（统一）code字段==-1失败
     */
    public static final String PUBLIC_CALLBACK_CODE_f1 = "-1";
    /**
     * 公众化接口回调（统一）message字段
     */
    public static final String PUBLIC_CALLBACK_MESSAGE = "message";
    /**
     * 公众化接口回调（统一）data字段
     */
    public static final String PUBLIC_CALLBACK_DATA = "data";
    /**
     * 通用--支付失败
     */
    public static final String PUBLIC_PAY_FAILED = "1000";
    /**
     * 接口返回用户取消登录
     */
    public static final String PUBLIC_USER_CANCEL_LOGIN = "6002";
    /**
     * 公众化result字段
     */
    public static final String PUBLIC_CALLBACK_RESULT = "result";
    /**
     * 服务地址
     */
    public static final String BLIVE_SERVICE = "/gs_live/BLiveService";
    /**
     * Flags are the strings "1" and "0", so compare them with equals rather than treating them as
     * booleans.
     */
    public static final String RESULT_YES = "1";
    public static final String RESULT_NO = "0";

    /**
     * Levels are the strings "1" to "3" in rising order; parse them before comparing order.
     */
    public static final String LOG_LEVEL_DISPENSABLE = "1";
    public static final String LOG_LEVEL_NORMAL = "2";
    public static final String LOG_LEVEL_IMPORTANT = "3";

}

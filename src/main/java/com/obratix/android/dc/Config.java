/*
 * Holds the data SDK's default settings as static fields: host lists for the realtime API and the
 * SDK app API, a hot-config CDN address, reporting endpoints, the SDK version and environment
 * code, upload intervals taken from ConstantTime, and the service and activity classes the SDK
 * uses. The public fields are not final, so other code can replace them at runtime. Fields without
 * a modifier are reachable only from inside com.obratix.android.dc.
 */
package com.obratix.android.dc;

import com.android.data.sdk.constant.ConstantTime;
import com.obratix.android.dc.activity.BSGameAntiIndulegnceActivity;
import com.obratix.android.dc.service.DcUpService;

/**
 * 建议使用prop文件 管理所有配置
 */

public class Config {
    /**
     * 中台API全局接入域名
     */
    public static String[] HTTP_LIST = {
            "http://line3-realtime-api.biligame.net",
            "http://line1-realtime-api.biligame.net"
    };
    /**
     * Lists the same hosts in the same order as HTTP_LIST, over HTTPS.
     */
    public static String[] HTTPS_LIST = {
            "https://line3-realtime-api.biligame.net",
            "https://line1-realtime-api.biligame.net"
    };

    /**
     * CDN 热更新URL
     */
    public static String CDN_URL = "https://static.biligame.net/gamesdk/dataSdkHotConfig.json";

    /**
     * 默认需要提取跳转的app包 如果是一拖二 请把原本的一拖二配置 放入进来
     */
    static String DEFAULT_RELATIVE_APPS = "[" +
            "\"tv.danmaku.bili\"," +
            "\"com.bilibili.qing\"," +
            "\"com.bilibili.comic\"" +
            "]";

    /**
     * Both reporting base addresses end with a slash. The second uses HTTPS on a different domain.
     */
    static String GAME_INFO_URL = "http://game-infoc.biligame.com/";
    static String GAME_INFO_URL_NET = "https://gameinfoc.biligame.net/";
    /**
     * Hosts here are ordered line1 then line3, the reverse of HTTP_LIST.
     */
    public static String[] GAMESDK_FREE_DATA_URL = {
            "http://line1-sdk-app-api.biligame.net",
            "http://line3-sdk-app-api.biligame.net"
    };
    /**
     * HTTPS counterpart of GAMESDK_FREE_DATA_URL, with the same hosts in the same order.
     */
    public static String[] GAMESDK_FREE_DATA_SECURE_URL = {
            "https://line1-sdk-app-api.biligame.net",
            "https://line3-sdk-app-api.biligame.net"
    };

    /** 上传到中台的SDK版本*/
    static String SDK_VERSION = "3.3.18";
    /**
     * 环境变量 1:Test环境
     * 2:Pre环境
     * 3:线上环境
     */
    static int CURRENT_ENV = 3;
    /**
     * 实时上传时间隔
     */
    static long INTERVAL_TIME = ConstantTime.DEFAULT_TIME_INTERVAL;
    /**
     * 最短间隔时间
     */
    static long MINIMUM_INTERVAL_TIME = ConstantTime.MINIMUM_TIME_INTERVAL;


    /** SDK 用到的后台服务*/
    static Class<?> SERVICE_CLASS = DcUpService.class;
    /**SDK 防沉迷Activity*/
    static Class<?> ACTIVITY1_CLASS = BSGameAntiIndulegnceActivity.class;

    /** 用来获取渠道的meta名*/
    static String UO_META_CHANNEL_ID_NAME = "BILIGAME_CHANNELID";
}

package com.gs.general.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用配置
 */
public class GSBaseConfig {
    /**
     * 用户ID
     */
    public static String userId;
    /**
     * 渠道ID
     */
    public static String channelId;
    /**
     * 用户的AccessToken
     */
    public static String accessToken;
    /**
     * 用户名
     */
    public static String userName;
    /**
     * 游戏ID
     */
    public static String gameId;
    /**
     * 登录类型
     */
    public static String loginType;
    /**
     * GP API 地址列表
     */
    public static List<String> GPAPI_LIST = new ArrayList<>();
    /**
     * 应用Key
     */
    public static String appKey;
}

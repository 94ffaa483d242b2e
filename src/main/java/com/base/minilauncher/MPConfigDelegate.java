package com.base.minilauncher;

import java.util.ArrayList;

/**
 * Supplies all per-game values that MPLauncher and MPConfigManager read while requesting config
 * and launching.
 */
public interface MPConfigDelegate {
    /**
     * 游戏唯一标志，给第三方的 APP_ID
     * @return 游戏 ID
     */
    String getGameId();

    /**
     * 渠道ID
     * @return 渠道 ID
     */
    String getChannelId();

    /**
     * 获取渠道厂商ID，取不到为空
     * @return 渠道厂商 ID
     */
    String getCpId();

    /**
     * SDK 版本号，例如3.2.0
     * @return SDK 版本号
     */
    String getSdkVersion();

    /**
     * 小程序配置请求 URL
     * @return 配置请求 URL
     */
    ArrayList<String> getConfigRequestUrl();

    /**
     * 小程序配置请求路径
     * @return 路径
     */
    String getConfigRequestPath();

    /**
     * APP_KEY
     * @return AppKey
     */
    String getAppKey();

    /**
     * 合作游戏开发者小程序源ID
     * @return 开发者小程序源ID
     */
    String getMiniProgramAppId();

    /**
     * 小程序路径
     * @return 路径
     */
    String getMiniProgramPath();

    /**
     * 获取小程序类型
     * @return 小程序类型
     */
    int getMiniProgramType();
}

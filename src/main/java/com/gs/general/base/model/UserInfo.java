/*
 * Serializable user record with ID, name, access token and login type. The no-arg constructor
 * leaves all four null, while the other sets each field directly.
 */
package com.gs.general.base.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

    // 登录方式 微信登录
    public static final String WECHAT_LOGIN = "10";

    public String userId;
    public String userName;
    public String accessToken;
    public String loginType;

    public UserInfo() {}

    public UserInfo(String userId, String userName, String accessToken, String loginType) {
        this.userId = userId;
        this.userName = userName;
        this.accessToken = accessToken;
        this.loginType = loginType;
    }
}

/*
 * Single-method interface that supplies a UserInfo when asked.
 */
package com.gs.general.base.interfaces;

import com.gs.general.base.model.UserInfo;

public interface UserInfoProvider {

    /**
     * 提供用户信息
     */
    UserInfo provideUserInfo();
}

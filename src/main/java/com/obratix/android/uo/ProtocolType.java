package com.obratix.android.uo;

/**
 * 协议的类型
 */
public enum ProtocolType {

    //隐私协议
    PRIVACY_PROTOCOL,
    /**
    用户协议
    */
    USER_PROTOCOL,
    /**
     * 注销协议
     */
    UNREGISTER_ACCOUNT
}

/*
 * Pairs an integer error code with a message; the constants are negative and grouped by hundreds,
 * with init and login in -1xx, payment in -2xx, verification in -3xx and license in -4xx.
 */
package com.obratix.android.uo;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * Holds a code and a message; the constants below list the codes that ObraTixErrorCode produces.
 */
public class ObraTixError {

    /**
     * Passed to PatchProxy in getErrorMessage, the only proxied method here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 初始化失败
     */
    public static final int INIT_FAILED = -101;

    /**
     * 未初始化SDK
     */
    public static final int INIT_NOT = -102;

    /**
     * 取消登录
     */
    public static final int LOGIN_CANCELLED = -103;

    /**
     * 登录失败
     */
    public static final int LOGIN_FAILED = -104;

    /**
     * 登录窗口已关闭
     */
    public static final int LOGIN_CLOSED = -105;

    /**
     * 支付失败，订单创建失败
     */
    public static final int PAY_ERROR_ORDER_FAILED = -201;

    /**
     * 支付取消
     */
    public static final int PAY_ERROR_CANCELLED = -202;

    /**
     * 支付失败
     */
    public static final int PAY_ERROR_FAILED = -203;


    /**
     * 防沉迷验证错误码
     */
    public static final int ANTIADDICTION_ERROR_FAILED = -301;


    /**
     * 实名验证错误码
     */
    public static final int REALNAMEREG_ERROR_FAILED = -302;
    /**
     * 版号错误码
     */
    public static final int LICENSE_FAILED = -401;

    private int errorCode;
    private String errorMessage;

    /**
     * Leaves the code at 0 and the message null until the setters run.
     */
    public ObraTixError() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Its own body never returns null: a null or empty message is replaced by "" and stored back,
     * so later reads of the field see "" too.
     */
    public String getErrorMessage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2674, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "";
        }
        return errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Stores the message as given, null included; getErrorMessage normalises it on read.
     */
    public ObraTixError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }


}

/*
 * Builds the ObraTixError values reported for init, login, payment and verification failures. Each
 * static factory creates a new object on every call, after first offering the call to PatchProxy
 * and returning the proxied result when supported. The overloads that take an errorCode put it
 * only into the message; in their own bodies, the error's code is the matching constant from
 * ObraTixError.
 */
package com.obratix.android.uo;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public abstract class ObraTixErrorCode {
    /**
     * Shared by all factories; each passes its own numeric argument alongside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化失败
     */
    public static ObraTixError initFailed() {
        // When the proxy handles the call, its result is returned and no new error is built; the
        // same guard starts every factory.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2676, new Class[0], ObraTixError.class);
        if (proxyResult.isSupported) {
            return (ObraTixError) proxyResult.result;
        }
        return new ObraTixError(ObraTixError.INIT_FAILED, "初始化失败");
    }

    /**
     * 未初始化SDK
     */
    public static ObraTixError notInit() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2675, new Class[0], ObraTixError.class);
        if (proxyResult.isSupported) {
            return (ObraTixError) proxyResult.result;
        }
        return new ObraTixError(ObraTixError.INIT_NOT, "未初始化SDK");
    }

    /**
     * 登录取消
     */
    public static ObraTixError loginCancelled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2677, new Class[0], ObraTixError.class);
        if (proxyResult.isSupported) {
            return (ObraTixError) proxyResult.result;
        }
        // Code -103, the value of LOGIN_CANCELLED.
        return new ObraTixError(ObraTixError.LOGIN_CANCELLED, "取消登录");
    }

    /**
     * 登录失败
     */
    public static ObraTixError loginFailed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2678, new Class[0], ObraTixError.class);
        if (proxyResult.isSupported) {
            return (ObraTixError) proxyResult.result;
        }
        return new ObraTixError(ObraTixError.LOGIN_FAILED, "登录失败");
    }

    /**
     * 登录失败
     */
    public static ObraTixError loginFailed(int errorCode, String errorMsg) {
        // The int is boxed into the argument array so that PatchProxy receives Object values.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, null, changeQuickRedirect, true, 2679, new Class[]{Integer.TYPE, String.class}, ObraTixError.class);
        if (proxyResult.isSupported) {
            return (ObraTixError) proxyResult.result;
        }
        // The message is errorMsg followed directly by the code in parentheses: loginFailed(500,
        // "timeout") gives code -104 and message "timeout(500)"; a null errorMsg produces
        // "null(500)" through string concatenation.
        return new ObraTixError(ObraTixError.LOGIN_FAILED, errorMsg + "(" + errorCode + ")");
    }

    /**
     * 登录失败
     */
    public static ObraTixError loginFailed(int errorCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(errorCode)}, null, changeQuickRedirect, true, 2680, new Class[]{Integer.TYPE}, ObraTixError.class);
        if (proxyResult.isSupported) {
            return (ObraTixError) proxyResult.result;
        }
        // Appends the caller's code to the fixed login-failure text; errorCode 7 ends the message
        // in "(7)".
        return new ObraTixError(ObraTixError.LOGIN_FAILED, "登录失败(" + errorCode + ")");
    }

    /**
     * 支付取消
     */
    public static ObraTixError payCancelled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2681, new Class[0], ObraTixError.class);
        if (proxyResult.isSupported) {
            return (ObraTixError) proxyResult.result;
        }
        // The literal -202 equals PAY_ERROR_CANCELLED.
        return new ObraTixError(-202, "支付取消");
    }

    /**
     * 支付失败
     */
    public static ObraTixError payFailed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2682, new Class[0], ObraTixError.class);
        if (proxyResult.isSupported) {
            return (ObraTixError) proxyResult.result;
        }
        // The literal -203 equals PAY_ERROR_FAILED and is shared by all three payFailed overloads.
        return new ObraTixError(-203, "购买失败");
    }

    /**
     * 支付失败
     */
    public static ObraTixError payFailed(int errorCode, String errorMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, null, changeQuickRedirect, true, 2683, new Class[]{Integer.TYPE, String.class}, ObraTixError.class);
        if (proxyResult.isSupported) {
            return (ObraTixError) proxyResult.result;
        }
        // Unlike loginFailed, a space separates message and code: payFailed(7, "denied") gives
        // "denied (7)" under code -203.
        return new ObraTixError(-203, errorMsg + " (" + errorCode + ")");
    }

    /**
     * 支付失败
     */
    public static ObraTixError payFailed(int errorCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(errorCode)}, null, changeQuickRedirect, true, 2684, new Class[]{Integer.TYPE}, ObraTixError.class);
        if (proxyResult.isSupported) {
            return (ObraTixError) proxyResult.result;
        }
        // Same spacing rule: errorCode 42 ends the message in " (42)".
        return new ObraTixError(-203, "购买失败 (" + errorCode + ")");
    }

    /**
     * 防沉迷验证失败
     */
    public static ObraTixError antiAddictionFailed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2685, new Class[0], ObraTixError.class);
        if (proxyResult.isSupported) {
            return (ObraTixError) proxyResult.result;
        }
        // The literal -301 equals ANTIADDICTION_ERROR_FAILED.
        return new ObraTixError(-301, "防沉迷验证失败");
    }

    /**
     * 实名注册失败
     */
    public static ObraTixError realNameRegFailed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2686, new Class[0], ObraTixError.class);
        if (proxyResult.isSupported) {
            return (ObraTixError) proxyResult.result;
        }
        // The literal -302 equals REALNAMEREG_ERROR_FAILED; LICENSE_FAILED (-401) has no factory
        // in this class.
        return new ObraTixError(-302, "实名注册失败");
    }

}

/*
 * Defines named result codes and an exception that carries one in mCode alongside the usual
 * message.
 */
package com.obratix.android.uo.api;

import com.base.autopathbase.ChangeQuickRedirect;

public class ObraTixProxyApiException extends Exception {
    public static final int CODE_ACCOUNT_CLOSE_CANCEL = 500109;
    public static final int CODE_ACCOUNT_CLOSING = 500101;
    public static final int CODE_ACCOUNT_HAS_CLOSE = 500100;
    public static final int CODE_CLIENT_ERROR = -400;
    public static final int CODE_LOGIN_KICK_OUT = 86154;
    public static final int CODE_NO_NETWORK = -1;
    public static final int CODE_SERVER_ERROR = -500;
    public static final int CODE_SERVER_RESP_DATA_ERROR = -6000001;
    public static final int E_FAIL = 1;
    public static final int S_OK = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    /**
     * Constructors without an explicit code set it to 1, the value of E_FAIL. BSGameAuthOperation
     * sets -1, -400 or -500 for network, client and server failures.
     */
    public int mCode;

    /**
     * Returns the same fixed text whatever code is passed.
     */
    public static String getErrorMessage(int errorCode) {
        return "未知错误";
    }

    public ObraTixProxyApiException(String detailMessage) {
        super(detailMessage);
        this.mCode = 1;
    }

    /**
     * No message is set here, so getMessage returns null.
     */
    public ObraTixProxyApiException(int resultCode) {
        this.mCode = resultCode;
    }

    public ObraTixProxyApiException(Throwable throwable) {
        super(throwable);
        this.mCode = 1;
    }

    public ObraTixProxyApiException(int resultCode, String detailMessage) {
        super(detailMessage);
        this.mCode = resultCode;
    }
}

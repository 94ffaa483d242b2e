/*
 * Wraps any Throwable as an HttpException that carries a numeric error code and a display message.
 * handleException picks the code by testing the throwable's type in a fixed order. It chooses
 * between two fixed message strings: one for the timeout, connection and unknown-host cases, the
 * other for everything else. getMessage returns that message rather than the cause's, and an
 * HttpException passed in is rewrapped with its own message and code.
 */
package com.http.lib.exception;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class HttpException extends Exception {

    public static final int CODE_ERROR_UNKNOWN = 0;

    public static final int CODE_ERROR_CONNECTION = 1;

    public static final int CODE_ERROR_NULL_POINTER = 2;

    public static final int CODE_ERROR_SSL = 3;

    public static final int CODE_ERROR_CAST = 4;

    public static final int CODE_ERROR_PARSE = 5;

    public static final int CODE_ERROR_UNKNOWN_HOST = 6;

    public static final int CODE_ERROR_PARAMS_VERIFY_FAILED = 7;

    public static ChangeQuickRedirect changeQuickRedirect;

    public String errorMsg;
    public int errorCode;

    /**
     * This constructor leaves errorCode at its default 0, which equals CODE_ERROR_UNKNOWN.
     */
    public HttpException(Throwable e, String msg) {
        super(e);
        this.errorMsg = msg;
    }

    public HttpException(Throwable e, String msg, int errorCode) {
        super(e);
        this.errorMsg = msg;
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        // Returns the message given to the constructor, not the cause's message, so it is null
        // when msg was null.
        return errorMsg;
    }

    public static HttpException handleException(Throwable e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e},null,changeQuickRedirect,true, 4186,new Class[]{Throwable.class},HttpException.class);
        if(result.isSupported){
            return (HttpException)result.result;
        }
        HttpException apiException;

        // Re-wrapping keeps both the message and the error code.
        if (e instanceof HttpException) {
            HttpException hrExp=(HttpException)e;
            apiException = new HttpException(hrExp,hrExp.getMessage(),hrExp.getErrorCode());
        } else if (e instanceof SocketTimeoutException) {
            //请求超时
            apiException = new HttpException(e, "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5",CODE_ERROR_CONNECTION);
        } else if (e instanceof ConnectException) {
            apiException = new HttpException(e, "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5",CODE_ERROR_CONNECTION);
        } else if (e instanceof ConnectTimeoutException) {
            apiException = new HttpException(e, "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5",CODE_ERROR_CONNECTION);
        } else if (e instanceof UnknownHostException) {
            // An unknown host gets its own code, 6, but shares the network message with the
            // timeout and connection branches.
            apiException = new HttpException(e, "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5",CODE_ERROR_UNKNOWN_HOST);
        } else if (e instanceof NullPointerException) {
            apiException = new HttpException(e, "\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" , CODE_ERROR_NULL_POINTER);
        } else if (e instanceof SSLHandshakeException) {
            //证书验证错误
            apiException = new HttpException(e, "\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" , CODE_ERROR_SSL);
        } else if (e instanceof ClassCastException) {
            apiException = new HttpException(e, "\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" , CODE_ERROR_CAST);
            //类型转换错误
        } else if (e instanceof JSONException
                || e instanceof java.io.NotSerializableException
                || e instanceof ParseException) {
            // For example, a JSONException from a malformed body maps to CODE_ERROR_PARSE (5) with
            // the second message string.
            apiException = new HttpException(e, "\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" , CODE_ERROR_PARSE);
        } else if (e instanceof IllegalStateException
                || e instanceof IOException) {
            // This branch must stay after the ones above. SocketTimeoutException,
            // ConnectException, UnknownHostException, SSLHandshakeException and
            // NotSerializableException are all IOException subclasses, so testing IOException
            // earlier would send them to CODE_ERROR_UNKNOWN.
            apiException = new HttpException(e, "\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" , CODE_ERROR_UNKNOWN);
        } else {
            //未知错误
            apiException = new HttpException(e, "\u524d\u65b9\u62e5\u5835\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" , CODE_ERROR_UNKNOWN);
        }

        return apiException;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

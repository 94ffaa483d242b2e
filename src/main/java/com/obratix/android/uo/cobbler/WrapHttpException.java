/*
 * Wraps an HttpException in a subclass that copies its cause, message and error code and puts the
 * error code at the front of toString.
 */
package com.obratix.android.uo.cobbler;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.exception.HttpException;

import java.util.Locale;

public class WrapHttpException extends HttpException {

    public static ChangeQuickRedirect changeQuickRedirect;

    public WrapHttpException(HttpException httpException) {
        super(httpException.getCause(), httpException.getMessage(), httpException.getErrorCode());
    }

    public static HttpException wrap(HttpException httpException) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpException}, null, changeQuickRedirect, true, 3174, new Class[]{HttpException.class}, HttpException.class);
        if (proxy.isSupported) {
            return (HttpException) proxy.result;
        }
        // A null input comes back as null, so callers can wrap without checking first; every
        // non-null input gets a new wrapper with the same three fields.
        return httpException == null ? httpException : new WrapHttpException(httpException);
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3175, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For example, error code 404 gives "err_code:404, " followed by the parent's toString;
        // the default locale is used to format the number.
        return String.format(Locale.getDefault(), "err_code:%d, %s", Integer.valueOf(getErrorCode()), super.toString());
    }
}

/*
 * Reads a response body as a String. convertResponse forwards to convertResponse_2, which converts
 * the body through StringConvert and then closes the response.
 */
package com.http.lib.callback;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.convert.StringConvert;

import okhttp3.Response;

public class StringCallback extends AbsCallback<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String convertResponse_2(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4057, new Class[]{Response.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String convertResponse_2 = new StringConvert().convertResponse(response);
        // The close comes after the conversion because the body has to be read first. Once closed,
        // the response body cannot be read again, so any later code holding this Response will
        // find it closed.
        response.close();
        return convertResponse_2;
    }

    /**
     * Typed override that delegates to the String-returning variant.
     */
    @Override
    public String convertResponse(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4058, new Class[]{Response.class}, Object.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return convertResponse_2(response);
    }
}

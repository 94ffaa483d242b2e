/*
 * Parses a response into T by handing it to a new JsonConverter. The converter decides how the
 * body maps to T.
 */
package com.http.lib.callback;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.convert.JsonConverter;

import okhttp3.Response;

public class JsonCallback<T> extends AbsCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public T convertResponse(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4056, new Class[]{Response.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // A fresh converter is created for each response, so no converter state carries over
        // between calls.
        return new JsonConverter<T>().convertResponse(response);
    }
}

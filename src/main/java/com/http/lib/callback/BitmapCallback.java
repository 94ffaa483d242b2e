/*
 * Turns an OkHttp response into a Bitmap for the AbsCallback flow. convertResponse forwards to
 * convertResponse_2, which decodes the body's byte stream with BitmapFactory.
 */
package com.http.lib.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import okhttp3.Response;

public class BitmapCallback extends AbsCallback<Bitmap> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Bitmap convertResponse_2(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4054, new Class[]{Response.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // This path returns null and does not throw when the body is missing, when BitmapFactory
        // cannot decode the data, or when any exception occurs while reading. Callers must
        // therefore handle a null Bitmap.
        try {
            if (response.body() != null) {
                return BitmapFactory.decodeStream(response.body().byteStream());
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Typed override that delegates to the Bitmap-returning variant.
     */
    @Override
    public Bitmap convertResponse(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4055, new Class[]{Response.class}, Object.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        return convertResponse_2(response);
    }
}

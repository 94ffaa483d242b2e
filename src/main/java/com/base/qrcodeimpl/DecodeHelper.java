/*
 * Static entry points that wrap DecodePlusService to set up its OpenCV support and to decode an
 * image found by Uri. Each catches every Throwable inside its try block, so a failure there never
 * reaches the caller.
 */
package com.base.qrcodeimpl;

import android.content.Context;
import android.net.Uri;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.qrcodeimpl.zxing.util.CodeUriUtils;
import com.gs.decode.DecodePlusService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class DecodeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initOpenCV(Context context) {
        // When PatchProxy.proxy reports the call as supported, the body is skipped and the proxy's
        // handling stands in for it.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1786, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            DecodePlusService.initOpenCV(context);
        } catch (Throwable e) {
        }
    }

    public static String decodeWithBitmap(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 1787, new Class[]{Uri.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // The image at the Uri is first passed through CodeUriUtils.compressBitmap with the
            // req_width and req_height limits, and the resulting bitmap goes to the decoder.
            return DecodePlusService.decodeWithBitmap(CodeUriUtils.compressBitmap(uri, CodeUriUtils.req_width, CodeUriUtils.req_height));
        } catch (Throwable e) {
            // Any failure, including in loading the image, gives an empty string rather than null,
            // so a caller must treat "" as no result.
            return "";
        }
    }
}

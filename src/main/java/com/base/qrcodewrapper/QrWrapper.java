/*
 * Entry point for scanning and generating QR codes. Both methods check isQRCodeInside first, then
 * call the implementation layer. Failures are reported through the callback as QrException, not
 * thrown. scanQRCode hands the whole flow to QrcodeImpl, while encodeQRCode builds a Bitmap with
 * CodeUtils and returns it directly.
 */
package com.base.qrcodewrapper;

import android.app.Activity;
import android.graphics.Bitmap;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.qrcodeimpl.QrcodeImpl;
import com.base.qrcodeimpl.zxing.util.CodeUtils;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.ITrackData;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class QrWrapper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static  void scanQRCode(Activity activity ,
                                   QrConfig config,
                                   QrCodeInterceptor interceptor,
                                   IResultCallback<String> callback,
                                   ITrackData trackData) {
        // When the proxy reports isSupported, the scan is left entirely to it and nothing below
        // runs.
        if (PatchProxy.proxy(new Object[]{activity, config, interceptor, callback, trackData}, null, changeQuickRedirect,
                true, 2116,
                new Class[]{Activity.class, QrConfig.class, QrCodeInterceptor.class, IResultCallback.class,
                        ITrackData.class}, void.class).isSupported) {
            return;
        }
        // isQRCodeInside returns true unless the proxy overrides it, so this branch runs only in
        // that case.
        if (!isQRCodeInside()) {
            callback.onFailed(new QrException(QrException.QR_NOT_SUPPORT,"暂不支持该功能"));
            return;
        }
        // Any Throwable thrown during this call is reported as QR_UNKNOWN_ERROR, so the caller
        // sees failures through the callback only.
        try {
            QrcodeImpl.scanQRCode(activity, config, interceptor, callback, trackData);
        } catch (Throwable e) {
            callback.onFailed(new QrException(QrException.QR_UNKNOWN_ERROR,"未知错误"));
        }
    }


    /**
     * Returns null unless encoding succeeds. The callback runs synchronously, before the return.
     */
    public static Bitmap encodeQRCode(String content, int width, IResultCallback<String> callback) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{content, new Integer(width), callback}, null,
                changeQuickRedirect, true, 2115, new Class[]{String.class, int.class, IResultCallback.class}, Bitmap.class);
        if (patchResult.isSupported)
            return (Bitmap) patchResult.result;
        Bitmap bitmap = null;
        if (isQRCodeInside()) {
            try {
                bitmap = CodeUtils.createQRCode(content, width);
                // onSuccess is called only after createQRCode returns without throwing. If either
                // call throws, onFailed gets QR_UNKNOWN_ERROR.
                callback.onSuccess("编码成功");
            } catch (Throwable e) {
                callback.onFailed(new QrException(QrException.QR_UNKNOWN_ERROR,"未知错误"));
            }
        }else {
            callback.onFailed(new QrException(QrException.QR_NOT_SUPPORT,"暂不支持该功能"));
        }
        return bitmap;
    }
    private static boolean isQRCodeInside() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2117,
                new Class[0], boolean.class);
        if (patchResult.isSupported)
            return (Boolean) patchResult.result;
        // Without a proxy override, support is always reported.
        return true;
    }

}

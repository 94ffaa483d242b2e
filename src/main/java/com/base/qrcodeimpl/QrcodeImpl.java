/*
 * Public entry to QR scanning: it checks the host activity, fills in a default look when no
 * QrConfig is given, and hands everything to CaptureActivity.setConfigAndStart, which launches the
 * scanning screen. The short overload passes null for both the config and the interceptor, so it
 * always gets the default look.
 */
package com.base.qrcodeimpl;

import android.app.Activity;
import android.graphics.Color;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.qrcodeimpl.zxing.CaptureActivity;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.ITrackData;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * @Description: 扫码
 */
public class QrcodeImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void scanQRCode(Activity activity,IResultCallback<String> resultCallback,ITrackData trackData) {
        if (PatchProxy.proxy(new Object[]{activity,resultCallback,trackData}, null, changeQuickRedirect, true, 1788, new Class[]{Activity.class, IResultCallback.class, ITrackData.class}, Void.TYPE).isSupported) {
            return;
        }
        scanQRCode(activity,null,null,resultCallback,trackData);
    }

    public static void scanQRCode(Activity activity, QrConfig qrConfig, QrCodeInterceptor qrCodeInterceptor,
                                  IResultCallback<String> resultCallback,ITrackData trackData ) {
        if (PatchProxy.proxy(new Object[]{activity,qrConfig,qrCodeInterceptor,resultCallback,trackData}, null, changeQuickRedirect, true, 1789, new Class[]{Activity.class, QrConfig.class, QrCodeInterceptor.class, IResultCallback.class, ITrackData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity is reported through resultCallback with QR_PARAMETER_ERROR and nothing
        // is started, so resultCallback must not be null on this path.
        if (activity == null) {
            resultCallback.onFailed(new QrException(QrException.QR_PARAMETER_ERROR, "targetActivity is null"));
            return;
        }
        QrConfig build;
        // The default shows the hint "Place the QR code inside the frame to scan automatically",
        // white corners and a scan line of color #FFAEEC00, whose leading FF makes it fully
        // opaque.
        if (qrConfig == null){
            QrConfig.Builder builder = new QrConfig.Builder();
            builder.setTipsText("将二维码放入框内，即可自动扫描");
            builder.setCornerColor(Color.WHITE);
            builder.setScanLineColor(Color.parseColor("#FFAEEC00"));
            build = builder.build();
        }else {
            build = qrConfig;
        }
        CaptureActivity.setConfigAndStart(activity,build,qrCodeInterceptor,resultCallback,trackData);
    }

}

/*
 * Launches a full scan screen and relays its outcome. setConfigAndStart stores the config,
 * interceptor, result callback and tracking callback in static fields and starts this activity,
 * whose onCreate locks orientation and calls showFragment. showFragment builds a CaptureFragment
 * from those statics and wraps the caller's callback, so a success or failure is delivered and the
 * activity then finishes. Because the statics are read only when the activity is created,
 * setConfigAndStart must run before each launch, and a later call replaces what an earlier one
 * stored.
 */
package com.base.qrcodeimpl.zxing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.ITrackData;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * Hosts the scanning fragment and forwards its result to the caller's callback.
 */
public class CaptureActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared with showFragment through static state rather than Intent extras, so these values
     * stay set after the activity ends and are overwritten by each setConfigAndStart call.
     */
    public static QrConfig mConfig;

    public static QrCodeInterceptor mInterceptor;

    public static IResultCallback<String> mCallback;

    public static ITrackData mTrackDataCallback;

    public static void setConfigAndStart(Activity activity, QrConfig qrConfig, QrCodeInterceptor qrCodeInterceptor,
                                         IResultCallback<String> resultCallback,ITrackData trackData) {
        if (PatchProxy.proxy(new Object[]{activity, qrConfig, qrCodeInterceptor, resultCallback,trackData}, null, changeQuickRedirect, true, 1793, new Class[]{Activity.class, QrConfig.class, QrCodeInterceptor.class, IResultCallback.class,ITrackData.class}, Void.TYPE).isSupported) {
            return;
        }
        mConfig = qrConfig;
        mInterceptor = qrCodeInterceptor;
        mCallback = resultCallback;
        mTrackDataCallback = trackData;
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1794, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        try {
            // Locks the screen to whichever orientation it had on entry, so turning the device
            // does not switch the layout during scanning; a failure here is ignored and the scan
            // still opens.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //强制为横屏
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏
            }
        }catch (Throwable e){}
        // After recreation the system may restore the old fragment under the tag "qrcode";
        // removing it first keeps showFragment from adding a second one with the same tag.
        if (savedInstanceState != null) {
            Fragment restored = getFragmentManager().findFragmentByTag("qrcode");
            if (restored != null) {
                getFragmentManager().beginTransaction().remove(restored).commit();
            }
        }
        showFragment();
    }


    /**
     * 显示扫码界面
     */
    public void showFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            CaptureFragment build = CaptureFragment.newInstance(mConfig);
            build.setQrCodeInterceptor(mInterceptor);
            // Wraps the caller's callback so each outcome also finishes this activity; if
            // onSuccess throws, the error is passed to onFailed as QR_UNKNOWN_ERROR with the
            // exception message, and the activity still finishes.
            build.setResultCallback(new IResultCallback<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onSuccess(String result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1796, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mCallback!=null){
                        try {
                            mCallback.onSuccess(result);
                            CaptureActivity.this.finish();
                        }catch (Throwable e){
                            mCallback.onFailed(new QrException(QrException.QR_UNKNOWN_ERROR, e.getMessage()));
                            CaptureActivity.this.finish();
                        }
                    }
                }

                @Override
                public void onFailed(QrException e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1797, new Class[]{QrException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mCallback!=null){
                        mCallback.onFailed(e);
                        CaptureActivity.this.finish();
                    }
                }
            });
            build.setTrackDataCallback(mTrackDataCallback);
            // The tag "qrcode" is the one onCreate looks up to drop a restored copy.
            build.show(this.getFragmentManager(), "qrcode");
        }catch (Throwable e){
            // Any setup failure is reported as code -2 with the message "unknown error"; this
            // is skipped if mCallback is null.
            if (mCallback != null) {
                mCallback.onFailed(new QrException(QrException.QR_PARAMETER_ERROR,"未知错误"));
            }
            finish();
        }

    }
}

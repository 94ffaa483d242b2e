/*
 * Decodes QR codes from Android bitmaps behind a one-time static setup. initOpenCV must run first:
 * it loads OpenCV and the WeChat detector, then sets the shared isInit flag. Until that flag is
 * set, decodeWithBitmap skips detection and returns an empty string.
 */
package com.gs.decode;

import android.content.Context;
import android.graphics.Bitmap;

import com.gs.wechat.qrcode.WeChatQRCodeDetector;

import java.util.List;

import org.opencv.OpenCV;

public class DecodePlusService {
    private static boolean isInit = false;
    public static final String OPENCV_COER_PATH = "org.opencv.OpenCV";
    public static final String WECHAT_COER_PATH = "com.gs.wechat.qrcode.WeChatQRCodeDetector";

    private static boolean checkLib(){
        return true;
    }

    /**
     * Because checkLib returns true, the first call initializes both libraries, and later calls
     * see isInit already true and skip straight to returning it.
     */
    public static boolean initOpenCV(Context context) {
        if (checkLib()) {
            if (!isInit) {
                OpenCV.initOpenCV();
                WeChatQRCodeDetector.init(context);
                isInit = true;
            }
        }
        return isInit;
    }

    public static String decodeWithBitmap(Bitmap origin) {
        if (isInit) {
            List<String> strings = WeChatQRCodeDetector.detectAndDecode(origin);
            if (null != strings && !strings.isEmpty()) {
                // Only the first decoded result is returned; a non-null but empty list falls
                // through to the empty string.
                return strings.get(0);
            }
        }
        return "";
    }
}

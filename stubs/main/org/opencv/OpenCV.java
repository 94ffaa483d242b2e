package org.opencv;

/**
 * Stand-in for OpenCV's loader (native libraries that can't be had here). There is nothing to
 * load: the stand-in detector com.gs.wechat.qrcode.WeChatQRCodeDetector decodes in Java.
 */
public class OpenCV {

    public static void initOpenCV() {
    }
}

/*
 * Scan and encode failure, carrying one of the negative QR_ codes next to a readable message.
 */
package com.base.qrcodeinterface;

public class QrException extends Exception{

    public static final int QR_CANCEL = -1;//用户取消
    public static final int QR_PARAMETER_ERROR = -2;//参数错误
    public static final int QR_PERMISSION_DENIED = -3;//用户拒绝权限
    public static final int QR_UNKNOWN_ERROR = -4;//未知错误
    public static final int QR_NOT_SUPPORT = -5;//功能不支持
    public static final int QR_GET_GALLERY_ERROR = -6;//打开相册异常
    public static final int QR_DECODE_BITMAP_ERROR = -7;//识别图片传参异常
    public static final int QR_DECODE_BITMAP_FAILURE = -8;//识别图片失败

    /**
     * Holds one of the QR_ constants above, so callers can branch without parsing the message.
     */
    public final int code;

    public QrException(int code,String message) {
        super(message);
        this.code = code;
    }
}

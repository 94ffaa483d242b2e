/*
 * Integer message codes for decode requests, decode success and failure, preview restart and quit,
 * each distinct.
 */
package com.base.qrcodeimpl.zxing.util;

public class Constants {
    public static final int DECODE = 1001;
    public static final int DECODE_SUCCESS = 1002;
    public static final int DECODE_FAILED = 1003;
    public static final int RESTART_PREVIEW = 1004;
    public static final int QUIT = 1005;
}

/*
 * Shared constants for the network probe. They cover the log tag, the default timeouts, and a
 * small fixed test payload kept both as a string and as its UTF-8 bytes.
 */
package com.calvalio.networkprobe;

import java.nio.charset.StandardCharsets;

public class Constant {

    public static final String TAG = "NetstatCheck";

    public static final int DEFAULT_CONNECT_TIMEOUT = 10;  //默认连接超时
    public static final int DEFAULT_READ_TIMEOUT = 10;     //默认读取超时
    public static final int DEFAULT_WRITE_TIMEOUT = 10;    //默认写入超时
    public static final int DEFAULT_DOWNLOAD_TIMEOUT= 120; //默认下载超时
    public static final int DEFAULT_WS_TIMEOUT = 60;        //默认websocket超时

    public final static String TEST_DATA_STR = "hello";
    /**
     * Encoded once at class load with an explicit charset, so the bytes do not depend on the
     * platform default.
     */
    public final static byte[] TEST_DATA_BYTES = TEST_DATA_STR.getBytes(StandardCharsets.UTF_8);
}

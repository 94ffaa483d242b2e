package com.calvalio.networkprobe;

/**
 * 常量类，检查类型常量
 */
public final class ProbeType {

    /**
     * HTTP类型
     */
    public static final int CHECK_TYPE_HTTP = 1;

    /**
     * TCP类型
     */
    public static final int CHECK_TYPE_TCP = 2;

    /**
     * UDP类型
     */
    public static final int CHECK_TYPE_UDP = 3;


    /**
     * websocket类型
     */
    public static final int CHECK_TYPE_WEBSOCKET = 5;


    /**
     * 下载类型
     */
    public static final int CHECK_TYPE_DOWNLOAD = 6;


}

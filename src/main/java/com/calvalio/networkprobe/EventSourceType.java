/*
 * Integer codes that tell who triggered a network probe event: the SDK, the user or the CP.
 */
package com.calvalio.networkprobe;

public class EventSourceType {
    /**
     * 网络探测事件，事件来源：SDK
     * */
    public static final int EVENT_SOURCE_TYPE_SDK = 1;
    /**
     * 网络探测事件，事件来源：用户
     * */
    public static final int EVENT_SOURCE_TYPE_USER = 2;
    /**
     * 网络探测事件，事件来源：CP
     * */
    public static final int EVENT_SOURCE_TYPE_CP = 3;
}

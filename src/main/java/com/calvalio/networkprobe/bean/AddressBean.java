package com.calvalio.networkprobe.bean;

/**
 * One host of the probe config: protocol 1 http, 2 tcp, 3 udp, 5 websocket, 6 download.
 */
public class AddressBean {
    public int protocol;
    /**
     * Host name or address; the port is held apart.
     */
    public String host;
    public int port;
}

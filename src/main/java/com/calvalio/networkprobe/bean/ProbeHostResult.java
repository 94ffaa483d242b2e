/*
 * Immutable holder pairing a host with a probe outcome flag and a message.
 */
package com.calvalio.networkprobe.bean;

public class ProbeHostResult {
    public final String host;
    public final boolean result;
    public final String msg;

    public ProbeHostResult(String host, boolean result, String msg) {
        this.host = host;
        this.result = result;
        this.msg = msg;
    }
}

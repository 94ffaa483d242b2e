/*
 * Describes one probe target by protocol, host and port, plus an address the probe tasks fill in
 * once the host is resolved. getPath joins host and port as "host:port", or gives the bare host
 * when the port is zero or below.
 */
package com.calvalio.networkprobe.request;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.net.InetAddress;

public class ProbeRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int protocol;
    public final String host;
    public final int port;
    /**
     * Left null by the constructor; the probe tasks write it before or after probing.
     */
    public InetAddress inetAddress;

    public ProbeRequest(int protocol, String host, int port) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
    }

    public String getPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3756, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (this.port <= 0) {
            return this.host;
        }
        return this.host + ":" + this.port;
    }
}

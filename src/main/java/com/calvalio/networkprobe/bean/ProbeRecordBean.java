/*
 * Holds the state of one probed host and renders it as a multi-line report. The probe type and
 * host are fixed at construction. The outcome, resolved addresses, timings and ping fields are
 * public and filled in later; in this code InternalProbeListenerImpl.notify fills them. toString
 * picks a formatter by probe type. Each formatter masks the host through getHost, may list
 * resolved addresses through getDns and, on failure, may append the pingInfo line. Each method
 * first asks PatchProxy and returns its result instead when it reports support.
 */
package com.calvalio.networkprobe.bean;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.net.InetAddress;
import java.util.List;

public class ProbeRecordBean {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Selects the report layout in toString: 1 is HTTP, 2 and 3 are TCP, 5 is WebSocket and 6 is
     * download; any other value renders as null.
     */
    public final int probeType;
    public final String host;

    public boolean result;
    public int connectCost;

    public InetAddress curInetAddress;
    public List<InetAddress> inetAddressList;

    public String msg;
    public int totalCost;

    /**
     * Ping outcome. It sets the Success or Fail word in pingInfo and decides whether a pingCost
     * line is added.
     */
    public boolean pingResult;
    public int pingCost;
    public InetAddress pingInetAddress;

    public ProbeRecordBean(int probeType, String host) {
        this.probeType = probeType;
        this.host = host;
    }

    private String getDns() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3712, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (inetAddressList != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (InetAddress inetAddress : inetAddressList) {
                if (inetAddress != null) {
                    stringBuffer.append(inetAddress.getHostAddress());
                    stringBuffer.append(";");
                }
            }
            return stringBuffer.length() > 0 ? stringBuffer.substring(0, stringBuffer.length() - 1) : "";
        } else {
            return null;
        }
    }

    /**
     * Number of trailing host characters that getHost leaves visible after the mask.
     */
    private static final int LENGTH = 4;

    private String getHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3715, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer host = new StringBuffer();
        int idx = this.host.indexOf("://");
        // idx > 0 requires at least one character before ://, so a host that starts with :// takes
        // the three-character prefix path.
        if (idx > 0) {
            host.append(this.host.substring(0, idx + 3));
        } else {
            host.append(this.host.substring(0, 3));
        }
        host.append("****");
        int len = this.host.length();
        host.append(this.host.substring(len > LENGTH ? len - LENGTH : 1));
        return host.toString();
    }


    /**
     * Builds the WebSocket report: the masked host, then either success with total cost or failure
     * followed by the ping line. No resolved address list is printed. pingCost is appended only
     * when both the connection and the ping succeeded.
     */
    private String websocketInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3716, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("Start Resolve: ");
            sb.append(getHost()).append("\n");

            sb.append("Result: ");
            if (result) {
                sb.append("Connect Success");
                sb.append("\n");
                sb.append("Cost: ");
                sb.append(totalCost);
                sb.append("ms");
            } else {
                sb.append("Connect Fail");
                sb.append("\n");
                sb.append(pingInfo());
            }
            if (pingResult) {
                if (result) {
                    sb.append("\n");
                    sb.append("pingCost: ");
                    sb.append(pingCost);
                    sb.append("ms");
                }
            }
            return sb.toString();
        }
    }

    /**
     * Builds the HTTP report, with the same text as tcpInfo. It lists the masked host and, when
     * one was recorded, the resolved address list. It then gives Connect IP, success and total
     * cost, or on failure the ping line. A null curInetAddress prints as the text null.
     */
    private String httpInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3718, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("Start Resolve: ");
            sb.append(getHost()).append("\n");

            if (inetAddressList != null) {
                sb.append("IP Resolve List: ");
                sb.append(getDns()).append("\n");
            }

            if (result) {
                sb.append("Connect IP: ");
                sb.append(curInetAddress != null ? curInetAddress.getHostAddress() : null).append("\n");

                sb.append("Result: ");
                sb.append("Connect Success").append("\n");

                sb.append("Cost: ");
                sb.append(totalCost);
                sb.append("ms");
            } else {
                sb.append("Result: ");
                sb.append("Connect Fail");
                sb.append("\n");
                sb.append(pingInfo());
            }
            // On failure the ping line already carries the ping cost, so the separate pingCost
            // line is added only after a success.
            if (pingResult) {
                if (result) {
                    sb.append("\n");
                    sb.append("pingCost: ");
                    sb.append(pingCost);
                    sb.append("ms");
                }
            }
            return sb.toString();
        }
    }

    /**
     * Used for probe types 2 and 3; produces the same layout as httpInfo.
     */
    private String tcpInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3719, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("Start Resolve: ");
            sb.append(getHost())
                    .append("\n");

            if (inetAddressList != null) {
                sb.append("IP Resolve List: ");
                sb.append(getDns()).append("\n");
            }

            if (result) {
                sb.append("Connect IP: ");
                sb.append(curInetAddress != null ? curInetAddress.getHostAddress() : null).append("\n");

                sb.append("Result: ");
                sb.append("Connect Success").append("\n");

                sb.append("Cost: ");
                sb.append(totalCost);
                sb.append("ms");
            } else {
                sb.append("Result: ");
                sb.append("Connect Fail");
                sb.append("\n");
                sb.append(pingInfo());
            }
            if (pingResult) {
                if (result) {
                    sb.append("\n");
                    sb.append("pingCost: ");
                    sb.append(pingCost);
                    sb.append("ms");
                }
            }
            return sb.toString();
        }
    }

    private String pingInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3717, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("Ping: ");
            sb.append(pingInetAddress != null ? pingInetAddress.getHostAddress() : host);
            sb.append(pingResult ? " Success! " : " Fail! ");
            sb.append("Cost:").append(pingCost).append("ms");
            return sb.toString();
        }
    }

    /**
     * Builds the download report. Unlike the other layouts, it omits the ping line on failure and
     * appends pingCost whenever the ping succeeded, whatever the download result.
     */
    private String downloadInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3714, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("Start Download: ");
            sb.append(getHost())
                    .append("\n");
            sb.append("Result: ");
            if (result) {
                sb.append("Download Success");
                sb.append("\n");

                sb.append("Cost: ");
                sb.append(totalCost);
                sb.append("ms");
            } else {
                sb.append("Download Fail");
            }
            if (pingResult) {
                sb.append("\n");
                sb.append("pingCost: ");
                sb.append(pingCost);
                sb.append("ms");
            }
            return sb.toString();
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3713, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Type 4 and any other unlisted type return null rather than a report.
            switch (probeType) {
                case 1:
                    return httpInfo();
                case 2:
                case 3:
                    return tcpInfo();
                case 5:
                    return websocketInfo();
                case 6:
                    return downloadInfo();
                default:
                    return null;
            }
        }
    }
}

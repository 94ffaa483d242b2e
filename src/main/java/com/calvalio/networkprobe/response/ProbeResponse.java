/*
 * Collects the outcome of probing one ProbeRequest, all as public fields the probe tasks write
 * directly: success flags, millisecond costs, status code, resolved addresses and an error
 * message. getDns and toMap turn those fields into strings for reporting, and toMap calls getDns
 * and the request's getPath.
 */
package com.calvalio.networkprobe.response;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.request.ProbeRequest;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProbeResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ProbeRequest probeRequest;
    public boolean result;
    public boolean pingResult;
    public long
            start,
    dnsStart,
    connectStart;
    public int dnsCost,
            pingCost,
            totalCost,
            connectCost,
            statusCode;
    public List<InetAddress> inetAddressList;
    public InetAddress inetAddress,
            pingInetAddress;
    public String msg;

    public ProbeResponse(ProbeRequest probeRequest) {
        this.probeRequest = probeRequest;
    }

    public String getDns() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3757, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (this.inetAddressList != null) {
            StringBuffer sb = new StringBuffer();
            for (InetAddress ia : this.inetAddressList) {
                if (ia != null) {
                    sb.append(ia.getHostAddress());
                    sb.append(";");
                }
            }
            // 去掉末尾的分隔符
            return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        }
        return null;
    }

    /**
     * Flattens the fields into string pairs. Flags become "1" or "0", and int costs are written
     * even while still 0. "ip", "dns_result" and "error_msg" map to null when those fields are
     * unset.
     */
    public Map<String, String> toMap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3758, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, String> map = new HashMap<>();
        map.put("url", probeRequest.getPath());
        map.put("ip", this.inetAddress == null ? null : this.inetAddress.getHostAddress());
        map.put("dns_cost", String.valueOf(dnsCost));
        map.put("dns_result", getDns());
        map.put("connect_cost", String.valueOf(connectCost));
        map.put("status_code", String.valueOf(statusCode));
        map.put("total_cost", String.valueOf(totalCost));
        map.put("result", result ? "1" : "0");
        map.put("ping_cost", String.valueOf(pingCost));
        map.put("ping_result", pingResult ? "1" : "0");
        map.put("error_msg", msg);
        return map;
    }
}

/*
 * Resolves host names and runs a timed reachability probe. dns returns all addresses for a host,
 * or null when resolution fails. ping takes its target from request.host and measures lookup plus
 * reachability together. It then writes the address, the result and the elapsed milliseconds into
 * the response; after a failure the address is null and the result false.
 */
package com.calvalio.networkprobe.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.response.ProbeResponse;

import java.net.InetAddress;

public class NetworkUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static InetAddress[] dns(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 3792, new Class[]{String.class}, InetAddress[].class);
        if(result.isSupported) {
            return (InetAddress[]) result.result;
        }

        InetAddress dns[] = null;
        try {
            dns = InetAddress.getAllByName(host);
        } catch (Exception e) {
            if (LogUtil.isDebuggable) e.printStackTrace();
        }
        return dns;
    }

    public static void ping(ProbeRequest request, ProbeResponse response) {
        if(PatchProxy.proxy(new Object[]{request, response}, null, changeQuickRedirect, true, 3793, new Class[]{ProbeRequest.class, ProbeResponse.class}, Void.TYPE).isSupported) return;
        InetAddress pingInetAddress = null;
        boolean pingResult = false;
        long pingStart = System.currentTimeMillis();
        String pingTargetDesc = null;
        try {
            Uri uri = Uri.parse(request.host);
            LogUtil.d("NetstatCheck", "[ping]host:" + uri.getHost());
            pingTargetDesc = uri.getHost();
            if (TextUtils.isEmpty(pingTargetDesc)){
                pingTargetDesc = request.host;
            }
            pingInetAddress = InetAddress.getByName(pingTargetDesc);
            // isReachable waits up to 10000 ms, so pingCost can reach about ten seconds plus the
            // DNS lookup.
            pingResult = pingInetAddress.isReachable(10000);
        } catch (Exception e) {
            if (LogUtil.isDebuggable) e.printStackTrace();
        }
        response.pingInetAddress = pingInetAddress;
        response.pingResult = pingResult;
        // Wall-clock elapsed time cast to int: start 1000 and end 1250 give 250.
        response.pingCost = (int) (System.currentTimeMillis() - pingStart);
    }
}

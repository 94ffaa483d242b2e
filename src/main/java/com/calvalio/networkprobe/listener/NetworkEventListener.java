/*
 * Times each stage of an OkHttp call and writes the results into a ReportInfoBean fetched from
 * ReportInfoStore under the request's full URL string. Start callbacks (call, DNS, connect) store
 * the current wall-clock time, and the matching end callbacks subtract it and store the elapsed
 * milliseconds as an int. Each end value is therefore only meaningful after its start callback has
 * run on the same record. Because the key is the URL rather than the Call, two calls to the same
 * URL share and overwrite one record. DNS results are also passed on to the InternalProbeListener
 * given at construction.
 */
package com.calvalio.networkprobe.listener;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.networkprobe.ReportInfoStore;
import com.calvalio.networkprobe.bean.ReportInfoBean;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Protocol;

public class NetworkEventListener extends EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives each DNS result; dnsEnd calls it with no null check, so it must be non-null.
     */
    private final InternalProbeListener mListener;

    public NetworkEventListener(InternalProbeListener listener) {
        mListener = listener;
    }

    public void callEnd(Call call) {
        // When the proxy result reports support, the method returns without recording anything;
        // every callback here follows this pattern.
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 3739, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportInfoBean reportInfo = ReportInfoStore.getReportInfo(call.request().url().toString());
        // Elapsed time since callStart: a start of 1000 and a current time of 1350 give a
        // totalCost of 350.
        reportInfo.totalCost = (int) (System.currentTimeMillis() - reportInfo.start);
    }

    public void callFailed(Call call, IOException e) {
        if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 3740, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportInfoBean reportInfo = ReportInfoStore.getReportInfo(call.request().url().toString());
        // A failed call records its total time the same way as a finished one, so totalCost alone
        // does not show whether the call succeeded.
        reportInfo.totalCost = (int) (System.currentTimeMillis() - reportInfo.start);
    }

    public void callStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 3738, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportInfoStore.getReportInfo(call.request().url().toString()).start = System.currentTimeMillis();
    }

    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol}, this, changeQuickRedirect, false, 3744, new Class[]{Call.class, InetSocketAddress.class, Proxy.class, Protocol.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportInfoBean reportInfo = ReportInfoStore.getReportInfo(call.request().url().toString());
        // Measured from whatever connectStart last wrote on this record.
        reportInfo.connectCost = (int) (System.currentTimeMillis() - reportInfo.connectStart);
    }

    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy}, this, changeQuickRedirect, false, 3743, new Class[]{Call.class, InetSocketAddress.class, Proxy.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportInfoStore.getReportInfo(call.request().url().toString()).connectStart = System.currentTimeMillis();
    }

    public void connectionAcquired(Call call, Connection connection) {
        if (PatchProxy.proxy(new Object[]{call, connection}, this, changeQuickRedirect, false, 3745, new Class[]{Call.class, Connection.class}, Void.TYPE).isSupported) {
            return;
        }
        // Records the address of the route actually in use, which may be one of several in
        // inetAddressList.
        ReportInfoStore.getReportInfo(call.request().url().toString()).inetAddress = connection.route().socketAddress().getAddress();
    }

    public void dnsEnd(Call call, String domainName, List<InetAddress> list) {
        if (PatchProxy.proxy(new Object[]{call, domainName, list}, this, changeQuickRedirect, false, 3742, new Class[]{Call.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        String httpUrl = call.request().url().toString();
        ReportInfoBean reportInfo = ReportInfoStore.getReportInfo(httpUrl);
        // Computed once, so the stored dnsCost and the value passed to the listener are identical.
        int dnsCost = (int) (System.currentTimeMillis() - reportInfo.dnsStart);
        reportInfo.dnsCost = dnsCost;
        reportInfo.inetAddressList = list;
        this.mListener.onDnsForHost(httpUrl, list, dnsCost);
    }

    public void dnsStart(Call call, String domainName) {
        if (PatchProxy.proxy(new Object[]{call, domainName}, this, changeQuickRedirect, false, 3741, new Class[]{Call.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportInfoStore.getReportInfo(call.request().url().toString()).dnsStart = System.currentTimeMillis();
    }
}

/*
 * Probes a host over UDP. It first resolves the host, then tries each resolved address in turn: it
 * sends a fixed payload and waits for any datagram back. It stops at the first address that
 * replies. Each attempt gets its own ProbeResponse and is reported to the listener as a finish or
 * an error. The request object is shared: execute writes the current address into
 * probeRequest.inetAddress, and probeUdp reads it from there.
 */
package com.calvalio.networkprobe.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.Constant;
import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.listener.InternalProbeListener;
import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.response.ProbeResponse;
import com.calvalio.networkprobe.utils.LogUtil;
import com.calvalio.networkprobe.utils.NetworkUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

/**
 * 探测一个udp的task
 */
public class ProbeUdpTask implements ITask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Payload sent on every attempt. Its length also sizes the receive buffer.
     */
    private byte[] data;
    /**
     * In seconds. probeUdp multiplies it by 1000 for setSoTimeout.
     */
    private int timeout;
    private final ProbeRequest probeRequest;
    private final InternalProbeListener mListener;

    private ProbeUdpTask(ProbeRequest probeRequest, InternalProbeListener listener) {
        this.probeRequest = probeRequest;
        this.mListener = listener;
    }

    /**
     * If the PatchProxy result reports isSupported, its result is returned in place of a new task.
     * Otherwise the listener is taken from the action, and the task gets the shared test payload
     * and a 10-second timeout.
     */
    public static ProbeUdpTask newTask(ProbeRequest probeRequest, RealAction action) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{probeRequest, action}, null, changeQuickRedirect, true, 3768,
                new Class[]{ProbeRequest.class, RealAction.class}, ProbeUdpTask.class);
        if (proxyResult.isSupported) {
            return (ProbeUdpTask) proxyResult.result;
        }
        ProbeUdpTask task = new ProbeUdpTask(probeRequest, action.getInternalProbeListener());
        task.data = Constant.TEST_DATA_BYTES;
        task.timeout = 10;
        return task;
    }

    /**
     * Probes one address and returns probeResponse.result. The caller must first set
     * probeRequest.inetAddress, because the connect target is read from there.
     */
    private boolean probeUdp(ProbeRequest probeRequest, ProbeResponse probeResponse) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{probeRequest, probeResponse}, this, changeQuickRedirect,
                false, 3770, new Class[]{ProbeRequest.class, ProbeResponse.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            byte[] receiveData;
            // With timeout 10 this gives 10000 ms. If no reply arrives in that time, receive
            // throws, and the catch block marks the attempt as failed.
            socket.setSoTimeout(timeout * 1000);
            long connectStart = System.currentTimeMillis();
            // UDP has no handshake, so connectCost measures only this local connect call, which
            // fixes the destination for send and receive.
            socket.connect(probeRequest.inetAddress, probeRequest.port);
            probeResponse.connectCost = (int) (System.currentTimeMillis() - connectStart);

            //写数据
            DatagramPacket datagramPacket = new DatagramPacket(data, data.length);
            socket.send(datagramPacket);

            //收数据
            DatagramPacket response = new DatagramPacket(new byte[data.length], data.length);
            socket.receive(response);
            receiveData = response.getData();
            if (receiveData == null || receiveData.length == 0) {
                probeResponse.result = false;
                probeResponse.msg = "receive data is empty";
            } else {
                probeResponse.result = true;
            }
        } catch (Exception e) {
            probeResponse.result = false;
            probeResponse.msg = e.getMessage();
            if (LogUtil.isDebuggable) {
                e.printStackTrace();
            }
        } finally {
            // Runs on every path, so each attempt's socket is closed before the next address is
            // tried.
            if (socket != null) {
                socket.close();
            }
        }
        // start is the DNS start time set by execute, so totalCost includes DNS time and any
        // earlier failed addresses. Example: DNS takes 40 ms, the first address times out after
        // 10000 ms and the second replies in 30 ms, so the second response has totalCost of about
        // 10070.
        probeResponse.totalCost = (int) (System.currentTimeMillis() - probeResponse.start);
        // ping is called with the response in both branches before the listener receives it.
        if (probeResponse.result) {
            NetworkUtil.ping(probeRequest, probeResponse);
            mListener.onProbeOneHostFinish(probeResponse);
        } else {
            NetworkUtil.ping(probeRequest, probeResponse);
            mListener.onProbeOneHostError(probeResponse);
        }
        return probeResponse.result;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3769, new Class[0], void.class).isSupported) {
            return;
        }
        // The listener's DNS callback is keyed by the request path, while the lookup itself uses
        // probeRequest.host.
        final String host = probeRequest.getPath();
        mListener.onProbeOneHostStart(probeRequest);
        long dnsStart = System.currentTimeMillis();
        InetAddress[] inetAddresses = NetworkUtil.dns(probeRequest.host);
        int dnsCost = (int) (System.currentTimeMillis() - dnsStart);
        // A null lookup result is passed on as a null list. A non-null array becomes one
        // fixed-size list that every response in the loop shares.
        List<InetAddress> inetAddressList = inetAddresses == null ? null : Arrays.asList(inetAddresses);
        mListener.onDnsForHost(host, inetAddressList, dnsCost);
        // With no addresses, exactly one error response with msg "dns error" is reported. No ping
        // is made and no UDP attempt is made.
        if (inetAddresses == null || inetAddresses.length == 0) {
            ProbeResponse probeResponse = new ProbeResponse(probeRequest);
            probeResponse.start = dnsStart;
            probeResponse.dnsCost = dnsCost;
            probeResponse.result = false;
            probeResponse.msg = "dns error";
            probeResponse.totalCost = (int) (System.currentTimeMillis() - probeResponse.start);
            mListener.onProbeOneHostError(probeResponse);
            return;
        }
        // Addresses are tried in DNS order, and every failure is reported as its own error. The
        // first success returns at once, so later addresses are never probed. If all addresses
        // fail, the listener gets one error per address.
        for (InetAddress inetAddress : inetAddresses) {
            ProbeResponse probeResponse = new ProbeResponse(probeRequest);
            probeResponse.start = dnsStart;
            probeResponse.dnsCost = dnsCost;
            probeResponse.inetAddressList = inetAddressList;
            probeResponse.inetAddress = inetAddress;
            // This overwrites the shared request so that probeUdp connects to this address. After
            // the loop, the request keeps the last address tried.
            probeRequest.inetAddress = inetAddress;
            boolean isSuccess = probeUdp(probeRequest, probeResponse);
            if (isSuccess) {
                return;
            }
        }
    }

}

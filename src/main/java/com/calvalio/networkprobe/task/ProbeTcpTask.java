/*
 * Probes a TCP endpoint. It resolves the host, reports the lookup to the listener, then tries each
 * resolved address in turn on the request's port. Each try sends the test bytes and reads up to
 * that many back, and the loop stops at the first address that passes. Every attempt has its own
 * ProbeResponse, pings, and gets its own finish or error callback, so one execute can report
 * several errors before a finish. A failed or empty lookup yields a single error with msg "dns
 * error".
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
import com.calvalio.networkprobe.utils.CloseableUtil;
import com.calvalio.networkprobe.utils.LogUtil;
import com.calvalio.networkprobe.utils.NetworkUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

public class ProbeTcpTask implements ITask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ProbeRequest probeRequest;
    private final InternalProbeListener mListener;
    private byte[] data;
    private int timeout;

    private ProbeTcpTask(ProbeRequest probeRequest,
            InternalProbeListener internalProbeListener) {
        this.probeRequest = probeRequest;
        mListener = internalProbeListener;
    }

    public static ProbeTcpTask newTask(ProbeRequest probeRequest, RealAction action) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{probeRequest, action}, null, changeQuickRedirect, true, 3765, new Class[]{ProbeRequest.class, RealAction.class}, ProbeTcpTask.class);
        if (proxyResult.isSupported) {
            return (ProbeTcpTask) proxyResult.result;
        }
        ProbeTcpTask probeTcpTask = new ProbeTcpTask(probeRequest, action.getInternalProbeListener());
        // These are the bytes sent, and their length also sizes the read buffer in probeTcp.
        probeTcpTask.data = Constant.TEST_DATA_BYTES;
        // Seconds; multiplied by 1000 for both the connect timeout and the read timeout.
        probeTcpTask.timeout = 10;
        return probeTcpTask;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3766, new Class[0], void.class).isSupported) {
            return;
        }
        String path = probeRequest.getPath();
        mListener.onProbeOneHostStart(probeRequest);
        long start = System.currentTimeMillis();
        InetAddress[] address = NetworkUtil.dns(probeRequest.host);
        // Cost of the lookup alone, in milliseconds. Every attempt below shares this value and the
        // start time.
        int dnsCost = (int) (System.currentTimeMillis() - start);
        List<InetAddress> dnsResultList = null;
        if (address != null) {
            dnsResultList = Arrays.asList(address);
        }
        // The listener gets null as the list when the lookup returned null.
        mListener.onDnsForHost(path, dnsResultList, dnsCost);
        if (address == null || address.length == 0) {
            ProbeResponse response = new ProbeResponse(probeRequest);
            response.start = start;
            response.dnsCost = dnsCost;
            response.result = false;
            response.msg = "dns error";
            response.totalCost = (int) (System.currentTimeMillis() - response.start);
            mListener.onProbeOneHostError(response);
        } else {
            // 依次探测每个解析出的地址，直到有一个成功
            for (InetAddress inetAddress : address) {
                ProbeResponse response = new ProbeResponse(probeRequest);
                // All attempts share the start taken before the lookup, so each totalCost includes
                // the lookup and every earlier attempt. If the first address fails at the
                // 10-second connect timeout, the second attempt's total is over 10000.
                response.start = start;
                response.dnsCost = dnsCost;
                response.inetAddressList = dnsResultList;
                // probeTcp connects to the address stored on the request, so it has to be set
                // first. After the loop, the request keeps the last address tried.
                probeRequest.inetAddress = inetAddress;
                response.inetAddress = inetAddress;
                boolean success = probeTcp(probeRequest, response);
                if (success) {
                    break;
                }
            }
        }
    }

    private boolean probeTcp(ProbeRequest probeRequest, ProbeResponse response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{probeRequest, response}, this, changeQuickRedirect, false, 3767, new Class[]{ProbeRequest.class, ProbeResponse.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Socket socket = null;
        OutputStream os = null;
        InputStream in = null;

        try {
            InetSocketAddress sa = new InetSocketAddress(probeRequest.inetAddress, probeRequest.port);
            socket = new Socket();
            long connectStart = System.currentTimeMillis();
            socket.connect(sa, timeout * 1000);
            socket.setSoTimeout(timeout * 1000);
            // Covers the connect and the setting of the read timeout.
            response.connectCost = (int) (System.currentTimeMillis() - connectStart);
            os = socket.getOutputStream();
            os.write(data);
            in = socket.getInputStream();
            byte[] bs = new byte[Constant.TEST_DATA_BYTES.length];
            int len = -1;
            int count = 0;
            // Fills bs from offset count until the peer closes the stream or the buffer is full.
            // With N test bytes echoed, count reaches N, the next read asks for zero bytes and
            // returns 0, and the loop ends. A peer that sends fewer bytes and keeps the socket
            // open makes the read time out after 10 seconds, which counts as a failure.
            while ((len = in.read(bs, count, bs.length - count)) > 0) {
                count += len;
            }
            // Passing only requires that the loop ended without an exception; the bytes read are
            // not compared with the bytes sent.
            response.result = true;
        } catch (Exception e) {
            response.result = false;
            response.msg = e.getMessage();
            if (LogUtil.isDebuggable) {
                e.printStackTrace();
            }
        } finally {
            // Closed in the reverse order of opening.
            CloseableUtil.close(in);
            CloseableUtil.close(os);
            CloseableUtil.close(socket);
        }
        response.totalCost = (int) (System.currentTimeMillis() - response.start);

        // Pings for both outcomes, before the callback.
        if (response.result) {
            NetworkUtil.ping(probeRequest, response);
            mListener.onProbeOneHostFinish(response);
        } else {
            NetworkUtil.ping(probeRequest, response);
            mListener.onProbeOneHostError(response);
        }
        return response.result;
    }
}

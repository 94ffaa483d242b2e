/*
 * Probes a host by downloading the whole body of a GET to its path and comparing the byte count
 * with the declared content length, with a 120-second timer that ends the read early. execute
 * tells the listener the probe started, downloads, then takes costs and addresses from
 * ReportInfoStore. When the store has no entry, it uses the wall clock and its own lookup instead.
 * It then pings and reports finish or error according to the result flag. The timer runs on
 * RealAction's shared scheduled executor and sets isStop from that executor's thread.
 */
package com.calvalio.networkprobe.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.ReportInfoStore;
import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.bean.ReportInfoBean;
import com.calvalio.networkprobe.listener.InternalProbeListener;
import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.response.ProbeResponse;
import com.calvalio.networkprobe.utils.LogUtil;
import com.calvalio.networkprobe.utils.NetworkUtil;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProbeDownloadTask implements ITask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ProbeRequest probeRequest;
    private final InternalProbeListener mListener;
    private OkHttpClient okHttpClient;
    /**
     * Volatile because the timer thread sets it while execute reads it between chunks.
     */
    private volatile boolean isStop;

    private ProbeDownloadTask(ProbeRequest probeRequest,
            InternalProbeListener mListener) {
        this.probeRequest = probeRequest;
        this.mListener = mListener;
    }

    /**
     * The only way to build a task, since the constructor is private. It copies the listener and
     * the OkHttpClient from the action, and execute needs both.
     */
    public static ProbeDownloadTask newTask(ProbeRequest probeRequest, RealAction action) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{probeRequest, action}, null, changeQuickRedirect, true, 3759, new Class[]{ProbeRequest.class, RealAction.class}, ProbeDownloadTask.class);
        if (proxyResult.isSupported) {
            return (ProbeDownloadTask) proxyResult.result;
        }
        ProbeDownloadTask probeDownloadTask = new ProbeDownloadTask(probeRequest, action.getInternalProbeListener());
        probeDownloadTask.okHttpClient = action.getOkHttpClient();
        return probeDownloadTask;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3760, new Class[0], void.class).isSupported) {
            return;
        }
        // Each execute builds a fresh response, so no results carry over between runs.
        ProbeResponse response = new ProbeResponse(probeRequest);
        String path = probeRequest.getPath();
        mListener.onProbeOneHostStart(probeRequest);
        response.start = System.currentTimeMillis();
        Future future = null;
        try {
            // 定时器到期后置 isStop，停止读取下载流
            future = timeout();
            Request request = new Request.Builder().url(path).build();
            Response resp = okHttpClient.newCall(request).execute();
            response.statusCode = resp.code();
            if (resp.isSuccessful()) {
                ResponseBody body = resp.body();
                InputStream inputStream = body.byteStream();
                int length = -1;
                int downloadLength = 0;
                byte[] buffer = new byte[1024];
                // The stop flag is checked only after a read returns, so a read that stalls is not
                // cut short. The chunk read just before the stop is still counted.
                while ((length = inputStream.read(buffer)) > 0) {
                    downloadLength += length;
                    if (isStop) {
                        break;
                    }
                }
                // A download stopped by the timer usually falls short of the content length. That
                // is why the message is chosen by isStop only after the counts fail to match.
                if (downloadLength == body.contentLength()) {
                    response.result = true;
                } else {
                    if (isStop) {
                        response.msg = "download timeout, " + " downloadLength:" + downloadLength;
                    } else {
                        response.msg = "length not match(contentLength:" + body.contentLength() + "; downloadLength:" + downloadLength + ")";
                    }
                    response.result = false;
                }
                body.close();
            } else {
                response.result = false;
                response.msg = "code:" + resp.code() + "; msg:" + resp.message();
                // Closing the response releases it, because its body is never read on this path.
                resp.close();
            }
        } catch (Exception e) {
            response.result = false;
            // getMessage may return null, which leaves the response with no error text.
            response.msg = e.getMessage();
            if (LogUtil.isDebuggable) {
                e.printStackTrace();
            }
        } finally {
            if (future != null) {
                // Cancels the timer if it has not fired, without interrupting it. A failure before
                // timeout() returns leaves future null, so there is nothing to cancel.
                future.cancel(false);
            }
        }

        // Measured costs from the store win over the local wall clock; without them only totalCost
        // is set and dnsCost and connectCost stay 0.
        // The event listener stores the timings under okhttp's form of the url.
        HttpUrl httpUrl = HttpUrl.parse(path);
        ReportInfoBean reportInfoBean = ReportInfoStore.getReportInfo(httpUrl != null ? httpUrl.toString() : path);
        if (reportInfoBean == null) {
            // This fallback total is measured from response.start, so it covers the request and
            // the whole download.
            response.totalCost = (int) (System.currentTimeMillis() - response.start);
            try {
                // The host of the URL is looked up here; any lookup failure is swallowed
                // and leaves the address fields null.
                List<InetAddress> list = Arrays.asList(InetAddress.getAllByName(httpUrl != null ? httpUrl.host() : path));
                response.inetAddressList = list;
                if (list != null && list.size() > 0) {
                    // The first looked-up address becomes the address recorded on both the request
                    // and the response.
                    probeRequest.inetAddress = response.inetAddressList.get(0);
                    response.inetAddress = probeRequest.inetAddress;
                }
            } catch (Exception e) {
                if (LogUtil.isDebuggable) {
                    e.printStackTrace();
                }
            }
        } else {
            response.totalCost = reportInfoBean.totalCost;
            response.dnsCost = reportInfoBean.dnsCost;
            response.connectCost = reportInfoBean.connectCost;
            response.inetAddressList = reportInfoBean.inetAddressList;
            // The chained assignment copies the stored address onto both the request and the
            // response.
            response.inetAddress = probeRequest.inetAddress = reportInfoBean.inetAddress;
        }
        // The ping runs for both outcomes, before the listener hears the result.
        NetworkUtil.ping(probeRequest, response);
        if (response.result) {
            mListener.onProbeOneHostFinish(response);
        } else {
            mListener.onProbeOneHostError(response);
        }
    }

    /**
     * Schedules a one-shot stop flag 120 seconds ahead and returns its Future, so execute can
     * cancel it.
     */
    private Future timeout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3761, new Class[0], Future.class);
        if (proxyResult.isSupported) {
            return (Future) proxyResult.result;
        }
        return RealAction.DEFAULT_SCHEDULED_EXECUTOR.schedule(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3762, new Class[0], void.class).isSupported) {
                    return;
                }
                ProbeDownloadTask.this.isStop = true;
            }
        }, 120, TimeUnit.SECONDS);
    }
}

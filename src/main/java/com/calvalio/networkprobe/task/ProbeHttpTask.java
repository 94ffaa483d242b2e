/*
 * Checks a host with one GET through the action's OkHttpClient, counting any successful status as
 * a pass and closing the body without reading it. Costs and addresses come from ReportInfoStore
 * when it has an entry for the url. Otherwise they come from the wall clock and a fresh lookup of
 * the host. The addresses are written to the request and response after either branch, then a ping
 * runs and the listener gets a finish or error callback. Unlike the download probe, this task sets
 * no timer of its own.
 */
package com.calvalio.networkprobe.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.ReportInfoStore;
import com.calvalio.networkprobe.action.IAction;
import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.bean.ReportInfoBean;
import com.calvalio.networkprobe.listener.InternalProbeListener;
import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.response.ProbeResponse;
import com.calvalio.networkprobe.utils.LogUtil;
import com.calvalio.networkprobe.utils.NetworkUtil;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 仅做Get连接测试，不做下载测试。
 */
public class ProbeHttpTask implements ITask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ProbeRequest probeRequest;
    private final InternalProbeListener mListener;
    private OkHttpClient okHttpClient;
    private IAction action;

    private ProbeHttpTask(ProbeRequest probeRequest,
            InternalProbeListener mListener) {
        this.probeRequest = probeRequest;
        this.mListener = mListener;
    }

    /**
     * The only way to build a task, since the constructor is private. The client has to be set
     * here before execute runs.
     */
    public static ProbeHttpTask newTask(ProbeRequest probeRequest, RealAction action) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{probeRequest, action}, null, changeQuickRedirect, true, 3763, new Class[]{ProbeRequest.class, RealAction.class}, ProbeHttpTask.class);
        if (proxyResult.isSupported) {
            return (ProbeHttpTask) proxyResult.result;
        }
        ProbeHttpTask probeHttpTask = new ProbeHttpTask(probeRequest, action.getInternalProbeListener());
        probeHttpTask.okHttpClient = action.getOkHttpClient();
        probeHttpTask.action = action;
        return probeHttpTask;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3764, new Class[0], void.class).isSupported) {
            return;
        }
        ProbeResponse response = new ProbeResponse(probeRequest);
        String path = probeRequest.getPath();
        // The start callback fires before the clock is read, so time spent in the listener is not
        // counted.
        mListener.onProbeOneHostStart(probeRequest);
        response.start = System.currentTimeMillis();
        try {
            Request request = new Request.Builder().url(path).build();
            Response resp = okHttpClient.newCall(request).execute();
            response.statusCode = resp.code();
            // okhttp counts codes 200 to 299 as successful. A 404, for example, gives result false
            // with the reason phrase as msg.
            if (resp.isSuccessful()) {
                ResponseBody body = resp.body();
                response.result = true;
                // Closing the body without reading it ends the probe at the response headers.
                body.close();
            } else {
                response.result = false;
                response.msg = resp.message();
                resp.close();
            }
        } catch (Exception e) {
            response.result = false;
            response.msg = e.getMessage();
            if (LogUtil.isDebuggable) {
                e.printStackTrace();
            }
        }

        // Both stay null unless one of the branches below fills them.
        List<InetAddress> list = null;
        InetAddress inetAddress = null;
        // The event listener stores the timings under okhttp's form of the url.
        HttpUrl httpUrl = HttpUrl.parse(path);
        ReportInfoBean reportInfoBean = ReportInfoStore.getReportInfo(httpUrl != null ? httpUrl.toString() : path);
        if (reportInfoBean == null) {
            // This fallback total covers only the request, since the body is never read.
            response.totalCost = (int) (System.currentTimeMillis() - response.start);
            try {
                list = Arrays.asList(InetAddress.getAllByName(httpUrl != null ? httpUrl.host() : path));
                if (list != null && list.size() > 0) {
                    // The first address is the one that gets recorded.
                    inetAddress = list.get(0);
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
            list = reportInfoBean.inetAddressList;
            inetAddress = reportInfoBean.inetAddress;
        }
        // Written for both branches, so a failed lookup sets the request's address to null,
        // overwriting any earlier value.
        probeRequest.inetAddress = inetAddress;
        response.inetAddress = inetAddress;
        response.inetAddressList = list;

        if (response.result) {
            // The ping runs whatever the result, ahead of the listener callback.
            NetworkUtil.ping(probeRequest, response);
            mListener.onProbeOneHostFinish(response);
        } else {
            NetworkUtil.ping(probeRequest, response);
            mListener.onProbeOneHostError(response);
        }
    }
}

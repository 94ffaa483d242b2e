/*
 * Probes a WebSocket endpoint. It connects to the request path with "/pingpong" appended, sends
 * "hello" once the socket opens, and counts the first text message as success. The calling thread
 * blocks on a latch that is released by onMessage or onFailure. The callbacks run on the client's
 * threads and write into the same ProbeResponse that the waiting thread reads. If neither callback
 * fires within the wait, a timeout error is reported. The socket is closed in all cases.
 */
package com.calvalio.networkprobe.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.listener.InternalProbeListener;
import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.response.ProbeResponse;
import com.calvalio.networkprobe.utils.LogUtil;
import com.calvalio.networkprobe.utils.NetworkUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 探测一个websocket的task
 */
public class ProbeWsTask implements ITask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplied by the action, so timeouts and other connection settings come from the caller's
     * client.
     */
    private OkHttpClient okHttpClient;
    private final ProbeRequest probeRequest;
    private final InternalProbeListener mListener;

    private ProbeWsTask(ProbeRequest probeRequest, InternalProbeListener listener) {
        this.probeRequest = probeRequest;
        this.mListener = listener;
    }

    /**
     * If the PatchProxy result reports isSupported, its result is returned in place of a new task.
     * Otherwise the listener and the OkHttpClient are both taken from the action.
     */
    public static ProbeWsTask newTask(ProbeRequest probeRequest, RealAction action) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{probeRequest, action}, null, changeQuickRedirect, true, 3771,
                new Class[]{ProbeRequest.class, RealAction.class}, ProbeWsTask.class);
        if (proxyResult.isSupported) {
            return (ProbeWsTask) proxyResult.result;
        }
        ProbeWsTask task = new ProbeWsTask(probeRequest, action.getInternalProbeListener());
        task.okHttpClient = action.getOkHttpClient();
        return task;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3772, new Class[0], void.class).isSupported) {
            return;
        }
        // A single response shared by the callbacks and this thread. Only one outcome is normally
        // reported, because the first callback to count down releases the wait.
        final ProbeResponse probeResponse = new ProbeResponse(probeRequest);
        String url = probeRequest.getPath() + "/pingpong";
        mListener.onProbeOneHostStart(probeRequest);

        // Set before the socket is opened, so both connectCost and totalCost include connection
        // setup.
        probeResponse.start = System.currentTimeMillis();
        // Count 1: whichever of onMessage or onFailure fires first releases the waiting thread.
        final CountDownLatch latch = new CountDownLatch(1);
        WebSocket webSocket = null;
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // newWebSocket returns without waiting for the connection. Every outcome arrives later
            // through the listener callbacks.
            webSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Any text message counts as success, whatever its content. totalCost covers the
                // time from start through connect and the round trip of "hello".
                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    if (PatchProxy.proxy(new Object[]{webSocket, text}, this, changeQuickRedirect, false, 3774,
                            new Class[]{WebSocket.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    LogUtil.d("NetstatCheck", "[WebSocket][onMessage]" + text);
                    probeResponse.result = true;
                    probeResponse.totalCost = (int) (System.currentTimeMillis() - probeResponse.start);
                    NetworkUtil.ping(probeRequest, probeResponse);
                    mListener.onProbeOneHostFinish(probeResponse);
                    latch.countDown();
                }

                // A null throwable gives msg "unknown reason". The HTTP response argument is not
                // read.
                @Override
                public void onFailure(WebSocket webSocket, final Throwable t, okhttp3.Response response) {
                    if (PatchProxy.proxy(new Object[]{webSocket, t, response}, this, changeQuickRedirect, false, 3776,
                            new Class[]{WebSocket.class, Throwable.class, Response.class}, void.class).isSupported) {
                        return;
                    }
                    probeResponse.result = false;
                    probeResponse.msg = t != null ? t.getMessage() : "unknown reason";
                    LogUtil.e("NetstatCheck", "[WebSocket]onFailure" + "--->" + probeResponse.msg);
                    probeResponse.totalCost = (int) (System.currentTimeMillis() - probeResponse.start);
                    NetworkUtil.ping(probeRequest, probeResponse);
                    mListener.onProbeOneHostError(probeResponse);
                    latch.countDown();
                }

                // Only logs the close. It never counts down the latch, so a close with no message
                // and no failure leaves execute waiting until the timeout.
                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    if (PatchProxy.proxy(new Object[]{webSocket, code, reason}, this, changeQuickRedirect, false, 3775,
                            new Class[]{WebSocket.class, int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    LogUtil.d("NetstatCheck", "[WebSocket][onClosed]" + "code=" + code + "; reason=" + reason);
                }

                // connectCost is the time from start until the handshake completes. The "hello"
                // sent here is what the success path waits to receive.
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    if (PatchProxy.proxy(new Object[]{webSocket, response}, this, changeQuickRedirect, false, 3773,
                            new Class[]{WebSocket.class, Response.class}, void.class).isSupported) {
                        return;
                    }
                    probeResponse.connectCost = (int) (System.currentTimeMillis() - probeResponse.start);
                    LogUtil.d("NetstatCheck", "[WebSocket][onOpen]" + "[cost]" + probeResponse.connectCost);
                    webSocket.send("hello");
                }
            });
            // The wait is capped at 60 seconds. On timeout an error is reported, and the
            // socket is closed below.
            if (!latch.await(60, TimeUnit.SECONDS)) {
                probeResponse.result = false;
                probeResponse.msg = "timeout";
                probeResponse.totalCost = (int) (System.currentTimeMillis() - probeResponse.start);
                NetworkUtil.ping(probeRequest, probeResponse);
                mListener.onProbeOneHostError(probeResponse);
            }
        } catch (Exception e) {
            latch.countDown();
            probeResponse.result = false;
            probeResponse.msg = e.getMessage();
            mListener.onProbeOneHostError(probeResponse);
            if (LogUtil.isDebuggable) {
                e.printStackTrace();
            }
        } finally {
            // Closes the socket whatever the outcome. Any exception from close is swallowed, so
            // execute does not throw from this block.
            if (webSocket != null) {
                try {
                    webSocket.close(4900, "end");
                } catch (Exception e) {

                }
            }
        }
    }

}

/*
 * Picks the probe task for a request from its numeric protocol code, passing the action through so
 * each task can take its listener and, for websocket, its client. Codes 1, 2, 3, 5 and 6 map to
 * http, tcp, udp, websocket and download tasks.
 */
package com.calvalio.networkprobe.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.request.ProbeRequest;

public class TaskManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * If the PatchProxy result reports isSupported, its result is returned before the protocol is
     * checked.
     */
    public static ITask getTask(RealAction action, ProbeRequest request) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{action, request}, null, changeQuickRedirect, true, 3777,
                new Class[]{RealAction.class, ProbeRequest.class}, ITask.class);
        if (proxyResult.isSupported) {
            return (ITask) proxyResult.result;
        }
        // 1: http, 2: tcp, 3: udp, 5: websocket, 6: download
        switch (request.protocol) {
            case 1: {
                return ProbeHttpTask.newTask(request, action);
            }
            case 2: {
                return ProbeTcpTask.newTask(request, action);
            }
            case 3: {
                return ProbeUdpTask.newTask(request, action);
            }
            case 6: {
                return ProbeDownloadTask.newTask(request, action);
            }
            case 5: {
                return ProbeWsTask.newTask(request, action);
            }
            // Any other code, such as 0 or 4, returns null, so callers must check for null before
            // calling execute.
            default: {
                return null;
            }
        }
    }
}

/*
 * Declares the callbacks a probe run reports through: run start, DNS results per host, the start,
 * finish or error of each host probe, general errors with event parameters, and completion.
 */
package com.calvalio.networkprobe.listener;

import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.response.ProbeResponse;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

public interface InternalProbeListener {
    void onStart();

    void onDnsForHost(String host, List<InetAddress> addresses, int cost);

    void onProbeOneHostStart(ProbeRequest request);

    void onProbeOneHostFinish(ProbeResponse response);

    void onProbeOneHostError(ProbeResponse response);

    void onError(String clsName, String message, Map<String, String> params);

    void onComplete();
}

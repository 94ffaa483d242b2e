/*
 * Callback for a probe run: either the per-host results or an error message.
 */
package com.calvalio.networkprobe.listener;

import com.calvalio.networkprobe.bean.ProbeHostResult;

import java.util.List;

public interface NetworkProbeListener {
    void onComplete(List<ProbeHostResult> list);

    void onError(String message);
}

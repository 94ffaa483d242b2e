/*
 * Probe callbacks: one for each finished host, then the full record list or an error message.
 */
package com.calvalio.networkprobe.listener;

import com.calvalio.networkprobe.bean.ProbeRecordBean;

import java.util.List;

public interface OnProbeListener {
    void onComplete(List<ProbeRecordBean> list);

    void onError(String message);

    void onProbeOneHostFinish(ProbeRecordBean probeRecordBean);
}

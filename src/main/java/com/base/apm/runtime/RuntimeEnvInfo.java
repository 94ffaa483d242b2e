/*
 * Runnable that reads the installed AppRuntimePlugin's RuntimeConfig and gathers the enabled CPU,
 * memory, disk and traffic figures into a string map. It reports the map through the plugin and,
 * while the interval is positive, posts itself again on SkynetHandlerThread's handler.
 */
package com.base.apm.runtime;

import android.os.Environment;
import android.os.Process;
import android.net.TrafficStats;

import com.base.apm.Skynet;
import com.base.apm.report.Issue;
import com.base.apm.util.SkynetHandlerThread;

import java.io.File;
import java.util.HashMap;

/**
 * Collects what the AppRuntimePlugin's config asks for and reports it as a type 7 issue, again
 * every interval seconds (an interval of 0 collects once).
 */
public class RuntimeEnvInfo implements Runnable {

    @Override
    public void run() {
        // Skynet must already be initialized, or with throws. Without the plugin the run ends and
        // is not scheduled again.
        AppRuntimePlugin plugin = Skynet.with().getPluginByClass(AppRuntimePlugin.class);
        if (plugin == null) {
            return;
        }
        RuntimeConfig config = plugin.getConfig();
        HashMap<String, String> info = new HashMap<>();
        if (config.isCollectCpuInfo) {
            info.put("cpuCount", String.valueOf(Runtime.getRuntime().availableProcessors()));
        }
        if (config.isCollectMemInfo) {
            Runtime runtime = Runtime.getRuntime();
            // Used Java heap is total minus free memory of the current heap, in bytes.
            info.put("javaHeapUsed", String.valueOf(runtime.totalMemory() - runtime.freeMemory()));
            info.put("javaHeapMax", String.valueOf(runtime.maxMemory()));
        }
        if (config.isCollectDiskInfo) {
            File data = Environment.getDataDirectory();
            info.put("diskFree", String.valueOf(data.getFreeSpace()));
            info.put("diskTotal", String.valueOf(data.getTotalSpace()));
        }
        if (config.isCollectNetInfo) {
            // Bytes received and sent by this app's uid since boot.
            info.put("netRxBytes", String.valueOf(TrafficStats.getUidRxBytes(Process.myUid())));
            info.put("netTxBytes", String.valueOf(TrafficStats.getUidTxBytes(Process.myUid())));
        }
        Issue issue = new Issue();
        issue.setType(7);
        issue.setTag("Runtime");
        issue.setExtensions(info);
        plugin.onDetectIssue(issue);
        if (config.interval > 0) {
            // interval is in seconds, so 60 reposts after 60000 ms. Each run schedules the next,
            // so one post starts the whole chain.
            SkynetHandlerThread.getDefaultHandler().postDelayed(this, config.interval * 1000L);
        }
    }
}

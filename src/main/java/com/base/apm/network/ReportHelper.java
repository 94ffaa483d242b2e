/*
 * Turns request records into issues on the NetworkPlugin. A failed record, when failure tracing is
 * on, is posted alone to the background handler and sent as a type 5 issue. A successful record,
 * when success tracing is on, is appended to a shared static list. Once that list reaches
 * aggregationNum, a snapshot goes to MyRunnable, which packs it into one JSON array under
 * requestResultSet as a type 6 issue. flush drains what remains, on the caller's thread.
 */
package com.base.apm.network;

import com.base.apm.Skynet;
import com.base.apm.report.Issue;
import com.base.apm.util.SkynetHandlerThread;
import com.base.apm.util.SkynetLog;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ReportHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all report callers and flush; every add, copy and clear holds this list's monitor.
     */
    private static List<RequestRecordBean> requestRecordBeanList = new ArrayList<>();

    public static class MyRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<RequestRecordBean> beans;

        public MyRunnable(List<RequestRecordBean> list) {
            this.beans = list;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            NetworkPlugin networkPlugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
            // An empty batch produces no issue, and null entries are skipped rather than written
            // as JSON nulls.
            if (networkPlugin != null && this.beans.size() > 0) {
                HashMap<String, String> hashMap = new HashMap<>();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < this.beans.size(); i++) {
                    RequestRecordBean requestRecordBean = this.beans.get(i);
                    if (requestRecordBean != null) {
                        jsonArray.put(requestRecordBean.toJSONObject());
                    }
                }
                hashMap.put("requestResultSet", jsonArray.toString());
                Issue issue = new Issue();
                issue.setType(6);
                issue.setExtensions(hashMap);
                networkPlugin.onDetectIssue(issue);
            }
        }
    }

    public static void flush() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetworkPlugin networkPlugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
        if (networkPlugin != null && requestRecordBeanList.size() > 0) {
            ArrayList<RequestRecordBean> arrayList = new ArrayList<>(requestRecordBeanList.size());
            // Copying and clearing under one lock means a record added concurrently lands in the
            // next batch, never in both or neither.
            synchronized (requestRecordBeanList) {
                arrayList.addAll(requestRecordBeanList);
                requestRecordBeanList.clear();
            }
            HashMap<String, String> hashMap = new HashMap<>();
            for (int i = 0; i < arrayList.size(); i++) {
                RequestRecordBean requestRecordBean = arrayList.get(i);
                if (requestRecordBean != null) {
                    // Unlike MyRunnable's single JSON array, each record gets its own key, the
                    // snapshot index as text. For example, three records give keys "0", "1" and
                    // "2", and a null entry leaves a gap.
                    hashMap.put(String.valueOf(i), requestRecordBean.toJsonString());
                }
            }
            Issue issue = new Issue();
            issue.setType(6);
            issue.setExtensions(hashMap);
            networkPlugin.onDetectIssue(issue);
        }
    }

    public static void report(final RequestRecordBean requestRecordBean) {
        if (PatchProxy.proxy(new Object[]{requestRecordBean}, null, changeQuickRedirect, true, 50, new Class[]{RequestRecordBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Before installation the record is dropped with a logged error, not queued.
        if (!Skynet.isInstalled()) {
            SkynetLog.e("ReportHelper", "Skynet has not inited, can not do report");
            return;
        }
        NetworkPlugin networkPlugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
        if (networkPlugin == null) {
            return;
        }
        // The record is read here, so callers must pass a non-null one.
        if (requestRecordBean.isSuccess) {
            if (!networkPlugin.getNetworkTraceConfig().traceNetSuccessEnable) {
                return;
            }
            ArrayList<RequestRecordBean> arrayList;
            // Successful requests are batched until the aggregation threshold is reached
            synchronized (requestRecordBeanList) {
                requestRecordBeanList.add(requestRecordBean);
                // With aggregationNum 2, the first add leaves the size at 1 and returns. The
                // second reaches 2, so both are snapshotted and the list is cleared.
                if (requestRecordBeanList.size() < networkPlugin.getNetworkTraceConfig().aggregationNum) {
                    return;
                }
                arrayList = new ArrayList<>(requestRecordBeanList.size());
                arrayList.addAll(requestRecordBeanList);
                requestRecordBeanList.clear();
            }
            // Posting happens outside the lock to keep it short, and the task holds its own copy,
            // so later additions do not reach this batch.
            SkynetHandlerThread.getDefaultHandler().post(new MyRunnable(arrayList));
        } else if (networkPlugin.getNetworkTraceConfig().traceNetFailEnable) {
            SkynetHandlerThread.getDefaultHandler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The plugin is looked up again because this runs later on the handler thread.
                    NetworkPlugin networkPlugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
                    if (networkPlugin != null && requestRecordBean != null) {
                        SkynetLog.d("ReportHelper", requestRecordBean.toString());
                        Issue issue = new Issue();
                        issue.setType(5);
                        issue.setExtensions(requestRecordBean.toMap());
                        networkPlugin.onDetectIssue(issue);
                    }
                }
            });
        }
    }
}

/*
 * Sends cached tracking models to the server in batches and also stores each batch in the local
 * database. reportCachedData formats each model into a BaseBean and calls TrackActions.updateSN
 * with the model's force flag. It then reports the batch with type 3 and no callback, and queues a
 * batch insert on a single-thread executor made for this call. The inserts therefore run in batch
 * order, off the caller's thread. reportAndWriteBatch pairs the report with a callback that
 * updates the stored rows on success.
 */
package com.base.trackingdata.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.GlobeContext;
import com.base.trackingdata.dispather.TrackActions;
import com.base.trackingdata.http.StringCallback;
import com.base.trackingdata.model.TrackModel;
import com.base.trackingdata.report.ReportTrackInfo;
import com.base.trackingdata.storage.database.BaseBean;
import com.base.trackingdata.storage.database.DataBaseManager;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheDataReportHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportCachedData(final List<TrackModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 2554, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input returns before any executor is created.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Batch size defaults to 40; if the configured batch_count is missing or not a number, the
        // exception is swallowed and 40 stays.
        int batch = 40;
        try {
            batch = Integer.parseInt(Track.getTrackConfig().getBatch_count());
        } catch (Exception ignore) {
        }
        // One single-thread executor per call keeps this call's database inserts in batch order.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // Small lists go out as one batch, e.g. 25 models with batch 40 give one report and one
        // insert.
        if  (list.size() <= batch) {
            final List<BaseBean> baseBeans = new ArrayList<>();
            for(int i = 0; i < list.size(); ++i) {
                // Formatting and updateSN run on the calling thread, one model at a time, in list
                // order.
                baseBeans.add(TrackActions.getInstance().formatBaseBean(list.get(i)));
                TrackActions.updateSN(list.get(i).isForce());
            }
            ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(baseBeans, 3, null);
            executorService.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2556, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    DataBaseManager.getInstance(GlobeContext.getGlobeContext()).insertBatch(baseBeans);
                }
            });
        } else {
            final int len = list.size();
            // Splits the list into windows [i, j). With 100 models and batch 40, j runs 40, 80,
            // then 120 clamped to 100, giving batches of 40, 40 and 20.
            for(int i = 0, j = batch; i < len; j += batch) {
                if (j > len) {
                    j = len;
                }

                // A new list per window, so each queued insert holds only its own batch.
                final List<BaseBean> baseBeans = new ArrayList<>();
                for(; i < j; ++i) {
                    baseBeans.add(TrackActions.getInstance().formatBaseBean(list.get(i)));
                    TrackActions.updateSN(list.get(i).isForce());
                }
                ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(baseBeans, 3, null);
                executorService.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2557, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        DataBaseManager.getInstance(GlobeContext.getGlobeContext()).insertBatch(baseBeans);
                    }
                });
                // Moves the start to the end of the window just sent; the for header then advances
                // j by one batch.
                i = j;
            }
        }
        // shutdown lets the queued inserts finish but takes no new tasks; the method returns
        // without waiting for them.
        executorService.shutdown();
    }

    /**
     * Reports one batch with a callback and queues its insert on the given executor; on success
     * the same beans are passed to DataBaseManager.update.
     */
    private static void reportAndWriteBatch(List<BaseBean> baseBeans, ExecutorService executorService) {
        if (PatchProxy.proxy(new Object[]{baseBeans, executorService}, null, changeQuickRedirect, true, 2555, new Class[]{List.class, ExecutorService.class}, Void.TYPE).isSupported) {
            return;
        }
        final List<BaseBean> finalBeanList = baseBeans;
        ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(baseBeans, 3, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onSuccess(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2558, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                //消息保存到sqllite
                DataBaseManager.getInstance(GlobeContext.getGlobeContext()).update(finalBeanList);
            }
        });
        // The insert is queued right away, apart from whenever onSuccess fires.
        executorService.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2559, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DataBaseManager.getInstance(GlobeContext.getGlobeContext()).insertBatch(finalBeanList);
            }
        });
    }
}

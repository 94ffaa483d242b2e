/*
 * Picks how many stored events to send in one batch by scaling the configured batch size with the
 * number of not-yet-uploaded rows in the local database.
 */
package com.base.trackingdata.report;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.constants.TrackConstants;
import com.base.trackingdata.storage.database.DbDataHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * Description : 根据本地缓存情况，决定上报数量
 */
public class ReportTrackHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 根据本地数据库中未上传的数量计算本次上报多少数据
    public static int calculateSendCount(Context mContext, TrackConfig trackConfig) {
        // When the patch proxy reports the call as supported, its result is returned and the body
        // below never runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {mContext, trackConfig}, null, ReportTrackHelper.changeQuickRedirect, true, 2440, new Class[] { Context.class, TrackConfig.class }, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // 除特殊数据外，普通数据上传个数
        int batchCount;
        // The unuploaded-row count is read before the config check, so the database is queried
        // even when the method then returns 0.
        int localDbNum = DbDataHelper.getInstance().queryUnUploadCount(mContext);
        // Missing batch_count or local_factor yields 0 here rather than the TrackConstants
        // fallback used further down.
        if (trackConfig.getBatch_count() == null || trackConfig.getLocal_factor() == null) {
            return 0;
        }
        // Tiers by backlog; e.g. batch_count "10" and local_factor "2" give 10 for 80 rows, 20 for
        // 250, 40 for 400 and 60 for 600. Both values go through Integer.parseInt, so non-numeric
        // text throws NumberFormatException.
        if (localDbNum <= 100) {
            batchCount = Integer.parseInt(trackConfig.getBatch_count());
        } else if (localDbNum <= 300) {
            // 数据量在100到300之间，乘以local_factor
            batchCount = Integer.parseInt(trackConfig.getBatch_count())*Integer.parseInt(trackConfig.getLocal_factor());
        } else if (localDbNum <= 500) {
            // 数据量在300到500之间，乘以local_factor再乘2
            batchCount = Integer.parseInt(trackConfig.getBatch_count())*Integer.parseInt(trackConfig.getLocal_factor())*2;
        } else {
            // 数据量超过500，乘以local_factor再乘3
            batchCount = Integer.parseInt(trackConfig.getBatch_count())*Integer.parseInt(trackConfig.getLocal_factor())*3;
        }
        // A computed zero, e.g. from batch_count "0" or local_factor "0", falls back to
        // TrackConstants.BACHCOUNT.
        if(batchCount==0){
            batchCount = Integer.parseInt(TrackConstants.BACHCOUNT);
        }

        return batchCount;
    }
}

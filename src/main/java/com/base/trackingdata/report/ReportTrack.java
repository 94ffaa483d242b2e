/*
 * Declares the upload operations for stored tracking events: a report driven by a TrackConfig,
 * immediate reports of single BaseBean records, and a timer-driven report.
 */
package com.base.trackingdata.report;

import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.http.StringCallback;
import com.base.trackingdata.storage.database.BaseBean;

/**
 * Description : 进行事件埋点数据上报处理
 */
public interface ReportTrack {

    // 正常上报
    void reportInitInfo(TrackConfig config);

    // 快速上报给后台
    void reportQuickInfo(BaseBean bean);

    void reportQuickInfo(BaseBean bean, int count, StringCallback callback);

    // 获取上报的时间间隔
    void reportTimerInfo(TrackConfig config);
}

/*
 * Reads stored tracking events, keeps those allowed by the log-level or whitelist flags, turns
 * each into a ReportModel of key/value fields, serializes and signs the JSON, and posts it through
 * TrackApi to the URL picked by Track.reportChannel. Timer and init entry points fetch a batch via
 * DbDataHelper and split it into probe-network, BI and general streams, while quick entry points
 * send one bean or a given list at once. With SLS active, payloads whose estimated URL length is
 * over the limit, or that fail with a 414 message, are sent again in batches that fit. Successes
 * update beans through DataBaseManager and set TrackActions state.
 */
package com.base.trackingdata.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.base.trackingdata.api.TrackApi;
import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.constants.LogLevel;
import com.base.trackingdata.constants.ReportChannel;
import com.base.trackingdata.constants.TrackConstants;
import com.base.trackingdata.constants.TrackType;
import com.base.trackingdata.dispather.TrackActions;
import com.base.trackingdata.dispather.TrackTimer;
import com.base.trackingdata.http.StringCallback;
import com.base.trackingdata.model.ReportModel;
import com.base.trackingdata.storage.database.BaseBean;
import com.base.trackingdata.storage.database.DataBaseManager;
import com.base.trackingdata.storage.database.DbDataHelper;
import com.base.trackingdata.utils.SingUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportTrackInfo implements ReportTrack, ReportStatus {
    /**
     * Handed to every PatchProxy.proxy call in this class. When the proxy result reports
     * isSupported, the method returns that result, or simply returns for void methods, and skips
     * its own body entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for every DataBaseManager and DbDataHelper call; reportSuccess and reportFailure do
     * nothing while it is null.
     */
    private Context context;
    /**
     * Created lazily by getInstance; the Context passed on the first call is the one kept, and
     * contexts passed on later calls are ignored.
     */
    private static ReportTrackInfo reportTrackInfor;
    /**
     * Value handed to resetTimer, which multiplies it by 1000. It starts at 1 and reportTimerInfo
     * sets it to 10 whenever a tick finds no events to send.
     */
    private long sampleTime = 1;
    /**
     * Gate for resetTimer: while true, the next resetTimer call sets the timer interval and then
     * clears it. Nothing in this class sets it back to true, so only the first resetTimer call per
     * instance ever changes the interval.
     */
    private boolean isWhite = true;

    /**
     * SLS URL max length (25KB)
     */
    private static final int SLS_URL_MAX_LENGTH = 25600;

    /**
     * The constructor is public, so an instance made here is separate from the shared one returned
     * by getInstance and carries its own isWhite gate and sampleTime.
     */
    public ReportTrackInfo(Context context) {
        this.context = context;
    }

    /**
     * Calculate SLS URL length (single ReportModel)
     *
     * @param model
     *            ReportModel
     * @return URL length in bytes
     */
    private int calculateSlsUrlLength(ReportModel model) {
        // Measures one model as it would be sent alone: it is wrapped in a one-element list,
        // serialized in the logs shape and passed to the String overload, so the result includes
        // the SLS URL length and the fixed 7 added there. The single-bean requestInfo calls it
        // before and after trimming extensions.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 2467, new Class[]{ReportModel.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        List<ReportModel> testList = new ArrayList<>();
        testList.add(model);
        String json = toReportModeJsonString(testList);
        return calculateSlsUrlLength(json);

    }

    /**
     * Decides whether a fetched batch is worth dispatching: true only for a non-null, non-empty
     * list.
     */
    private boolean prepareRequest(TrackConfig config, List<BaseBean> baseBeans) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config, baseBeans}, this, changeQuickRedirect, false, 2446, new Class[]{TrackConfig.class, List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return baseBeans != null && !baseBeans.isEmpty();



    }

    /**
     * Returns the number of events reportTimerInfo asks the database for: TrackConstants.BACHCOUNT
     * parsed as an int, replaced by the config's batch_count whenever that is non-null. A null
     * config keeps the default. Both strings must hold decimal integers, otherwise
     * Integer.parseInt throws NumberFormatException to the caller.
     */
    private int checkLogeLevel(TrackConfig config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 2447, new Class[]{TrackConfig.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int countSum = Integer.parseInt(TrackConstants.BACHCOUNT);
        if (config == null) {
            return countSum;
        }

        // Example: a batch_count of "50" yields 50 whatever BACHCOUNT holds; a null batch_count
        // leaves the BACHCOUNT value in place.
        if (config.getBatch_count() != null) {
            countSum = Integer.parseInt(config.getBatch_count());
        }

        return countSum;

    }

    /**
     * 获取上报数据
     *
     * @param config
     * @param batchCount
     * @return
     */

    private List<BaseBean> getReportData(TrackConfig config, int batchCount) {
        // Picks the database query by the config's log level: "2", "3" and "4" filter by LogLevel
        // normal, important and full, any other non-null value queries with no level filter, and a
        // null level returns null, which reportTimerInfo treats like an empty result. The config
        // must be non-null here, since it is dereferenced before any check, and batchCount is
        // passed straight through as the query's count.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config, batchCount}, this, changeQuickRedirect, false, 2448, new Class[]{TrackConfig.class, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (config.getLog_level() == null) {
            return null;
        }
        List<BaseBean> baseBeans;
        switch (config.getLog_level()) {
            case "2":
                baseBeans=DbDataHelper.getInstance().queryCountBean(context, LogLevel.normal.getLevel(), batchCount);
                break;
            case "3":
                baseBeans=DbDataHelper.getInstance().queryCountBean(context, LogLevel.important.getLevel(), batchCount);
                break;
            case "4":
                baseBeans=DbDataHelper.getInstance().queryCountBean(context, LogLevel.full.getLevel(), batchCount);

                break;
            default:
                baseBeans=DbDataHelper.getInstance().queryCountBean(context, batchCount);
                break;
        }
        return baseBeans;


    }

    /**
     * 采样时间重置
     *
     * @param sampleTime
     */
    private void resetTimer(long sampleTime) {
        if (PatchProxy.proxy(new Object[]{sampleTime}, this, changeQuickRedirect, false, 2463, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }

        // Example: sampleTime 10 gives setInterval(10000). Clearing isWhite right after means
        // repeated calls from isSampleTrack and reportTimerInfo leave the interval as the first
        // call set it.
        if (isWhite) {
            TrackTimer.getInstance().setInterval(sampleTime * 1000);
            isWhite = false;
        }


    }

    /**
     * Synchronized so that two threads racing on the very first call cannot each create an
     * instance and overwrite the static field.
     */
    public static synchronized ReportTrackInfo getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2441, new Class[]{Context.class}, ReportTrackInfo.class);
        if (proxyResult.isSupported) {
            return (ReportTrackInfo) proxyResult.result;
        }
        if (reportTrackInfor == null) {
            reportTrackInfor = new ReportTrackInfo(context);
        }
        return reportTrackInfor;
    }

    /**
     * Initial upload: skipped when the config's log_enable is exactly "false" or remote reporting
     * is off. Otherwise one batch is fetched with the fixed TrackConstants.BACHCOUNT size, not the
     * config's batch_count, and a non-empty result goes to dispatcherLog. httpConfig must be
     * non-null because getLog_enable is called on it first.
     */
    @Override
    public void reportInitInfo(TrackConfig httpConfig) {
        if (PatchProxy.proxy(new Object[]{httpConfig}, this, changeQuickRedirect, false, 2442, new Class[]{TrackConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("false".equals(httpConfig.getLog_enable())) {
            return;
        }
        if (!Track.isOpenRemote) {
            return;
        }
        List<BaseBean> baseBeans = getReportData(httpConfig, Integer.parseInt(TrackConstants.BACHCOUNT));
        if (prepareRequest(httpConfig, baseBeans)) {
            dispatcherLog(baseBeans);
        }
    }

    /**
     * Periodic upload with the same two gates as reportInitInfo, but the batch size comes from
     * checkLogeLevel, so the config's batch_count applies here. httpConfig must be non-null.
     */
    @Override
    public void reportTimerInfo(TrackConfig httpConfig) {
        if (PatchProxy.proxy(new Object[]{httpConfig}, this, changeQuickRedirect, false, 2444, new Class[]{TrackConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        if ("false".equals(httpConfig.getLog_enable())) {
            return;
        }

        if (!Track.isOpenRemote) {
            return;
        }

        List<BaseBean> baseBeans = getReportData(httpConfig, checkLogeLevel(httpConfig));
        // A null result (no log level in the config) and an empty list are handled the same way:
        // nothing is sent, sampleTime becomes 10, and resetTimer applies an interval of 10000 only
        // if isWhite still allows it.
        if (baseBeans != null) {
            if (baseBeans.size() > 0) {

                dispatcherLog(baseBeans);

            } else {
                // 表示无接受的事件
                sampleTime = Integer.parseInt("10");
                resetTimer(sampleTime);
            }
        } else {
            // 表示无接受的事件
            sampleTime = Integer.parseInt("10");
            resetTimer(sampleTime);
        }

    }

    /**
     * Sends one event at once through the single-bean requestInfo. While remote reporting is off,
     * only an event whose eventId is "java_crash" still goes out; in that state baseBeans must be
     * non-null because its eventId is read. With remote on, a null bean reaches isSampleTrack,
     * which rejects it.
     */
    @Override
    public void reportQuickInfo(BaseBean baseBeans) {
        if (PatchProxy.proxy(new Object[]{baseBeans}, this, changeQuickRedirect, false, 2445, new Class[]{BaseBean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!Track.isOpenRemote && !"java_crash".equals(baseBeans.eventId)) {

            return;
        }
        requestInfo(baseBeans);

    }

    /**
     * Splits one fetched batch into three streams and sends each in turn. The probe test on
     * pageName runs first, so a BI-typed bean whose pageName equals PROBE_NETWORK_EVENT_ID goes to
     * the probe topic; remaining BI beans go to the BI URL and everything else to the general
     * topic. Each request method returns at once when its list is empty.
     */
    private void dispatcherLog(List<BaseBean> baseBeans) {
        if (PatchProxy.proxy(new Object[]{baseBeans}, this, changeQuickRedirect, false, 2443, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // 分区域上报日志
        List<BaseBean> probeNetworkBeanList = new ArrayList<>();
        List<BaseBean> baseBeanList = new ArrayList<>();
        List<BaseBean> biBeanList = new ArrayList<>();
        for (BaseBean bean : baseBeans) {
            if (TrackConstants.PROBE_NETWORK_EVENT_ID.equals(bean.pageName)) {
                probeNetworkBeanList.add(bean);
            } else if (TrackType.BI.getType().equals(bean.getLogType())) {
                biBeanList.add(bean);
            } else {
                baseBeanList.add(bean);
            }
        }
        requestInfo(baseBeanList);
        requestProbeNetworkInfo(probeNetworkBeanList);
        requestBIInfo(biBeanList);
    }

    /**
     * General-topic upload for a list. filteredBeans holds exactly the beans that passed
     * isSampleTrack, in the same order as reportModelList, so index i in one matches index i in
     * the other; the subList calls that pair batches with beans depend on this.
     */
    private synchronized void requestInfo(List<BaseBean> baseBeans) {
        if (PatchProxy.proxy(new Object[]{baseBeans}, this, changeQuickRedirect, false, 2449, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseBeans == null || baseBeans.size() <= 0) {
            return;
        }
        List<ReportModel> reportModelList = new ArrayList<>();
        List<BaseBean> filteredBeans = new ArrayList<>(); // 用于跟踪实际上报的事件
        // An exception while sampling or formatting leaves the loop early and is swallowed; the
        // code below then works with whatever had been collected before it.
        try {
            for (int i = 0; i < baseBeans.size(); i++) {
                if (isSampleTrack(baseBeans.get(i))) {
                    reportModelList.add(formatReportData(baseBeans.get(i)));
                    filteredBeans.add(baseBeans.get(i));
                }
            }
            if (reportModelList.isEmpty()) {
                return;
            }
        } catch (Exception e) {
        }

        // 构建完整JSON并计算长度
        String reportModelStr = toReportModeJsonString(reportModelList);
        // The estimate is always taken against Track.slsReportUrl, but it only affects the
        // decision when isSlsChannel is true.
        int estimatedUrlLength = calculateSlsUrlLength(reportModelStr);

        // 判断是否需要分批次上报
        if (isSlsChannel() && estimatedUrlLength > SLS_URL_MAX_LENGTH) {
            printLog("log lenght more then 25KB");
            // 使用动态分批策略
            List<List<ReportModel>> batches = splitReportModels(reportModelList, filteredBeans);
            for (List<ReportModel> batchModels : batches) {
                printLog("batch_size:" + batchModels.size());
            }
            for (int i = 0; i < batches.size(); i++) {
                List<ReportModel> batchModels = batches.get(i);
                // Pairs each batch with its beans by position: for batch sizes [3, 2], batch 1
                // takes filteredBeans from index 3 up to 5. subList returns a view backed by
                // filteredBeans, which the batch callback later reads.
                List<BaseBean> batchBeans = filteredBeans.subList(getBatchStartIndex(batches, i),
                        getBatchStartIndex(batches, i) + batchModels.size());

                // 构建并上报批次数据
                String batchReportStr = toReportModeJsonString(batchModels);
                // Each batch is signed over its own serialized string, so every request carries a
                // sign computed from the exact body it posts.
                String batchSign = SingUtils.signAlgorithm(batchReportStr);

                reportByChannel(TrackConstants.APPID, TrackConstants.TOPICID, batchSign, batchReportStr,
                        createBatchCallback(batchBeans, batchModels));
            }
        } else {
            // 日志不超过最大长度，直接上报

            String sign = SingUtils.signAlgorithm(reportModelStr);

            // Whole-payload send. On success the beans are logged, TrackActions is set to success,
            // all of filteredBeans is updated in one updateList call, and any model whose log_type
            // is PRODUCT is passed to Track.mPrintCallback when one is set. The database update
            // runs before the printing, so a failure in the print callback cannot skip it.
            reportByChannel(TrackConstants.APPID, TrackConstants.TOPICID, sign, reportModelStr, new StringCallback() {
                @Override
                public void onSuccess(String responseStr) {
                    if (PatchProxy.proxy(new Object[]{responseStr}, this, changeQuickRedirect, false, 2485, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // 日志打印
                        printLog(filteredBeans);
                        reportSuccess();
                        // 更新本地数据库记录
                        DataBaseManager.getInstance(context).updateList(filteredBeans);
                        try {
                            // 针对PRODUCT的日志 测试打印
                            if (Track.mPrintCallback != null) {
                                for (int i = 0; i < reportModelList.size(); i++) {
                                    if ("PRODUCT".equals(reportModelList.get(i).getKvs().get("log_type"))) {
                                        Track.mPrintCallback.print(reportModelList.get(i).getKvs().get("event_id"),
                                                reportModelList.get(i).getKvs());
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(Exception e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2486, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 检测是否是URI Too Long错误(414)
                    if (isUriTooLongError(e)) {
                        // 如果是多条被合并的日志，降级到分批上报
                        if (reportModelList.size() > 1 && isSlsChannel()) {
                            List<List<ReportModel>> batches = splitReportModels(reportModelList, filteredBeans);
                            for (int i = 0; i < batches.size(); i++) {
                                List<ReportModel> batchModels = batches.get(i);
                                List<BaseBean> batchBeans = filteredBeans.subList(getBatchStartIndex(batches, i),
                                        getBatchStartIndex(batches, i) + batchModels.size());

                                String batchReportStr = toReportModeJsonString(batchModels);
                                String batchSign = SingUtils.signAlgorithm(batchReportStr);

                                reportByChannel(TrackConstants.APPID, TrackConstants.TOPICID, batchSign, batchReportStr,
                                        createBatchCallback(batchBeans, batchModels));
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * 网络探测日志上报
     *
     * @param baseBeans
     */
    private synchronized void requestProbeNetworkInfo(List<BaseBean> baseBeans) {
        // Same flow as the list requestInfo, except that every request goes to
        // TOPIC_ID_PROBE_NETWORK and batch successes use createProbeCallback, which skips the
        // PRODUCT printing.
        if (PatchProxy.proxy(new Object[]{baseBeans}, this, changeQuickRedirect, false, 2451, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseBeans == null || baseBeans.size() <= 0) {
            return;
        }
        List<ReportModel> reportModelList = new ArrayList<>();
        List<BaseBean> filteredBeans = new ArrayList<>(); // 用于跟踪实际上报的事件
        try {
            for (int i = 0; i < baseBeans.size(); i++) {
                if (isSampleTrack(baseBeans.get(i))) {
                    reportModelList.add(formatReportData(baseBeans.get(i)));
                    filteredBeans.add(baseBeans.get(i));
                }
            }
            if (reportModelList.isEmpty()) {
                return;
            }
        } catch (Exception e) {
        }
        // 构建完整JSON并计算长度
        String reportModelStr = toReportModeJsonString(reportModelList);
        int estimatedUrlLength = calculateSlsUrlLength(reportModelStr);

        // 判断是否需要分批次上报
        if (isSlsChannel() && estimatedUrlLength > SLS_URL_MAX_LENGTH) {
            // 使用动态分批策略
            List<List<ReportModel>> batches = splitReportModels(reportModelList, filteredBeans);
            for (int i = 0; i < batches.size(); i++) {
                List<ReportModel> batchModels = batches.get(i);
                List<BaseBean> batchBeans = filteredBeans.subList(getBatchStartIndex(batches, i),
                        getBatchStartIndex(batches, i) + batchModels.size());

                // 构建并上报批次数据
                String batchReportStr = toReportModeJsonString(batchModels);
                String batchSign = SingUtils.signAlgorithm(batchReportStr);

                // Batches are sent back to back, each with its own callback, so only the beans of
                // a batch that succeeds are updated in the database.
                reportByChannel(TrackConstants.APPID, TrackConstants.TOPIC_ID_PROBE_NETWORK, batchSign, batchReportStr,
                        createProbeCallback(batchBeans));
            }
        } else {
            // 日志不超过最大长度，直接上报

            // 签名
            String sign = SingUtils.signAlgorithm(reportModelStr);
            reportByChannel(TrackConstants.APPID, TrackConstants.TOPIC_ID_PROBE_NETWORK, sign, reportModelStr,
                    new StringCallback() {
                        @Override
                        public void onSuccess(String responseStr) {
                            if (PatchProxy.proxy(new Object[]{responseStr}, this, changeQuickRedirect, false, 2488, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            try {
                                // 日志打印
                                printLog(filteredBeans);
                                reportSuccess();
                                // 更新本地数据库记录
                                DataBaseManager.getInstance(context).updateList(filteredBeans);
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2489, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // 检测是否是URI Too Long错误(414)
                            if (isUriTooLongError(e)) {
                                // 如果是多条被合并的日志，降级到分批上报
                                if (reportModelList.size() > 1 && isSlsChannel()) {
                                    // Same 414 fallback as the general stream: with several models
                                    // on SLS, the models are split again and each piece is re-sent
                                    // to the probe topic.
                                    List<List<ReportModel>> batches = splitReportModels(reportModelList, filteredBeans);
                                    for (int i = 0; i < batches.size(); i++) {
                                        List<ReportModel> batchModels = batches.get(i);
                                        List<BaseBean> batchBeans = filteredBeans.subList(getBatchStartIndex(batches, i),
                                                getBatchStartIndex(batches, i) + batchModels.size());

                                        String batchReportStr = toReportModeJsonString(batchModels);
                                        String batchSign = SingUtils.signAlgorithm(batchReportStr);

                                        reportByChannel(TrackConstants.APPID, TrackConstants.TOPIC_ID_PROBE_NETWORK,
                                                batchSign, batchReportStr, createProbeCallback(batchBeans));
                                    }
                                }
                            }
                        }
                    });

        }

    }

    /**
     * bi 侧日志上报
     *
     * @param baseBeans
     */
    private synchronized void requestBIInfo(List<BaseBean> baseBeans) {
        // BI upload: sampled like the other streams, but posted straight to Track.biReportUrl
        // through TrackApi whatever Track.reportChannel says, and with no URL-length check.
        if (PatchProxy.proxy(new Object[]{baseBeans}, this, changeQuickRedirect, false,  2450, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseBeans == null || baseBeans.size() <= 0) {
            return;
        }
        // BI payloads are never split. If formatting or serialization fails, nothing is sent.
        String reportModelStr = "";
        List<ReportModel> reportModelList = new ArrayList<>();
        List<BaseBean> filteredBeans = new ArrayList<>(); // 用于跟踪实际上报的事件
        try {
            for (int i = 0; i < baseBeans.size(); i++) {
                if (isSampleTrack(baseBeans.get(i))) {
                    reportModelList.add(formatReportData(baseBeans.get(i)));
                    filteredBeans.add(baseBeans.get(i));
                }
            }
            if (reportModelList.isEmpty()) {
                return;
            }
            // The shape is chosen from the first bean of the input list, not of the filtered list.
            // From dispatcherLog every bean here is BI, so the appid/data shape of
            // reportMode2JsonString is used; any other type would get the logs shape.
            if (TrackType.BI.getType().equals(baseBeans.get(0).getLogType())) {
                reportModelStr = reportMode2JsonString(reportModelList);
            } else {
                reportModelStr = toReportModeJsonString(reportModelList);
            }

        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(reportModelStr)) {
            return;
        }

        String sign = SingUtils.signAlgorithm(reportModelStr);
        // Success only updates the sent beans in the database: unlike the other streams it neither
        // logs them nor calls reportSuccess. onError is empty, so beans that fail to send are left
        // as they are in storage.
        TrackApi.reportInfo(Track.biReportUrl, TrackConstants.APPID,
                TrackConstants.TOPICID, sign,
                reportModelStr, new StringCallback() {
                    @Override
                    public void onSuccess(String responseStr) {
                        if (PatchProxy.proxy(new Object[]{responseStr}, this, changeQuickRedirect, false, 2487, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            // 更新本地数据库记录
                            DataBaseManager.getInstance(context).updateList(filteredBeans);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

    }

    /**
     * 对单条日志进行拦截 不拦截特殊日志
     *
     * @param baseBean
     * @return
     */
    private boolean isSampleTrack(BaseBean baseBean) {
        // Decides whether one bean is sent. With Track.logWhiteList on, every non-null bean passes
        // and resetTimer is tried on each call. Otherwise the bean's level "1" to "4" returns the
        // matching Track flag (dispensable, normal, important, full) and any other level is
        // rejected. A null bean is rejected; the level itself must be non-null, because switching
        // on a null String throws NullPointerException.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseBean}, this, changeQuickRedirect, false, 2452, new Class[]{BaseBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (baseBean != null) {
            // 通知数据重置，开始白名单日志采集
            if (Track.logWhiteList) {
                resetTimer(sampleTime);
                // 白名单中的日志全量采集
                return true;
            }
            switch (baseBean.getLogLevel()) {
                case "1":
                    return Track.logLevelDispensable;
                case "2":
                    return Track.logLevelNormal;
                case "3":
                    return Track.logLevelImportant;
                case "4":
                    return Track.logLevelFull;
                default:
                    return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Turns one stored bean into a ReportModel. The top-level fields come from the bean, with
     * log_id taken from its game_id and ts set to the millisecond log time as text; kvs gathers
     * the flattened device info, the event fields, the global identifiers and the merged
     * extensions.
     */
    private synchronized ReportModel formatReportData(BaseBean baseBeans) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseBeans}, this, changeQuickRedirect, false, 2457, new Class[]{BaseBean.class}, ReportModel.class);
        if (proxyResult.isSupported) {
            return (ReportModel) proxyResult.result;
        }
        String extensions = baseBeans.getTrackDetail();
        ReportModel reportModel = new ReportModel();
        reportModel.setLevel(baseBeans.getLogLevel());
        reportModel.setLog_id(String.valueOf(baseBeans.getGame_id()));
        reportModel.setTrace_id(baseBeans.getTrace_id());
        reportModel.setTs(String.valueOf(baseBeans.getLogTime()));
        Map<String, String> uploadElement = new HashMap<>();
        // Device info is flattened first, so any key written later in this method replaces a
        // same-named key from it. If the JSON is missing or malformed, the map keeps whatever was
        // read before the failure, which may be nothing.
        try {
            JSONObject jsonObjs = new JSONObject(baseBeans.getDeviceInfo());
            Stack<JSONObject> stack = new Stack<>();
            stack.push(jsonObjs);
            jsonToMap(stack, uploadElement);
        } catch (Exception e) {
            // 无设备信息，不处理
        }
        uploadElement.put("log_type", getLogType(baseBeans.getLogType()));
        uploadElement.put("log_time", formatTime(baseBeans.getLogTime()));
        uploadElement.put("event_id", baseBeans.getEventId());
        uploadElement.put("page_name", baseBeans.getPageName());
        uploadElement.put("game_open_id", Track.open_id);
        // Device identifiers: with reportDeviceInfoOnlyInit set, they are added only to the
        // init_start event. Otherwise reportCustomDeviceInfo adds buvid and bd_id, and
        // reportDeviceInfo adds pf_ver, model, brand and net, to every event.
        if (Track.reportDeviceInfoOnlyInit) {
            if ("init_start".equals(baseBeans.getEventId())) {
                uploadElement.put("buvid", Track.mDelegate.getBuvid());
                uploadElement.put("bd_id", Track.mDelegate.getBdid());
                uploadElement.put("pf_ver", Track.mDelegate.getOSVersion());
                uploadElement.put("model", Track.mDelegate.getModel());
                uploadElement.put("brand", Track.mDelegate.getBrand());
                uploadElement.put("net", Track.networkType);
            }
        } else {
            if (Track.reportCustomDeviceInfo) {
                uploadElement.put("buvid", Track.mDelegate.getBuvid());
                uploadElement.put("bd_id", Track.mDelegate.getBdid());
            }
            if (Track.reportDeviceInfo) {
                uploadElement.put("pf_ver", Track.mDelegate.getOSVersion());
                uploadElement.put("model", Track.mDelegate.getModel());
                uploadElement.put("brand", Track.mDelegate.getBrand());
                uploadElement.put("net", Track.networkType);
            }
        }
        uploadElement.put("channel_id", Track.channelId);
        uploadElement.put("udid", Track.mDelegate.getUdid());
        // adid is added only when non-empty, so the key is left out entirely rather than sent
        // blank.
        if (!TextUtils.isEmpty(Track.mDelegate.getAdid())) {
            uploadElement.put("adid", Track.mDelegate.getAdid());
        }

        // Extensions merge: Track's global properties form the base, and each non-empty value from
        // the bean's own extension JSON overrides it. Example: properties {a=1, b=2} and detail
        // {"b":"9","c":""} give {"a":1,"b":"9"}, with c skipped as empty. With no properties, the
        // bean's detail is sent exactly as stored; on a JSON error it is logged and the unmerged
        // detail is kept.
        if (Track.getInstance().properties != null && Track.getInstance().properties.size() > 0) {
            try {
                if (TextUtils.isEmpty(extensions)) {
                    extensions = new JSONObject(Track.getInstance().properties).toString();
                } else {
                    Map<String, Object> sourceMap = new HashMap(Track.getInstance().properties);
                    JSONObject jsonObjext = new JSONObject(extensions);
                    Iterator iterator = jsonObjext.keys();
                    while (iterator.hasNext()) {
                        String jsonKey = (String) iterator.next();
                        if (!TextUtils.isEmpty(jsonObjext.getString(jsonKey))) {
                            sourceMap.put(jsonKey, jsonObjext.getString(jsonKey));
                        }
                    }
                    extensions = new JSONObject(sourceMap).toString();
                }
            } catch (Throwable e) {
                Log.e("TAG", "json error: " + e.getMessage());
            }
        }
        uploadElement.put("extensions", extensions);
        uploadElement.put("sdk_type", Track.sdkType);
        uploadElement.put("sn", String.valueOf(baseBeans.getTrackSn()));
        uploadElement.put("is_focus", baseBeans.isIs_focus() + "");
        // uid prefers the delegate's uid and falls back to Track.user_id; the + "" turns a null
        // fallback into the four-letter text "null".
        uploadElement.put("uid",
                (TextUtils.isEmpty(Track.mDelegate.getUid()) ? Track.user_id : Track.mDelegate.getUid()) + "");
        uploadElement.put("sdk_ver", Track.sdkVer + "");
        uploadElement.put("game_id", Track.appId);
        uploadElement.put("one_sdk_ver", Track.mDelegate.getOneSdkVersion());
        reportModel.setKvs(uploadElement);

        return reportModel;

    }

    /**
     * A null or empty log type is reported as "default"; any other value passes through unchanged.
     */
    private String getLogType(String logType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logType}, this, changeQuickRedirect, false, 2459, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(logType)) {
            logType = "default";
        }
        return logType;

    }

    /**
     * Formats the millisecond timestamp in the device's default time zone; for example, 0 in UTC
     * gives "1970-01-01 00:00:00". A fresh SimpleDateFormat per call means no instance is shared
     * between threads, which that class does not support. Any failure yields "".
     */
    private String formatTime(long logTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logTime}, this, changeQuickRedirect, false, 2458, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.format(new Date(logTime));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 工具：递归处理json，转换成map
     *
     * @param stack
     * @param destMap
     * @throws Exception
     */
    private void jsonToMap(Stack<JSONObject> stack, Map<String, String> destMap) throws Exception {
        // Flattens a JSON object into destMap: it pops one object and copies its String values by
        // key. A nested object is pushed and recursed into at once, so its keys land in the same
        // map without a prefix and the nesting key itself is dropped. Example:
        // {"a":"1","d":{"b":"2"}} gives a=1 and b=2. A later key overwrites an earlier one of the
        // same name; any other value type throws ClassCastException, which formatReportData
        // catches.
        if (PatchProxy.proxy(new Object[]{stack, destMap}, this, changeQuickRedirect, false, 2460, new Class[]{Stack.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stack == null) {
            return;
        }
        JSONObject currentJsonObj = stack.pop();
        if (currentJsonObj == null) {
            return;
        }
        Iterator<String> iterator = currentJsonObj.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object object = currentJsonObj.get(key);
            if (object instanceof JSONObject) {
                stack.push((JSONObject) object);
                jsonToMap(stack, destMap);
            } else {
                destMap.put(key, (String) object);

            }
        }
    }

    /**
     * 上报失败处理
     */
    @Override
    public void reportFailure() {
        // Sets TrackActions to STATE_FAILED; it does nothing while context is null.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            // 重置上报状态
            TrackActions.getInstance().resetReportState(TrackActions.STATE_FAILED);
        }
    }

    /**
     * 上报成功处理
     */
    @Override
    public void reportSuccess() {
        // Called by the list and probe success callbacks and by both batch callbacks, but not by
        // the BI or single-bean senders. It sets TrackActions to STATE_SUCCESS, again only when
        // context is non-null.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            // 重置上报状态
            TrackActions.getInstance().resetReportState(TrackActions.STATE_SUCCESS);
        }
    }

    /**
     * 测试上报
     *
     * @param callback
     *            测试上报结果回调
     */
    @Override
    public void reportQuickInfo(BaseBean baseBeans, int maxCount, StringCallback callback) {
        // Sends one bean directly with no remote, sampling or size checks: it is formatted,
        // serialized in the logs shape, signed, and sent through the retry-count reportByChannel,
        // and the caller's callback receives the outcome. Nothing is written to the database here.
        if (PatchProxy.proxy(new Object[]{baseBeans, maxCount, callback}, this, changeQuickRedirect, false, 2464, new Class[]{BaseBean.class, Integer.TYPE, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 调用一般打点接口
        ReportModel reportModel = formatReportData(baseBeans);
        List<ReportModel> reportModels = new ArrayList<>();
        reportModels.add(reportModel);
        String reportModelStr = toReportModeJsonString(reportModels);
        String sign = SingUtils.signAlgorithm(reportModelStr);
        reportByChannel(TrackConstants.APPID, TrackConstants.TOPICID, sign, reportModelStr, maxCount, callback);
    }

    /**
     * Report to multiple products with channel-based routing
     *
     * @param baseBeans
     *            BaseBean list
     * @param pushCount
     *            Push count
     * @param callback
     *            Result callback
     */
    public void reportQuickInfo(List<BaseBean> baseBeans, int pushCount, StringCallback callback) {
        // Sends every bean in the list, unsampled, and reports the result through callback. A null
        // or empty list calls onError at once, if a callback was given. No database update happens
        // on success.
        if (PatchProxy.proxy(new Object[]{baseBeans, pushCount, callback}, this, changeQuickRedirect, false, 2465, new Class[]{List.class, Integer.TYPE, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseBeans == null || baseBeans.isEmpty()) {
            if (callback != null) {
                callback.onError(new Exception("baseBeans is null or empty"));
            }
            return;
        }

        List<ReportModel> reportModels = new ArrayList<>();
        for (BaseBean baseBean : baseBeans) {
            ReportModel reportModel = formatReportData(baseBean);
            reportModels.add(reportModel);
        }

        String reportModelStr = toReportModeJsonString(reportModels);

        // When SLS is active and the whole payload is too long, it is split and each batch sent
        // separately, but only the last batch's result reaches callback: with three batches, the
        // outcomes of the first two are dropped. splitReportModels may also delete from the
        // database a bean that cannot be trimmed under the limit.
        if (isSlsChannel() && calculateSlsUrlLength(reportModelStr) > SLS_URL_MAX_LENGTH) {
            List<List<ReportModel>> batches = splitReportModels(reportModels, baseBeans);
            for (int i = 0; i < batches.size(); i++) {
                List<ReportModel> batchModels = batches.get(i);
                List<BaseBean> batchBeans = baseBeans.subList(getBatchStartIndex(batches, i),
                        getBatchStartIndex(batches, i) + batchModels.size());

                String batchReportStr = toReportModeJsonString(batchModels);
                String batchSign = SingUtils.signAlgorithm(batchReportStr);

                final boolean isLast = (i == batches.size() - 1);
                reportByChannel(TrackConstants.APPID, TrackConstants.TOPICID, batchSign, batchReportStr, pushCount, new StringCallback() {
                    @Override
                    public void onSuccess(String responseStr) {
                        if (PatchProxy.proxy(new Object[]{responseStr}, this, changeQuickRedirect, false, 2492, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isLast && callback != null) {
                            callback.onSuccess(responseStr);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2493, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isLast && callback != null) {
                            callback.onError(e);
                        }
                    }
                });
            }
        } else {
            String sign = SingUtils.signAlgorithm(reportModelStr);
            reportByChannel(TrackConstants.APPID, TrackConstants.TOPICID, sign, reportModelStr, pushCount, callback);
        }
    }

    /**
     * 上报网络探测日志
     *
     * @param probeNetworkJson
     *            网络探测日志数据
     * @param sign
     *            签名
     * @param callback
     *            上报回调
     */
    private void requestProbeNetworkInfo(String probeNetworkJson, String sign, StringCallback callback) {
        // Sends a payload that has already been built and signed to the probe topic through
        // reportByChannel; the single-bean requestInfo is its caller.
        if (PatchProxy.proxy(new Object[]{probeNetworkJson, sign, callback}, this, changeQuickRedirect, false, 2454, new Class[]{String.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        reportByChannel(TrackConstants.APPID, TrackConstants.TOPIC_ID_PROBE_NETWORK, sign, probeNetworkJson, callback);
    }

    /**
     * 单条日志上报
     *
     * @param baseBean
     *            日志数据
     */

    private synchronized void requestInfo(BaseBean baseBean) {
        // Single-event send used by reportQuickInfo(BaseBean); the event must pass isSampleTrack.
        // A non-BI event on an SLS channel that is over the limit gets one more try with
        // extensions replaced by "{}". If it is still too long, the bean is updated in the
        // database and not sent, whereas splitReportModels deletes a bean in the same situation.
        if (PatchProxy.proxy(new Object[]{baseBean}, this, changeQuickRedirect, false, 2453, new Class[]{BaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isSampleTrack(baseBean)) {
            return;
        }

        // 构建完整的ReportModel
        ReportModel reportModel = formatReportData(baseBean);

        // 超过25KB
        if (!TrackType.BI.getType().equals(baseBean.getLogType()) && isSlsChannel()
                && calculateSlsUrlLength(reportModel) > SLS_URL_MAX_LENGTH) {
            printLog("log length more than 25KB");
            reportModel.getKvs().put("extensions", "{}");

            // 仍超过→更新存储并放弃上报
            if (calculateSlsUrlLength(reportModel) > SLS_URL_MAX_LENGTH) {
                DataBaseManager.getInstance(context).update(baseBean);
                return;
            }
        }

        List<ReportModel> reportModelList = new ArrayList<>();
        reportModelList.add(reportModel);

        String reportModelStr;
        // BI events use the appid/data shape and all others the logs shape, matching the URL each
        // is routed to below.
        if (TrackType.BI.getType().equals(baseBean.getLogType())) {
            reportModelStr = reportMode2JsonString(reportModelList);
        } else {
            reportModelStr = toReportModeJsonString(reportModelList);
        }

        String sign = SingUtils.signAlgorithm(reportModelStr);
        // Success logs and updates this one bean; unlike the list senders it does not call
        // reportSuccess. An error is only written to logcat, with no retry or splitting.
        StringCallback _callback = new StringCallback() {
            @Override
            public void onSuccess(String responseStr) {
                if (PatchProxy.proxy(new Object[]{responseStr}, this, changeQuickRedirect, false, 2490, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // 构造临时 list 用于打印
                    List<BaseBean> tempList = new ArrayList<>();
                    tempList.add(baseBean);
                    printLog(tempList);

                    // 更新本地数据库记录
                    DataBaseManager.getInstance(context).update(baseBean);

                    // 针对PRODUCT的日志 测试打印
                    if ("PRODUCT".equals(baseBean.getLogType()) && Track.mPrintCallback != null) {
                        Track.mPrintCallback.print(baseBean.getEventId(),
                                reportModelList.get(0).getKvs());
                    }
                } catch (Exception e) {
                    Log.d("TAG", "report_failed: " + e.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2491, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d("TAG", "report_failed: " + e.getMessage());
            }
        };

        // Routing is decided on the serialized text, so PROBE_NETWORK_EVENT_ID appearing anywhere
        // in the JSON, not only in page_name, sends the event to the probe topic, BI events
        // included. After that, BI goes to biReportUrl and everything else goes through
        // reportByChannel on the general topic.
        if (reportModelStr.contains(TrackConstants.PROBE_NETWORK_EVENT_ID)) {
            // 上报网络探测日志
            requestProbeNetworkInfo(reportModelStr, sign, _callback);
        } else if (TrackType.BI.getType().equals(baseBean.getLogType())) {
            TrackApi.reportInfo(Track.biReportUrl, TrackConstants.APPID,
                    TrackConstants.TOPICID, sign,
                    reportModelStr, _callback);
        } else {
            reportByChannel(TrackConstants.APPID, TrackConstants.TOPICID, sign, reportModelStr, _callback);
        }
    }

    /**
     * Report to products with channel-based routing
     *
     * @param appId
     *            Application ID
     * @param topicId
     *            Topic ID
     * @param signs
     *            Signature
     * @param bodys
     *            Request body
     * @param callback
     *            Result callback
     */
    private void reportByChannel(String appId, String topicId, String signs, String bodys, StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{appId, topicId, signs, bodys, callback}, this, changeQuickRedirect, false, 2473, new Class[]{String.class, String.class, String.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // SLS_ONLY posts to slsReportUrl. BOTH posts to reportUrl with the caller's callback and
        // to slsReportUrl with none, so only the reportUrl outcome is reported. Any other channel
        // posts to reportUrl alone.
        switch (Track.reportChannel) {
            case SLS_ONLY:
                TrackApi.reportInfo(Track.slsReportUrl, appId, topicId, signs, bodys, callback);
                break;
            case BOTH:
                TrackApi.reportInfo(Track.reportUrl, appId, topicId, signs, bodys, callback);
                TrackApi.reportInfo(Track.slsReportUrl, appId, topicId, signs, bodys, null);
                break;
            default:
                TrackApi.reportInfo(Track.reportUrl, appId, topicId, signs, bodys, callback);
                break;
        }
    }

    /**
     * Report to products with channel-based routing (with retry count)
     *
     * @param appId
     *            Application ID
     * @param topicId
     *            Topic ID
     * @param signs
     *            Signature
     * @param bodys
     *            Request body
     * @param retryCount
     *            Retry count
     * @param callback
     *            Result callback
     */
    private void reportByChannel(String appId, String topicId, String signs, String bodys, int retryCount, StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{appId, topicId, signs, bodys, retryCount, callback}, this, changeQuickRedirect, false, 2476, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same routing as the five-argument overload, passing retryCount to both posts under BOTH.
        switch (Track.reportChannel) {
            case SLS_ONLY:
                TrackApi.reportInfo(Track.slsReportUrl, appId, topicId, signs, bodys, retryCount, callback);
                break;
            case BOTH:
                TrackApi.reportInfo(Track.reportUrl, appId, topicId, signs, bodys, retryCount, callback);
                TrackApi.reportInfo(Track.slsReportUrl, appId, topicId, signs, bodys, retryCount, null);
                break;
            default:
                TrackApi.reportInfo(Track.reportUrl, appId, topicId, signs, bodys, retryCount, callback);
                break;
        }
    }

    /**
     * Check if SLS is enabled as report channel
     *
     * @return true if SLS is enabled
     */
    private boolean isSlsChannel() {
        // True for SLS_ONLY and BOTH; the URL-length limit and batch splitting apply only in those
        // cases.
        return Track.reportChannel == ReportChannel.SLS_ONLY
                || Track.reportChannel == ReportChannel.BOTH;
    }

    /**
     * Create StringCallback for batch reporting
     *
     * @param batchBeans
     *            BaseBean list for this batch
     * @param batchModels
     *            ReportModel list for this batch
     * @return StringCallback
     */
    private StringCallback createBatchCallback(List<BaseBean> batchBeans, List<ReportModel> batchModels) {
        // Builds the success handler for one split batch: it logs the batch's beans, sets
        // TrackActions to success, updates those beans in the database, and prints PRODUCT models
        // through Track.mPrintCallback. A failed batch is ignored, so its beans stay unchanged in
        // storage.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{batchBeans, batchModels}, this, changeQuickRedirect, false, 2471, new Class[]{List.class, List.class}, StringCallback.class);
        if (proxyResult.isSupported) {
            return (StringCallback) proxyResult.result;
        }
        return new StringCallback() {
            @Override
            public void onSuccess(String responseStr) {
                if (PatchProxy.proxy(new Object[]{responseStr}, this, changeQuickRedirect, false, 2494, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    printLog(batchBeans);
                    reportSuccess();
                    DataBaseManager.getInstance(context).updateList(batchBeans);
                    try {
                        if (Track.mPrintCallback != null) {
                            for (int i = 0; i < batchModels.size(); i++) {
                                if ("PRODUCT".equals(batchModels.get(i).getKvs().get("log_type"))) {
                                    Track.mPrintCallback.print(batchModels.get(i).getKvs().get("event_id"),
                                            batchModels.get(i).getKvs());
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
    }

    /**
     * Create StringCallback for probe network batch reporting
     */
    private StringCallback createProbeCallback(List<BaseBean> batchBeans) {
        // Probe-topic counterpart of createBatchCallback, without the PRODUCT printing; errors are
        // ignored in the same way.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{batchBeans}, this, changeQuickRedirect, false, 2472, new Class[]{List.class}, StringCallback.class);
        if (proxyResult.isSupported) {
            return (StringCallback) proxyResult.result;
        }
        return new StringCallback() {
            @Override
            public void onSuccess(String responseStr) {
                if (PatchProxy.proxy(new Object[]{responseStr}, this, changeQuickRedirect, false, 2495, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    printLog(batchBeans);
                    reportSuccess();
                    DataBaseManager.getInstance(context).updateList(batchBeans);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
    }

    /**
     * 日志打印
     **/
    public static void printLog(List<BaseBean> printListString) {
        // Writes one line per bean, such as "event_id=login, channel=BOTH", and only while
        // Track.enableLogcat is on. The loop runs over a copy of the list passed in.
        if (PatchProxy.proxy(new Object[]{printListString}, null, changeQuickRedirect, true, 2474, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Track.enableLogcat) {
            List<BaseBean> beanList = new ArrayList<>();
            beanList.addAll(printListString);
            for (BaseBean baseBean : beanList) {
                String channelInfo = "event_id=" + baseBean.getEventId()
                        + ", channel=" + Track.reportChannel.name();
                Log.i("TAG", channelInfo);
            }
        }

    }

    /**
     * 日志打印
     **/
    public static void printLog(String printString) {
        if (PatchProxy.proxy(new Object[]{printString}, null, changeQuickRedirect, true, 2475, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Track.enableLogcat) {

            Log.i("TAG", printString);
        }

    }

    /**
     * Serializes models in the BI shape {"appid": delegate game id, "data": [{kvs, level,
     * trace_id, log_id, ts}, ...]}. A null list or any JSON error gives "", which requestBIInfo
     * treats as nothing to send.
     */
    private String reportMode2JsonString(List<ReportModel> reportModelList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reportModelList}, this, changeQuickRedirect, false, 2456, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (reportModelList == null) {
            return "";
        }
        String reportStr = "";
        JSONObject data = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            data.put("appid", Track.mDelegate.getGameId());
            // The array is attached before it is filled; the JSONObject keeps a reference to it,
            // so items added later still appear in toString.
            data.put("data", jsonArray);
            for (ReportModel model : reportModelList) {
                JSONObject item = new JSONObject();
                JSONObject kvs = new JSONObject();
                for (Map.Entry<String, String> entry : model.getKvs().entrySet()) {
                    kvs.put(entry.getKey(), entry.getValue());
                }
                item.put("kvs", kvs);
                item.put("level", model.getLevel());
                item.put("trace_id", model.getTrace_id());
                item.put("log_id", model.getLog_id());
                item.put("ts", model.getTs());
                jsonArray.put(item);
            }
            reportStr = data.toString();
        } catch (Exception e) {
            return "";
        }
        return reportStr;
    }

    /**
     * Serializes models in the logs shape {"logs": [{level, trace_id, log_id, ts, kvs}, ...]},
     * which is used for the general and probe topics and for every size estimate. A null list or
     * any JSON error gives "".
     */
    private String toReportModeJsonString(List<ReportModel> reportModelList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reportModelList}, this, changeQuickRedirect, false, 2455, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (reportModelList == null) {
            return "";
        }
        String reportStr = "";
        JSONObject data = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            data.put("logs", jsonArray);
            for (ReportModel model : reportModelList) {
                JSONObject item = new JSONObject();
                item.put("level", model.getLevel());
                item.put("trace_id", model.getTrace_id());
                item.put("log_id", model.getLog_id());
                item.put("ts", model.getTs());
                JSONObject kvs = new JSONObject();
                for (Map.Entry<String, String> entry : model.getKvs().entrySet()) {
                    kvs.put(entry.getKey(), entry.getValue());
                }
                item.put("kvs", kvs);
                jsonArray.put(item);
            }
            reportStr = data.toString();
        } catch (Exception e) {
            return "";
        }
        return reportStr;
    }

    /**
     * Calculate SLS URL length (ensure it doesn't exceed limit, including URL
     * encoding)
     *
     * @param json
     *            JSON string
     * @return URL length in bytes
     */
    private int calculateSlsUrlLength(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 2466, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Example: an slsReportUrl of 40 characters and the JSON {"a":1}, which encodes to
        // %7B%22a%22%3A1%7D (17 characters), give 40 + 7 + 17 = 64. Encoding turns each reserved
        // character into three, so the estimate grows faster than the raw JSON.
        try {
            // URL encode to calculate actual length
            String encoded = URLEncoder.encode(json, "UTF-8");
            // URL length = report url + 7 + encoded length
            return Track.slsReportUrl.length() + 7 + encoded.length();
        } catch (Throwable e) {
            // If encoding fails, use conservative estimate
            return Track.slsReportUrl.length() + 7 + json.length();
        }
    }

    /**
     * Split ReportModels into batches based on URL length limit
     *
     * @param reportModels
     *            ReportModel list
     * @param baseBeans
     *            Corresponding BaseBean list (used for deletion when single data
     *            exceeds limit)
     * @return List of batches
     */
    private List<List<ReportModel>> splitReportModels(List<ReportModel> reportModels, List<BaseBean> baseBeans) {
        // Greedy packing in list order: each model is appended to the current batch, and the batch
        // is re-serialized and measured. When it goes over the limit, the model is taken back out,
        // the batch so far is closed, and the model starts a new one. Example: running estimates
        // of 10000, 20000 and 30000 for models 0 to 2 close [0, 1] at the third step, and [2]
        // measured alone is closed after the loop, giving [[0, 1], [2]].
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reportModels, baseBeans}, this, changeQuickRedirect, false, 2468, new Class[]{List.class, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<List<ReportModel>> result = new ArrayList<>();
        if (reportModels == null || reportModels.isEmpty()) {
            return result;
        }

        List<ReportModel> tempBatch = new ArrayList<>();

        for (int i = 0; i < reportModels.size(); i++) {
            ReportModel currentModel = reportModels.get(i);
            // 尝试将当前模型加入批次
            tempBatch.add(currentModel);

            // 检查大小
            String currentBatchStr = toReportModeJsonString(tempBatch);
            int currentSize = calculateSlsUrlLength(currentBatchStr);

            if (currentSize > SLS_URL_MAX_LENGTH) {
                // 超过限制：移除当前刚加的这一条
                tempBatch.remove(tempBatch.size() - 1);

                // 将之前的 batch 存入结果 (如果不为空)
                if (!tempBatch.isEmpty()) {
                    // A copy is stored because tempBatch is cleared and reused right after.
                    result.add(new ArrayList<>(tempBatch));
                }

                // 清空 temp，重新开始处理当前项
                tempBatch.clear();
                tempBatch.add(currentModel);

                // 再次检查：如果单条就已经超过25KB
                String singleItemStr = toReportModeJsonString(tempBatch);
                // A model too long on its own first has its extensions replaced by "{}". This
                // changes the shared ReportModel, so the caller's list sees the trimmed value too;
                // if it now fits, it is closed as a one-model batch.
                if (calculateSlsUrlLength(singleItemStr) > SLS_URL_MAX_LENGTH) {

                    // 尝试：清空 extensions
                    String originalExt = currentModel.getKvs().get("extensions");
                    currentModel.getKvs().put("extensions", "{}");
                    // Still too long: the original extensions are restored, the model is left out
                    // of every batch, and the bean at the same index in baseBeans is deleted from
                    // the database. The index check skips the deletion when baseBeans is null or
                    // shorter than the models list.
                    if (calculateSlsUrlLength(toReportModeJsonString(tempBatch)) > SLS_URL_MAX_LENGTH) {
                        // 恢复上面修改
                        currentModel.getKvs().put("extensions", originalExt);
                        // 证明本条日志本身就有问题，直接从队列中移除
                        tempBatch.clear();

                        if (baseBeans != null && i < baseBeans.size()) {
                            try {
                                List<BaseBean> badBeanList = new ArrayList<>();
                                badBeanList.add(baseBeans.get(i));
                                DataBaseManager.getInstance(context).delete(badBeanList);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // 瘦身成功，把瘦身后的当前项存入结果
                        result.add(new ArrayList<>(tempBatch));
                        tempBatch.clear();
                    }
                }
            }
        }

        // 处理循环结束后剩余的尾部数据
        if (!tempBatch.isEmpty()) {
            // Closes the last open batch; without this, the final models would never be sent.
            result.add(new ArrayList<>(tempBatch));
        }
        return result;
    }

    /**
     * Get batch start index in original list for a specific batch
     *
     * @param batches
     *            All batches
     * @param batchIndex
     *            Index of the batch
     * @return Start index in original list
     */
    private int getBatchStartIndex(List<List<ReportModel>> batches, int batchIndex) {
        // Sums the sizes of all batches before batchIndex; for example, sizes [3, 2, 4] and index
        // 2 give 5. Callers use the sum as the start of that batch's bean range in subList.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{batches, batchIndex}, this, changeQuickRedirect, false, 2470, new Class[]{List.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int startIndex = 0;
        for (int i = 0; i < batchIndex; i++) {
            startIndex += batches.get(i).size();
        }
        return startIndex;
    }

    /**
     * Check if exception is a URI Too Long error (HTTP 414 or similar)
     *
     * @param e
     *            Exception
     * @return true if it's a URI Too Long error
     */
    private boolean isUriTooLongError(Exception e) {
        // Treats any exception whose message contains "414" as the URI-too-long case; a null
        // exception or a null message gives false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2469, new Class[]{Exception.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (e == null || e.getMessage() == null) {
            return false;
        }

        // Check for HTTP 414 status which indicates URI Too Long
        String message = e.getMessage();
        return message.contains("414");
    }

}

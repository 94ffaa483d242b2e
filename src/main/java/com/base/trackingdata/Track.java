/*
 * Collects analytics events from many entry points, wraps each one in a TrackModel through
 * formatData, and hands it to TrackActions once initialisation has finished; until then it is
 * buffered in cacheTrack and replayed by init. Track is a lazily created singleton whose
 * constructor starts the EventMessageLooper, builds a track id and installs a default TrackConfig.
 * Identity, URLs and switches live in static fields shared across the process: init fills them
 * from a TrackBaseInfoDelegate, loads the persisted config and then sets isInit. The isOpenLocal
 * switch decides whether events are recorded at all, while isOpenRemote together with
 * EventMessage(2) drives remote sending. Events classified by isProductEvent get their ids
 * normalised and timing tags added from getEventTags before they are tracked.
 */
package com.base.trackingdata;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.api.TrackApi;
import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.config.TrackConfigHelper;
import com.base.trackingdata.constants.GlobeContext;
import com.base.trackingdata.constants.LogLevel;
import com.base.trackingdata.constants.ReportChannel;
import com.base.trackingdata.constants.TrackConstants;
import com.base.trackingdata.constants.TrackType;
import com.base.trackingdata.dispather.BaseAPI;
import com.base.trackingdata.dispather.TrackActions;
import com.base.trackingdata.http.HttpClientUtils;
import com.base.trackingdata.http.StringCallback;
import com.base.trackingdata.model.TrackModel;
import com.base.trackingdata.mq.EventMessage;
import com.base.trackingdata.mq.EventMessageLooper;
import com.base.trackingdata.mq.EventMessageQueue;
import com.base.trackingdata.report.ReportTrackInfo;
import com.base.trackingdata.storage.database.BaseBean;
import com.base.trackingdata.storage.database.DbDataHelper;
import com.base.trackingdata.storage.presistent.RemoteSDKConfig;
import com.base.trackingdata.storage.presistent.config.PersistentLoader;
import com.base.trackingdata.utils.NetworkUtils;
import com.base.trackingdata.utils.TestPrintCallback;
import com.base.trackingdata.utils.TrackId;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * @Description 上报数据公共入口，主要分为3种：
 * 1、trackType 为product的。全都走产品事件
 * 2、其他类型的，通过TrackActions记录
 * 3、自定义类型的，直接自己传参发送
 */
public class Track implements BaseAPI {
    /**
     * Passed to every PatchProxy.proxy call in this class. When that call reports isSupported, its
     * result replaces the method body; the anonymous callback declares its own field with the same
     * name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 远程上报开关
    public static boolean isOpenRemote = false;
    // 本地记录开关
    private static boolean isOpenLocal = true;
    /**
     * Written by resetSwitchState and by the full init. init(Application, delegate) passes the
     * current value of this field into the chain, so it has to be set before that call to take
     * effect.
     */
    public static boolean isEncrypt = false;
    public static boolean enableLogcat = false;
    /**
     * Static, so the callback set through setTestPrintCallback is shared by every caller of the
     * singleton.
     */
    public static TestPrintCallback mPrintCallback;
    /**
     * 全局变量。open_id,user_id
     */
    public static String open_id = "0";
    /**
     * Both ids stay "0" until trackLogin runs. user_id is also sent with the remote config request
     * in getTrackConfig.
     */
    public static String user_id = "0";
    /**
     * 全局变量
     */
    public static String track_id = "";
    /**
     * Singleton instance, created on first use by either getInstance overload while the class lock
     * is held.
     */
    private static Track track;
    /**
     * Assigned from TrackActions.getInstance() in the constructor. Each toTrack overload receives
     * it as a parameter and needs it non-null to deliver a model directly.
     */
    private static TrackActions trackActions;
    /**
     * Becomes true only at the very end of the full init, and only when desensitivity is true.
     * While it is false, toTrack buffers models instead of delivering them.
     */
    private static boolean isInit = false;

    /**
     * Application context, set by getInstance(context) and by each init variant; the persistence
     * loader and the network type lookup depend on it.
     */
    private static Application mContext;

    /**
     * 初始化完成前使用的缓存
     */
    private static final List<TrackModel> cacheTrack = new ArrayList<>();

    /**
     * Starts as the constructor's default TrackConfig. The init paths replace it with the
     * persisted config, and a successful remote config response replaces it again.
     */
    private static TrackConfig trackConfig;
    /**
     * The four level flags start true. Each setLogLevel method only ever clears its flag when
     * given "0", and nothing in this class sets them back to true.
     */
    public static boolean logLevelDispensable = true;
    public static boolean logLevelNormal = true;
    public static boolean logLevelImportant = true;
    public static boolean logLevelFull = true;
    /**
     * Starts false. setWhiteList only ever switches it on and never clears it.
     */
    public static boolean logWhiteList = false;

    /**
     * Stored by init(Application, delegate) before the full init runs, so that init can read the
     * BI URLs from it. reportProductEvent and reportCustomEvent later read the SDK type, network
     * type and operator from it.
     */
    public static TrackBaseInfoDelegate mDelegate;
    /**
     * Set by init(Application, String). When it is true, the full init skips loading the HTTP
     * client, persistent config, global context and device map, because that call has already done
     * this work.
     */
    private boolean contentProviderInitFlag;

    /**
     * The full init normalises this field and the identity and URL fields below it, so that a null
     * or empty argument is stored as "".
     */
    public static String appId;
    public static String serverId;
    public static String channelId;
    public static String merchatId;
    public static String proid;
    public static String sdkVer;
    public static String sdkType;
    public static String trackConfigUrl;
    public static String reportUrl;
    public static String slsReportUrl;
    /**
     * These three flags are replaced together by resetDeviceState.
     */
    public static boolean reportDeviceInfo = true;
    public static boolean reportCustomDeviceInfo = true; // 自定义事件下是否上报设备信息
    public static boolean reportDeviceInfoOnlyInit = true; // 是否只在启动时上报设备信息

    /**
     * 网络类型
     */
    public static String networkType = "";

    private static String appStartTime = "";

    private Object object;
    /**
     * Null until formatCommonDeviceInfo runs. formatData attaches the current reference to every
     * model it builds, so models formatted before init carry null.
     */
    private static Map<String, String> commonSystemDevice;
    /**
     * Set on first construction only when it is still 0, so a value assigned earlier survives.
     * getEventTags measures the "time" tag from this point.
     */
    public static long start_time = 0;
    /**
     * Loaded from the "TRACK_CONFIG" persistent entry by either init path, and exposed through
     * getRemoteSDKConfig.
     */
    private static RemoteSDKConfig remoteSDKConfig;
    public static boolean isSample = true;
    private static Class<?> trackClazz;

    public static String WHITE_EVENT_ID = "";

    //BI数据上报
    public static String biReportUrl = "";
    /**
     * Both BI URLs are filled from mDelegate during the full init, and only when a delegate has
     * been set beforehand.
     */
    public static String biConfigUrl = "";
    /**
     * Extra key/value pairs held per instance. Only the start/end toTrack overload without title
     * and url merges them, so they reach exposure and Flutter exposure events and no other kind.
     */
    public HashMap<String, String> properties = new HashMap<>();

    /**
     * Guards the single "init.report_channel.api" event that resetSwitchState reports.
     */
    public static boolean reportOnce = false;
    /**
     * Null until the first call to resetSwitchState, which chooses it; later calls leave it
     * unchanged.
     */
    public static ReportChannel reportChannel = null;

    /**
     * The looper is started here so that messages put on EventMessageQueue, for example by
     * reportLocal, have a consumer. The track id is built once for each process-wide instance.
     */
    private Track() {
        if(start_time == 0){
            start_time = System.currentTimeMillis();
        }
        TrackId.buildTrackId();
        EventMessageLooper.getInstance().startLooper();
        trackConfig = new TrackConfig();
        trackActions = TrackActions.getInstance();
    }

    /**
     * Replaces the shared device map with a new, empty HashMap. Models formatted earlier keep a
     * reference to the map they were given.
     */
    private static void formatCommonDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commonSystemDevice = new HashMap<>();
    }

    /**
     * @param modelName 业务模块名称
     * @param logLevel  日志重要级别
     * @MethodDescription 包装参数
     */
    private static synchronized TrackModel formatData(final boolean isForce, final String pageName, final String modelName, final String eventId, String logLevel, Map<String, String> params, String trackType) {
        // Static synchronized, so it locks the Track class and shares that lock with both
        // getInstance methods. A null params becomes a fresh empty map. The log time is stamped
        // here, at formatting time, so a model buffered before init keeps its original time when
        // it is replayed.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, modelName, eventId, logLevel, params, trackType}, null, changeQuickRedirect, true, 2333, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, String.class}, TrackModel.class);
        if (proxy.isSupported) {
            return (TrackModel) proxy.result;
        }
        TrackModel bean = new TrackModel();
        bean.setForce(isForce);
        bean.setEvent_id(eventId);
        Map<String, String> handleParams = params;
        if (handleParams == null) {
            handleParams = new HashMap<>();
        }
        bean.setExtension(handleParams);
        bean.setPage_name(pageName);
        bean.setModel_name(modelName);
        bean.setTrackType(trackType);
        bean.setLogLevel(logLevel);
        bean.setCommonDeviceInfo(commonSystemDevice);
        bean.setLogTime(System.currentTimeMillis());
        return bean;
    }


    /**
     * Returns the value stored by setAppStartTime; it is "" until that method is called.
     */
    public static String getAppStartTime() {
        return appStartTime;
    }

    /**
     * Builds timing tags for product events. Example: start_time is 1000 and the clock reads 5000,
     * so "time" is "4000". For page "login" and event "login.start.api", the prefix check records
     * stage_times["login"] = 5000. A later "login.done.api" at 7000 then gets "stage_time" =
     * "2000". An event id with no dot only receives "time", and any exception yields an empty map.
     */
    private HashMap<String, String> getEventTags(String pageName, String eventId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageName, eventId}, this, changeQuickRedirect, false, 2313, new Class[]{String.class, String.class}, HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        try {
            HashMap<String, String> tags = new HashMap<>();
            tags.put("time", String.valueOf(System.currentTimeMillis() - start_time));
            String realPageName = getRealEventPageName(pageName, eventId);
            if (eventId.contains(".")) {
                // A stage starts either when the id is listed in stageStartEvents or when it
                // begins with "<page>.start". Starting a stage overwrites any earlier start time
                // for that page.
                if (isStartEvent(eventId) || eventId.startsWith(realPageName + ".start")) {
                    stage_times.put(realPageName, System.currentTimeMillis());
                } else {
                    // The stage_time tag is only added after a start event has been seen for the
                    // same real page name.
                    if (stage_times != null && stage_times.containsKey(realPageName)) {
                        tags.put("stage_time", String.valueOf(System.currentTimeMillis() - stage_times.get(realPageName)));
                    }
                }
            }
            return tags;
        } catch (Throwable th) {
            return new HashMap<>();
        }
    }

    /**
     * Creates the instance without a context, and so does not set GlobeContext or mContext. If
     * this runs first, a later getInstance(context) call returns the existing instance and does
     * not store its context either.
     */
    public static synchronized Track getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2296, new Class[0], Track.class);
        if (proxy.isSupported) {
            return (Track) proxy.result;
        }
        if (track == null) {
            track = new Track();
        }
        return track;
    }

    /**
     * Sets the global context and mContext only on the call that creates the instance.
     */
    public static synchronized Track getInstance(Application context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2297, new Class[]{Application.class}, Track.class);
        if (proxy.isSupported) {
            return (Track) proxy.result;
        }

        if (track == null) {
            GlobeContext.setGlobeContext(context);
            track = new Track();
            mContext = context;
        }
        return track;
    }

    /**
     * Only "product" pages are remapped to the first segment of the event id. Example: page
     * "product" with event "pay.order.api" gives "pay". Any other page, or an id with no dot, is
     * returned unchanged.
     */
    private String getRealEventPageName(String pageName, String eventId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageName, eventId}, this, changeQuickRedirect, false, 2316, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String realEventPageName = pageName;
        if ("product".equals(pageName) && eventId.contains(".")) {
            String[] items = eventId.split("\\.");
            if (items.length > 0) {
                realEventPageName = items[0];
            }
        }
        return realEventPageName;
    }

    public static RemoteSDKConfig getRemoteSDKConfig() {
        return remoteSDKConfig;
    }

    /**
     * 获取配置文件
     *
     * @param trackConfigUrl 接口URL
     * @param proid          产品id
     * @param appId          游戏id
     * @param udid           设备id
     * @param channelId
     */
    private static void getTrackConfig(String trackConfigUrl, String proid, String appId, String serverId, String channelId, String udid, final RemoteSDKConfig config) {
        // Requests the remote tracking config, passing the current time in milliseconds as a
        // string argument. The response handler below applies the result.
        if (PatchProxy.proxy(new Object[]{trackConfigUrl, proid, appId, serverId, channelId, udid, config}, null, changeQuickRedirect, true, 2298, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, RemoteSDKConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        TrackApi.getConfig(trackConfigUrl, proid, appId, serverId, user_id, udid, channelId, System.currentTimeMillis() + "", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2336, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Expects a JSON object whose "data" field holds the settings. optString returns
                // the text of that field, which is parsed again as its own JSONObject. Any parse
                // failure is swallowed, and so is onError, so the previous config stays in place.
                if (result != null) {
                    try {
                        JSONObject jObject = new JSONObject(result);
                        TrackConfig trackConfig = new TrackConfig();
                        JSONObject data = new JSONObject(jObject.optString("data"));
                        trackConfig.setBatch_count(data.optString("batchCount"));
                        trackConfig.setCache_threshold(data.optString("cacheThreshold"));
                        trackConfig.setInterval(data.optString("interval"));
                        trackConfig.setLocal_factor(data.optString("localFactor"));
                        trackConfig.setLog_enable(data.optString("logEnable"));
                        trackConfig.setLog_stale(data.optString("logStale"));
                        trackConfig.setLocal_max_count(data.optString("localMaxCount"));
                        trackConfig.setWifi_only(data.optString("wifiOnly"));
                        trackConfig.setCache_threshold(data.optString("cacheThreshold"));
                        trackConfig.setLog_level(data.optString("logLevel"));
                        trackConfig.setMaxinterval(data.optString("maxinterval"));
                        // The parsed values are converted by getRemoteTrackConfig, written into
                        // the persisted RemoteSDKConfig, and then become the active trackConfig.
                        TrackConfigHelper.updateLocalConfig(TrackConfigHelper.getRemoteTrackConfig(trackConfig), config);
                        setTrackConfig(TrackConfigHelper.getRemoteTrackConfig(trackConfig));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private boolean isStartEvent(String eventId) {
        // Returns false for an empty list. Otherwise the event id must match a listed id exactly,
        // with case taken into account.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eventId}, this, changeQuickRedirect, false, 2315, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (stageStartEvents == null || stageStartEvents.size() <= 0) {
            return false;
        }
        return stageStartEvents.contains(eventId);
    }

    private void reportCacheTrack() {
        int i = 0;
        // Replays buffered models in the order they were added. If trackActions is null, each
        // entry is skipped, and the list is still cleared afterwards.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cacheTrack == null || cacheTrack.isEmpty()) {
            return;
        }
        while (i < cacheTrack.size()) {
            if (trackActions != null) {
                trackActions.acceptInfo(cacheTrack.get(i));
            }
            i++;
        }
        cacheTrack.clear();
    }

    /**
     * @MethodDescription 上报本地数据
     */
    public static void reportLocal() {
        // Turns remote sending on and queues EventMessage(2), the same message that
        // resetSwitchState queues when remote is enabled.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isOpenRemote = true;
        EventMessageQueue.getInstance().put(new EventMessage(2));
    }

    /**
     * Replaces all three device-info flags at once, with no PatchProxy check.
     */
    public static void resetDeviceState(boolean reportDeviceInfo, boolean reportCustomDeviceInfo, boolean reportDeviceInfoOnlyInit) {
        Track.reportDeviceInfo = reportDeviceInfo;
        Track.reportCustomDeviceInfo = reportCustomDeviceInfo;
        Track.reportDeviceInfoOnlyInit = reportDeviceInfoOnlyInit;
    }

    public static void resetSwitchState(boolean desensitivity, boolean isRemote, boolean isEncrypt, String input) {
        // The channel is chosen only while reportChannel is null: "2" gives SLS_ONLY, "3" gives
        // BOTH, and anything else gives DEFAULT. This switch runs outside the try block, so input
        // must be non-null on that first call, because a switch on a null String throws.
        if (PatchProxy.proxy(new Object[]{new Byte(desensitivity ? (byte) 1 : (byte) 0), new Byte(isRemote ? (byte) 1 : (byte) 0), new Byte(isEncrypt ? (byte) 1 : (byte) 0), input}, null, changeQuickRedirect, true, 2292, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if(reportChannel == null) {
            switch (input) {
                case "2":
                    reportChannel = ReportChannel.SLS_ONLY;
                    break;
                case "3":
                    reportChannel = ReportChannel.BOTH;
                    break;
                default:
                    reportChannel = ReportChannel.DEFAULT;
            }
        }

        // Changing isOpenLocal here affects later toTrack calls immediately. Turning it off makes
        // them drop models whether or not init has completed.
        isOpenLocal = desensitivity;
        isOpenRemote = isRemote;
        Track.isEncrypt = isEncrypt;

        try {
            if (isOpenRemote) {
                EventMessageQueue.getInstance().put(new EventMessage(2));
            }

            if(!reportOnce){
                // The flag is set before reporting, so a failure inside the report is not retried
                // on a later call.
                reportOnce = true;

                Map<String, String> fields = new HashMap<>();
                fields.put("report_channel",input);
                // "init.report_channel.api" already contains dots, so it is kept as given and goes
                // through the product path. Before init completes, it is buffered like any other
                // event.
                Track.getInstance().reportProductEvent("init", "init.report_channel.api", fields);
            }
        }
        catch(Exception ex){}
    }


    public static void setAppStartTime(String time) {
        appStartTime = time;
    }

    /**
     * Private. It is only reached from the init paths and from the remote config callback.
     */
    private static void setTrackConfig(TrackConfig config) {
        trackConfig = config;
    }

    public static TrackConfig getTrackConfig() {
        return trackConfig;
    }

    private void toTrack(boolean isForce, String pageName, String modelName, String eventId, String logLevel, Map<String, String> params, TrackActions trackActions, String trackType) {
        // The trackActions parameter shadows the static field, and every caller passes the static
        // field. A null params becomes an empty map before formatting.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, modelName, eventId, logLevel, params, trackActions, trackType}, this, changeQuickRedirect, false, 2328, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, TrackActions.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        Map<String, String> handleParams = params == null ? new HashMap<>() : params;
        TrackModel trackModel = formatData(isForce, pageName, modelName, eventId, logLevel, handleParams, trackType);
        // Both conditions are needed: before init finishes, or while trackActions is still null,
        // the model goes to cacheTrack so that reportCacheTrack can replay it later. A
        // disabled local switch drops the event instead of caching it.
        if (isInit && trackActions != null) {
            if(!isOpenLocal){
                return;
            }
            trackActions.acceptInfo(trackModel);
        } else if (isOpenLocal) {
            cacheTrack.add(trackModel);
        }
    }

    private void toTrack(boolean isForce, String pageName, String modelName, String eventId, String logLevel, Map<String, String> params, TrackActions trackActions, String trackType, String title, String url) {
        // Copies params into a new map, so the caller's map is not changed. The url and title are
        // written both into the extension map and onto the model's own fields, and null values are
        // put as null entries.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, modelName, eventId, logLevel, params, trackActions, trackType, title, url}, this, changeQuickRedirect, false, 2330, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, TrackActions.class, String.class, String.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Map<String, String> handleParams = new HashMap<>();
        if (params != null) {
            handleParams.putAll(params);
        }
        handleParams.put("url", url);
        handleParams.put("title", title);
        TrackModel trackModel = formatData(isForce, pageName, modelName, eventId, logLevel, handleParams, trackType);
        trackModel.setTitle(title);
        trackModel.setUrl(url);
        if (isInit && trackActions != null) {
            if(!isOpenLocal){
                return;
            }
            trackActions.acceptInfo(trackModel);
        } else if (isOpenLocal) {
            cacheTrack.add(trackModel);
        }
    }

    private void toTrack(boolean isForce, String pageName, String modelName, String eventId, String logLevel, Map<String, String> params, TrackActions trackActions, String trackType, long startTime, long endTime) {
        // The properties map is merged after params, so it wins when keys clash. "start" and "end"
        // are written last and replace any keys with those names. Example: params {start: "x"}
        // with startTime 10 gives start "10".
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, modelName, eventId, logLevel, params, trackActions, trackType, new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, 2329, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, TrackActions.class, String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Map<String, String> handleParams = new HashMap<>();
        if (params != null) {
            handleParams.putAll(params);
        }
        if (properties != null && properties.size() > 0) {
            handleParams.putAll(properties);
        }
        handleParams.put("start", startTime + "");
        handleParams.put("end", endTime + "");
        TrackModel trackModel = formatData(isForce, pageName, modelName, eventId, logLevel, handleParams, trackType);

        if (isInit && trackActions != null) {
            if(!isOpenLocal){
                return;
            }
            trackActions.acceptInfo(trackModel);
        } else if (isOpenLocal) {
            cacheTrack.add(trackModel);
        }
    }

    private void toTrack(boolean isForce, String pageName, String modelName, String eventId, String logLevel, Map<String, String> params, TrackActions trackActions, String trackType, long startTime, long endTime, String title, String url) {
        // Unlike the start/end overload without title and url, this one does not merge the
        // properties map.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, modelName, eventId, logLevel, params, trackActions, trackType, new Long(startTime), new Long(endTime), title, url}, this, changeQuickRedirect, false, 2331, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, TrackActions.class, String.class, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Map<String, String> handleParams = new HashMap<>();
        if (params != null) {
            handleParams.putAll(params);
        }
        handleParams.put("start", startTime + "");
        handleParams.put("end", endTime + "");
        handleParams.put("url", url);
        handleParams.put("title", title);
        TrackModel trackModel = formatData(isForce, pageName, modelName, eventId, logLevel, handleParams, trackType);
        trackModel.setTitle(title);
        trackModel.setUrl(url);
        if (isInit && trackActions != null) {
            if(!isOpenLocal){
                return;
            }
            trackActions.acceptInfo(trackModel);
        } else if (isOpenLocal) {
            cacheTrack.add(trackModel);
        }
    }

    public void init(Application context, TrackBaseInfoDelegate delegate) {
        // Does nothing when either argument is null. The current static isEncrypt is forwarded,
        // and the delegate supplies the remaining values, including the SLS app id, topic id and
        // report URL.
        if (PatchProxy.proxy(new Object[]{context, delegate}, this, changeQuickRedirect, false, 2286, new Class[]{Application.class, TrackBaseInfoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }

        if(context == null || delegate == null)
            return;

        mContext = context;
        mDelegate = delegate;

        init(delegate.enableReport(), context, delegate.getConfigUrl(), delegate.getReportUrl(),
                delegate.getProductId(), delegate.getBuvid(), delegate.getGameId(),
                delegate.getUdid(), delegate.getServerId(), delegate.getChannelId(),
                delegate.getMerchantId(), delegate.getSdkType(), delegate.getSdkVer(), isEncrypt,
                delegate.getLogAppId(), delegate.getLogTopicId(), delegate.getSLSReportUrl()); }
    private void init(boolean desensitivity, Application context, String trackConfigUrl, String reportUrl, String proid, String buvid, String appId, String udid, String serverId, String channelId, String merchatId, String sdkType, String sdkVer, boolean isEncrypt) {
        // Fills in TrackConstants.APPID and TrackConstants.TOPICID as the SLS ids and an empty SLS
        // report URL, then calls the full init.
        if (PatchProxy.proxy(new Object[]{new Byte(desensitivity ? (byte) 1 : (byte) 0), context, trackConfigUrl, reportUrl, proid, buvid, appId, udid, serverId, channelId, merchatId, sdkType, sdkVer, new Byte(isEncrypt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2287, new Class[]{Boolean.TYPE, Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        init(desensitivity, context, trackConfigUrl, reportUrl, proid, buvid, appId, udid, serverId, channelId, merchatId, sdkType, sdkVer, isEncrypt, TrackConstants.APPID, TrackConstants.TOPICID, "");
    }

    private void init(boolean desensitivity, Application context, String trackConfigUrl, String reportUrl, String proid, String buvid, String appId, String udid, String serverId, String channelId, String merchatId, String sdkType, String sdkVer, boolean isEncrypt, String app_id, String sls_topic_id, String sls_report_url) {
        // Performs the full setup once. The isInit guard makes later calls return early, but only
        // after a run that reached the end with desensitivity true.
        if (PatchProxy.proxy(new Object[]{new Byte(desensitivity ? (byte) 1 : (byte) 0), context, trackConfigUrl, reportUrl, proid, buvid, appId, udid, serverId, channelId, merchatId, sdkType, sdkVer, new Byte(isEncrypt ? (byte) 1 : (byte) 0), app_id, sls_topic_id, sls_report_url}, this, changeQuickRedirect, false, 2289, new Class[]{Boolean.TYPE, Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }

        if(isInit) return;

        mContext = context;

        Track.appId = TextUtils.isEmpty(appId) ? "" : appId;
        Track.serverId = TextUtils.isEmpty(serverId) ? "" : serverId;
        Track.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        Track.merchatId = TextUtils.isEmpty(merchatId) ? "" : merchatId;
        Track.sdkType = TextUtils.isEmpty(sdkType) ? "" : sdkType;
        Track.sdkVer = TextUtils.isEmpty(sdkVer) ? "" : sdkVer;
        Track.proid = TextUtils.isEmpty(proid) ? "" : proid;
        Track.trackConfigUrl = TextUtils.isEmpty(trackConfigUrl) ? "" : trackConfigUrl;
        Track.reportUrl = TextUtils.isEmpty(reportUrl) ? "" : reportUrl;
        Track.slsReportUrl = TextUtils.isEmpty(sls_report_url) ? "" : sls_report_url;

        // mDelegate is only non-null when this run came through init(Application, delegate) or
        // followed an earlier call of it.
        if(mDelegate != null) {
            biReportUrl = mDelegate.getBIReportUrl();
            biConfigUrl = mDelegate.getBIConfigUrl();
        }

        TrackConstants.APPID = app_id;
        // The topic id gets the product id as a suffix. Example: topic "t1" with proid "p9" gives
        // "t1-p9", and an empty proid leaves "t1".
        TrackConstants.TOPICID = sls_topic_id + (TextUtils.isEmpty(proid) ? "" : ("-" + proid));

        Track.isEncrypt = isEncrypt;
        isOpenLocal = desensitivity;

        // When desensitivity is false, init stops here and isInit stays false. Later events are
        // then dropped rather than added to cacheTrack, since the local switch is off.
        if(!desensitivity){
            return;
        }

        if (!contentProviderInitFlag) {
            HttpClientUtils.getInstance().init();
            PersistentLoader.initLoader(mContext);
            remoteSDKConfig = (RemoteSDKConfig) PersistentLoader.loadPersistent("TRACK_CONFIG");
            setTrackConfig(TrackConfigHelper.toJsonConfig(remoteSDKConfig.get()));
            GlobeContext.setGlobeContext(mContext);
            formatCommonDeviceInfo();
        }
        // Cached models are delivered through trackActions before isInit becomes true. This replay
        // runs even when init(Application, String) has already done the loading work.
        reportCacheTrack();
        networkType = NetworkUtils.getNetworkType(mContext);
        isInit = true;
    }

    @Override
    public boolean isAutoTrackEnabled() {
        return false;
    }

    @Override
    public void autoTrack(String eventName, JSONObject properties) {

    }

    public void setTestPrintCallback(TestPrintCallback testPrintCallback) {
        mPrintCallback = testPrintCallback;
    }

    @Override
    @Deprecated
    public void reportEvent(String eventName, Map<String, String> map) {
        // Skips toTrack, isInit and isOpenLocal entirely. The map is serialised as a JSON object
        // string and sent straight away through ReportTrackInfo. A null map leaves the detail
        // unset, and any exception is swallowed.
        BaseBean baseBean = new BaseBean();
        baseBean.setEventId(eventName);
        try {
            if (map != null) {
                JSONObject json = new JSONObject();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
                baseBean.setTrackDetail(json.toString());
            }
            ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(baseBean);
        } catch (Exception e) {

        }
    }

    /**
     * @MethodDescription 记录用户id
     */
    @Override
    public void trackLogin(String user_id) {
        // Assigns the static field through this, so the new value applies to every later event and
        // to config requests.
        this.user_id = user_id;
    }

    /**
     * @MethodDescription 记录用户id和open_id
     */
    @Override
    public void trackLogin(String user_id, String open_id) {
        // Replaces both static ids, which are shared by every caller of the singleton.
        Track.open_id = open_id;
        Track.user_id = user_id;
    }

    public void setLogLevelDispensable(String log_level_dispensable) {
        // Only the exact string "0" clears the flag; null or any other value leaves it unchanged.
        // The three setters below follow the same rule.
        if (PatchProxy.proxy(new Object[]{log_level_dispensable}, this, changeQuickRedirect, false, 2299, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (log_level_dispensable != null && log_level_dispensable.equals("0")) {
            logLevelDispensable = false;
        }
    }

    public void setLogLevelNormal(String log_level_normal) {
        if (PatchProxy.proxy(new Object[]{log_level_normal}, this, changeQuickRedirect, false, 2300, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (log_level_normal != null && log_level_normal.equals("0")) {
            logLevelNormal = false;
        }
    }

    public void setLogLevelImportant(String log_level_important) {
        if (PatchProxy.proxy(new Object[]{log_level_important}, this, changeQuickRedirect, false, 2301, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (log_level_important != null && log_level_important.equals("0")) {
            logLevelImportant = false;
        }
    }

    public void setLogLevelFull(String log_level_full) {
        if (PatchProxy.proxy(new Object[]{log_level_full}, this, changeQuickRedirect, false, 2302, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (log_level_full != null && log_level_full.equals("0")) {
            logLevelFull = false;
        }
    }

    public void setWhiteList(String whiteList) {
        // Dereferences mDelegate first, so it relies on init(Application, delegate) having run.
        // The match is a substring test: a udid "abc" matches the white list "x,abc,y" and also
        // "xabcx".
        if (PatchProxy.proxy(new Object[]{whiteList}, this, changeQuickRedirect, false, 2303, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mDelegate.getUdid() != null && !TextUtils.isEmpty(mDelegate.getUdid()) && whiteList != null && whiteList.contains(mDelegate.getUdid())) {
            logWhiteList = true;
        }
    }

    /*
     设置各个阶段开始的事件id列表
     */
    public void setStageStartEvents(ArrayList<String> eventIds) {
        // Replaces the whole contents of stageStartEvents, which isStartEvent reads when deciding
        // whether an event starts a stage.
        if (PatchProxy.proxy(new Object[]{eventIds}, this, changeQuickRedirect, false, 2304, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        stageStartEvents.clear();
        stageStartEvents.addAll(eventIds);
    }

    /**
     * Stage start times keyed by the real page name from getRealEventPageName. The map is static,
     * so it is shared across every caller.
     */
    public static HashMap<String, Long> stage_times = new HashMap<>();

    /**
     * @param pageName   页面名称（自定义事件）
     * @param modelName  模块名称
     * @param eventId    事件id
     * @param fieldsMap  字段集合
     * @param logType    上报模式
     * @param onResponse 回调信息
     * @MethodDescription 自定义事件
     */
    @Override
    public void reportCustomEvent(String pageName, String modelName, final String eventId, Map<String, String> fieldsMap, int logType, final StringCallback onResponse) {
        // Sends immediately and does not pass through toTrack, so isInit, isOpenLocal and
        // cacheTrack play no part. The event is forced, marked important, converted by
        // TrackActions.formatBaseBean and reported with logType and the callback. A null fieldsMap
        // becomes an empty map in formatData.
        if (PatchProxy.proxy(new Object[]{pageName, modelName, eventId, fieldsMap, new Integer(logType), onResponse}, this, changeQuickRedirect, false, 2306, new Class[]{String.class, String.class, String.class, Map.class, Integer.TYPE, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        TrackModel trackModel = formatData(true, pageName, modelName, eventId, LogLevel.important.getLevel(),fieldsMap, TrackType.CUSTOM.getType());
        BaseBean bean = TrackActions.getInstance().formatBaseBean(trackModel);
        ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(bean, logType, onResponse);
    }

    @Override
    public void reportCustomEvent(String pageName, String modelName, final String eventId, Map<String, String> fieldsMap, StringCallback onResponse) {
        // Uses logType 0 as the default when delegating to the six-argument overload.
        if (PatchProxy.proxy(new Object[]{pageName, modelName, eventId, fieldsMap, onResponse}, this, changeQuickRedirect, false, 2305, new Class[]{String.class, String.class, String.class, Map.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        reportCustomEvent(pageName, modelName, eventId, fieldsMap, 0, onResponse);
    }

    @Override
    //点击事件
    public void reportClickEvent(boolean isForce, String pageName, String eventId, String modelName, String logLevel, Map<String, String> params) {
        // Events with an empty page name or event id are ignored. Events that isProductEvent
        // accepts are rerouted to reportProductEvent at the important level, replacing the
        // logLevel passed in. Everything else is tracked as CLICK.
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, eventId, modelName, logLevel, params}, this, changeQuickRedirect, false, 2317, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(eventId)) {
            return;
        }
        Map<String, String> handleParams = params == null ? new HashMap<>() : params;
        if (isProductEvent(pageName, eventId)) {
            reportProductEvent(isForce, pageName, eventId, modelName, LogLevel.important.getLevel(), handleParams);
            return;
        }
        toTrack(isForce, pageName, modelName, eventId, logLevel, handleParams, trackActions, TrackType.CLICK.getType());
    }

    @Override
    public void reportCustomEvent(boolean isForce, String pageName, String eventId, String modelName, String logLevel, Map<String, String> params) {
        // Copies params first, so the caller's map is never changed. For the two hot_update ids,
        // network and operator come from mDelegate, and a Throwable, including one from a missing
        // delegate, is swallowed. Product events keep the caller's logLevel, unlike the click
        // path.
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, eventId, modelName, logLevel, params}, this, changeQuickRedirect, false, 2312, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(eventId)) {
            return;
        }
        HashMap<String, String> handleParams = new HashMap<>();
        if (params != null) {
            handleParams.putAll(params);
        }
        if (isProductEvent(pageName, eventId)) {
            try {
                if ("hot_update.get_server_version_info.api".equals(eventId) || "hot_update.get_script_res_info.api".equals(eventId)) {
                    handleParams.put("net", mDelegate.getNetworkType());
                    handleParams.put("operator", mDelegate.getOperator());
                }
            } catch (Throwable th) {
            }
            reportProductEvent(isForce, pageName, eventId, modelName, logLevel, handleParams);
            return;
        }
        toTrack(isForce, pageName, modelName, eventId, logLevel, handleParams, trackActions, TrackType.CUSTOM.getType());
    }

    public void reportProductEvent(boolean isForce, String pageName, String eventId, String modelName, String logLevel, Map<String, String> params) {
        // An id with no dot is expanded. Example: page "shop" with event "open" becomes
        // "shop.open.api". When params is non-null, the tags from getEventTags are written into
        // the caller's own map. getEventTags receives the original page name, not the replaced
        // one.
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, eventId, modelName, logLevel, params}, this, changeQuickRedirect, false, 2319, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(eventId)) {
            return;
        }
        Map<String, String> handleParams = params == null ? new HashMap<>() : params;

        if (!eventId.contains(".")) {
            eventId = pageName + "." + eventId + ".api";
        }

        handleParams.putAll(getEventTags(pageName, eventId));

        String productPageName;
        // With a delegate whose SDK type is neither "1" nor "4", the page name sent becomes
        // "product". Without a delegate, or with type "1" or "4", the given page name is kept.
        if(mDelegate != null && !"1".equals(mDelegate.getSdkType()) && !"4".equals(mDelegate.getSdkType())){
            productPageName = "product";
        }
        else {
            productPageName = pageName;
        }

        toTrack(isForce, productPageName, modelName, eventId, logLevel, handleParams, trackActions, TrackType.PRODUCT.getType());
    }

    @Override
    public void reportProductEvent(String pageName, String eventId, Map<String, String> params) {
        // Always forced, with an empty model name and the important level. Because the
        // normalisation and tagging sit inside try blocks, a failure there still leads to toTrack
        // with whatever the eventId held at that moment.
        if (PatchProxy.proxy(new Object[]{pageName, eventId, params}, this, changeQuickRedirect, false, 2320, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }

        Map<String, String> handleParams = params == null ? new HashMap<>() : params;

        try {
            if (!eventId.contains(".")) {
                eventId = pageName + "." + eventId + ".api";
            }

            try {
                if ("hot_update.get_server_version_info.api".equals(eventId) || "hot_update.get_script_res_info.api".equals(eventId)) {
                    handleParams.put("net", mDelegate.getNetworkType());
                    handleParams.put("operator", mDelegate.getOperator());
                }
            } catch (Throwable th) {
            }

            handleParams.putAll(getEventTags(pageName, eventId));

        } catch (Exception ex) {
        }

        toTrack(true, pageName, "", eventId, LogLevel.important.getLevel(), handleParams, trackActions, TrackType.PRODUCT.getType());
    }

    @Override
    public void reportNetwork(Request request, String logName, String body) {

    }

    /**
     * @MethodDescription 曝光事件
     */

    @Override
    public void reportExposureEvent(boolean isForce, String pageName, String eventId, String modelName, String logLevel, Map<String, String> params, long start, long end) {
        // No empty-name check and no product routing. The event goes through the start/end
        // overload, which also merges the properties map.
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, eventId, modelName, logLevel, params, new Long(start), new Long(end)}, this, changeQuickRedirect, false, 2308, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isForce, pageName, modelName, eventId, logLevel, params, trackActions, TrackType.EXPOSURE.getType(), start, end);
    }

    /**
     * @MethodDescription 页面浏览事件
     */

    @Override
    public void reportPageViewEvent(boolean isForce, String pageName, String eventId, String modelName, String logLevel, Map<String, String> params) {
        // Product events are rerouted at the important level. isProductEvent returns false for
        // empty names, so those names are still tracked as PV.
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, eventId, modelName, logLevel, params}, this, changeQuickRedirect, false, 2307, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isProductEvent(pageName, eventId)) {
            reportProductEvent(isForce, pageName, eventId, modelName, LogLevel.important.getLevel(), params);
            return;
        }
        toTrack(isForce, pageName, modelName, eventId, logLevel, params, trackActions, TrackType.PV.getType());
    }


    public boolean isProductEvent(String pageName, String eventId) {
        // An id that splits into exactly three dot-separated parts counts as a product event.
        // Example: "a.b.c" is true, while "a.b" is true only when the page is "product" in any
        // case, exactly "hot_update", or starts with "game", as in "gameHall". split drops
        // trailing empty parts, so "a.b." has only two.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageName, eventId}, this, changeQuickRedirect, false, 2314, new Class[]{String.class, String.class}, Boolean.TYPE);

        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(eventId)) {
            return false;
        }

        boolean result = eventId.split("\\.").length == 3;
        return result || pageName.equalsIgnoreCase("product")
                || "hot_update".equals(pageName)
                || pageName.startsWith("game");
    }

    /**
     * @MethodDescription 系统事件
     */

    @Override
    public void reportSystemEvent(boolean isForce, String pageName, String eventId, String modelName, String logLevel, Map<String, String> params) {
        // Tracked as SYSTEM with no empty-name check and no product routing.
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, eventId, modelName, logLevel, params}, this, changeQuickRedirect, false, 2309, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isForce, pageName, modelName, eventId, logLevel, params, trackActions, TrackType.SYSTEM.getType());
    }

    /**
     * @MethodDescription H5点击事件
     */
    @Override
    public void reportClickH5Event(boolean isforce, String pageName, String eventId, String modelName, String logLevel, Map<String, String> params) {
        // Tracked as H5CLICK. No url or title is attached on this path.
        if (PatchProxy.proxy(new Object[]{new Byte(isforce ? (byte) 1 : (byte) 0), pageName, eventId, modelName, logLevel, params}, this, changeQuickRedirect, false, 2310, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isforce, pageName, modelName, eventId, logLevel, params, trackActions, TrackType.H5CLICK.getType());
    }

    @Override
    public void reportExposureH5Event(boolean isforce, String pageName, String eventId, String modelName, String logLevel, String url, String title, Map<String, String> params, long start, long end) {
        if (PatchProxy.proxy(new Object[]{new Byte(isforce ? (byte) 1 : (byte) 0), pageName, eventId, modelName, logLevel, url, title, params, new Long(start), new Long(end)}, this, changeQuickRedirect, false, 2322, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The title and url arguments are passed into parameters declared as title and url.
        toTrack(isforce, pageName, modelName, eventId, logLevel, params, trackActions, TrackType.H5EXPOSURE.getType(), start, end, title, url);
    }

    @Override
    public void reportPageViewH5Event(boolean isforce, String pageName, String eventId, String modelName, String logLevel, String url, String title, Map<String, String> params) {
        // Uses the title/url overload, so the model gets both values on its fields and in its
        // extension map, with no start or end times.
        if (PatchProxy.proxy(new Object[]{new Byte(isforce ? (byte) 1 : (byte) 0), pageName, eventId, modelName, logLevel, url, title, params}, this, changeQuickRedirect, false, 2311, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isforce, pageName, modelName, eventId, logLevel, params, trackActions, TrackType.H5PV.getType(), title, url);
    }

    @Override
    public void reportBIEvent(boolean isforce, String pageName, String eventId, Map<String, String> params) {
        // Always tracked with an empty model name and the important level, whatever the caller
        // would want.
        if (PatchProxy.proxy(new Object[]{new Byte(isforce ? (byte) 1 : (byte) 0), pageName, eventId, params}, this, changeQuickRedirect, false, 2321, new Class[]{Boolean.TYPE, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isforce, pageName, "", eventId, LogLevel.important.getLevel(), params, trackActions, TrackType.BI.getType());
    }

    public String queryLatestBean(Context context, String logType) {
        // Serialises the newest stored row of the given log type into a JSON string. Any
        // exception, including one from a missing row, returns null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, logType}, this, changeQuickRedirect, false, 2334, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            BaseBean bean = DbDataHelper.getInstance().queryLatestBean(context, logType);
            JSONObject json = new JSONObject();
            json.put("logid", bean.logid);
            json.put("trackDetail", bean.trackDetail);
            json.put("eventId", bean.eventId);
            json.put("pageName", bean.pageName);
            json.put("logType", bean.logType);
            json.put("user_id", bean.user_id);
            json.put("deviceInfo", bean.deviceInfo);
            json.put("logLevel", bean.logLevel);
            json.put("trace_id", bean.trace_id);
            json.put("server_id", bean.server_id);
            json.put("game_id", bean.game_id);
            json.put("sdk_ver", bean.sdk_ver);
            json.put("app_id", bean.app_id);
            json.put("model_name", bean.model_name);
            json.put("is_focus", bean.is_focus);
            json.put("trackSn", bean.trackSn);
            json.put("Uploaded", bean.Uploaded);
            json.put("isWrite", bean.isWrite);
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 兼容trackType新类型，相关接口
     */

    @Override
    public void reportFlutterSystemEvent(boolean isForce, String pageName, String eventId, String modelName, String logLevel, Map<String, String> params) {
        // This method and the Flutter methods below map directly to their FLUTTER_* track types,
        // with no empty-name check and no product routing.
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, eventId, modelName, logLevel, params}, this, changeQuickRedirect, false, 2327, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isForce, pageName, modelName, eventId, logLevel, params, trackActions, TrackType.FLUTTER_SYSTEM.getType());
    }

    @Override
    public void reportFlutterClickEvent(boolean isForce, String pageName, String eventId, String modelName, String logLevel, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, eventId, modelName, logLevel, params}, this, changeQuickRedirect, false, 2323, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isForce, pageName, modelName, eventId, logLevel, params, trackActions, TrackType.FLUTTER_CLICK.getType());
    }

    @Override
    public void reportFlutterExposureEvent(boolean isForce, String pageName, String eventId, String modelName, String logLevel, Map<String, String> params, long startTime, long endTime) {
        // Uses the start/end overload, so the instance properties map is merged here as well.
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, eventId, modelName, logLevel, params, new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, 2325, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isForce, pageName, modelName, eventId, logLevel, params, trackActions, TrackType.FLUTTER_EXPOSURE.getType(), startTime, endTime);
    }

    @Override
    public void reportFlutterPvEvent(boolean isForce, String pageName, String eventId, String modelName, String logLevel, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, eventId, modelName, logLevel, params}, this, changeQuickRedirect, false, 2324, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isForce, pageName, modelName, eventId, logLevel, params, trackActions, TrackType.FLUTTER_PV.getType());

    }

    @Override
    public void reportFlutterCustomEvent(boolean isForce, String pageName, String eventId, String modelName, String logLevel, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), pageName, eventId, modelName, logLevel, params}, this, changeQuickRedirect, false, 2326, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isForce, pageName, modelName, eventId, logLevel, params, trackActions, TrackType.FLUTTER_CUSTOM.getType());
    }

    public void reportGameLogEvent(String pageName, String eventId, String modelName, String logLevel, Map<String, String> params) {
        // An empty page name or event id defaults to "game". The event is never forced, and it is
        // tracked as GAME_LOG.
        if (PatchProxy.proxy(new Object[]{pageName, eventId, modelName, logLevel, params}, this, changeQuickRedirect, false, 2318, new Class[]{String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            pageName = "game";
        }
        if (TextUtils.isEmpty(eventId)) {
            eventId = "game";
        }
        toTrack(false, pageName, modelName, eventId, logLevel, params, trackActions, TrackType.GAME_LOG.getType());
    }

    public void setProperty(String key, String value) {
        // Adds a single entry to the instance properties map. Because the instance is a singleton,
        // the entry is attached to every later exposure-style event until it is overwritten.
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 2290, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        properties.put(key, value);
    }

    public void setProperties(HashMap<String, String> properties) {
        // Merges the given entries into the existing map without clearing it first, so entries set
        // earlier remain.
        if (PatchProxy.proxy(new Object[]{properties}, this, changeQuickRedirect, false, 2291, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.properties.putAll(properties);
    }

    public void update() {
        // Models formatted after this call get a new, empty device map. The reset happens only
        // while the local switch is on.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(isOpenLocal) {
            formatCommonDeviceInfo();
        }
    }

    //负责初始化配置文件
    public void init(Application context, String configUrl) {
        // Sets contentProviderInitFlag, so the full init later skips the loading block. It does
        // not set isInit, and it stores configUrl in reportUrl, which the full init later
        // overwrites with its own reportUrl argument. isOpenLocal is forced true here until the
        // full init replaces it with desensitivity.
        if (PatchProxy.proxy(new Object[]{context, configUrl}, this, changeQuickRedirect, false, 2288, new Class[]{Application.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        PersistentLoader.initLoader(mContext);
        remoteSDKConfig = (RemoteSDKConfig) PersistentLoader.loadPersistent("TRACK_CONFIG");
        setTrackConfig(TrackConfigHelper.toJsonConfig(remoteSDKConfig.get()));
        GlobeContext.setGlobeContext(mContext);
        formatCommonDeviceInfo();
        HttpClientUtils.getInstance().init();
        isOpenLocal = true;
        reportUrl = TextUtils.isEmpty(configUrl) ? "" : configUrl;
        contentProviderInitFlag = true;
    }

    /**
     * Instance list of stage start ids. setStageStartEvents replaces its contents, and
     * isStartEvent checks membership.
     */
    public ArrayList<String> stageStartEvents = new ArrayList<String>();
}

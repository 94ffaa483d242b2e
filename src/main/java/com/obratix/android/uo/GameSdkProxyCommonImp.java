/*
 * Wraps an AbsGameSdk behind IGameSdk and the splash lifecycle, adding consent gating, event
 * tracking, heartbeat collection, push and screen monitoring around the calls it forwards. init
 * prepares HTTP, caches, feature flags and tracking. initInternal then asks for the privacy
 * protocol through figureShowProtocol. gameSdk.init runs only from doInitAfterProtocol, which
 * follows consent, a failed fetch or a decision that no page is needed. Consent results reach
 * update through ProtocolObserver and are kept in SharedPreferences keys that getUdid, the
 * protocol callback and the login wrapper read back. Login passes the same gate, so
 * setUserListener must run before any login.
 */
package com.obratix.android.uo;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.CallSuper;

import com.android.data.sdk.api.NetworkAPI;
import com.android.data.sdk.domain.interfaces.XSignalCallback;
import com.android.data.sdk.domain.model.DataParamsModel;
import com.base.apm.Skynet;
import com.base.apm.jcrash.JCrashPlugin;
import com.base.apm.network.SkynetEventListenerFactory;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.CacheInstaller;
import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.config.AttriConfigHelper;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.TraceId;
import com.base.commonlib.device.ValueType;
import com.base.commonwidget.CommonWidget;
import com.base.commonwidget.callback.OnClickListener;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.taskcontainer.listener.TaskStateListener;
import com.base.trackingdata.Track;
import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.obratix.android.dc.DataCollect;
import com.obratix.android.dc.ExitCallbackListener;
import com.obratix.android.uo.api.BSCollectApi;
import com.obratix.android.uo.api.BSCollectApiTask;
import com.obratix.android.uo.api.BSPrivacyProtocolTask;
import com.obratix.android.uo.api.BSUploadDeviceInfoTask;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.MessageCallback;
import com.obratix.android.uo.callback.OaidListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.obratix.android.uo.callback.ProtocolCallback;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.callback.WebContainerListener;
import com.obratix.android.uo.cobbler.CobblerConfig;
import com.obratix.android.uo.cobbler.CobblerTask;
import com.obratix.android.uo.cobbler.HotDeployInterceptor;
import com.obratix.android.uo.jsbridge.GetDeviceInfoHandler;
import com.obratix.android.uo.jsbridge.GetGameInfoHandler;
import com.obratix.android.uo.jsbridge.OpenWebContainerBridgeHandler;
import com.obratix.android.uo.jsbridge.ReportEventBridgeHandler;
import com.obratix.android.uo.jsbridge.TrackProductEventBridgeHandler;
import com.obratix.android.uo.model.HistoryOrderModel;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.ProtocolModel;
import com.obratix.android.uo.model.ProtocolResponse;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.push.PushCallBack;
import com.obratix.android.uo.push.UOPushHelper;
import com.obratix.android.uo.utils.AppUtil;
import com.obratix.android.uo.utils.CloudStorageUtil;
import com.obratix.android.uo.utils.CommonUtils;
import com.obratix.android.uo.utils.HotFixTool;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.StringUtils;
import com.obratix.android.uo.utils.ToastUtil;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.obratix.android.uo.view.BSGameProtocolH5Activity;
import com.obratix.android.uo.view.CustomDialog;
import com.obratix.android.uo.widget.CloseAccountRecordDialogFragment;
import com.gs.cloudstorage.GSCloudStorage;
import com.calvalio.base.sm.GscDeviceEventManager;
import com.calvalio.cobbler.Cobbler;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.GscNetworkProbeHelper;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.calvalio.networkprobe.view.NetworkProbeActivity;
import com.calvalio.webcontainer.jsbridge.JSBridge;
import com.calvalio.webcontainer.outer.WebContainer;
import com.http.lib.HttpClientUtils;
import com.http.lib.config.HttpConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import okhttp3.Interceptor;

/**
 * One shared instance, from getInstance, carries state between the init, protocol, login and
 * consent callbacks. Most of those callbacks are posted with runOnUiThread, so the fields below
 * are written both on the caller's thread and on the UI thread.
 */
public class GameSdkProxyCommonImp implements IGameSdk, ISplashActivityLifecycle, Observer {

    /**
     * Protocol trigger types passed to figureShowProtocol, the protocol page intent and update.
     * update tests INIT and LOGIN as bits 1 and 2. UNGISTER equals both bits together (1 | 2 = 3),
     * so update must compare for it with == before it tests the bits.
     */
    public static final int PROTOCOL_TOAST_TYPE_INIT = 1;
    public static final int PROTOCOL_TOAST_TYPE_LOGIN = 2;
    public static final int PROTOCOL_TOAST_TYPE_UNGISTER = 3;

    private static final String TAG = "GameSdkProxyCommonImp";
    /** The SDK's config host (feature flags, attribute config, probe config). */
    public static String SDK_CONFIG_HOST = "https://api.sdkhost.example";
    /** The tracking collector's hosts: report and config, SLS, BI. */
    public static String TRACK_LOG_HOST = "https://line1-log.sdkhost.example";
    public static String TRACK_SLS_HOST = "https://sdk-log.sdkhost.example";
    public static String TRACK_BI_HOST = "https://collect-data.sdkhost.example";

    /**
     * Latest activity, set by init's UI runnable, onCreate, onResume, login, logout, exit and
     * swichUser. Protocol, login and consent code run their UI work and SharedPreferences reads
     * against it, so it must be set before any of them fire.
     */
    protected Activity mContext;

    /**
     * Activity passed to init. Start-up code reads it for HTTP, tracking, feature flag, Cobbler
     * and cloud storage setup, and nothing later updates it.
     */
    private Activity mAct;
    /**
     * Wrapper built by setUserListener around the app's UserListener. getUserStatus calls it
     * directly, so it stays null, and login replays fail, until setUserListener has run.
     */
    private UserListener mWarpperUserListener;
    /**
     * Init listener from the host app. initInternal's UI runnable stores it, and
     * doInitAfterProtocol uses it when gameSdk.init reports back.
     */
    private CallbackListener mListener;

    /**
     * Copied into the static NetworkAPI.sXSignalCallback when setUserExtData starts the heartbeat.
     * It is null unless setXSignalCallback was called first.
     */
    private XSignalCallback mXSignalCallback;

    /**
     * Set only when a protocol fetch returns a model with code 0. startPrivacyActivity,
     * needShowUpdateProtocol and the page intents read it, and update stores its version after
     * consent.
     */
    private ProtocolModel mModel;       //用户许可协议信息
    private static GameSdkProxyCommonImp instance;
    /**
     * Page decision made in startPrivacyActivity: 0 shows no page, 1 opens the full protocol page
     * and 2 opens the update page. figureShowProtocol resets it to 0 before each fetch.
     */
    private int H5Flag = 0;
    private boolean switchUser = false; //切换账号标记
    /**
     * Incremented on each retry click in the error view. At 3 tryShowErrorView stops showing the
     * view. No code in this class resets it, so the count covers every init and login fetch of the
     * instance.
     */
    private int retryCount = 0;         //获取协议重试次数

    /**
     * Only the two login overloads write this, and they write true. While it is false, the login
     * wrapper drops success and failure results without telling the app.
     */
    private boolean hasTriggerLogin = false; //是否触发过 login 拉登陆框
    /**
     * True between onResume and onPause. The failure dialogs in singleGamePay and the login
     * wrapper also clear it while they are shown and set it back on confirm. A second matching
     * error during that time goes straight to the listener instead of opening another dialog.
     */
    boolean isForeground = false;

    /**
     * Passed to every PatchProxy.proxy call. It is static, so one value governs all instances and
     * all the anonymous classes below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Zone id chosen in setUserExtData. It is public and static, so other code can read it without
     * the instance.
     */
    public static String pay_zoneId = "";

    /**
     * Wrapped SDK that does the real work. Each IGameSdk call here ends in the matching method on
     * it.
     */
    protected AbsGameSdk gameSdk;

    public GameSdkProxyCommonImp(AbsGameSdk gameSdk) {
        this.gameSdk = gameSdk;
    }

    /**
     * Lazy double-checked creation. The gameSdk of the first call becomes the wrapped SDK, and
     * later calls return that instance and ignore their argument.
     */
    public static GameSdkProxyCommonImp getInstance(AbsGameSdk gameSdk) {
        // PatchProxy.proxy receives the arguments, their types and the return type. When the
        // result reports isSupported, its value is returned and the rest of the body is skipped.
        // The same guard opens nearly every method in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gameSdk}, null, changeQuickRedirect,
                true, 2776, new Class[]{AbsGameSdk.class},
                GameSdkProxyCommonImp.class);
        if (result.isSupported) {
            return (GameSdkProxyCommonImp) result.result;
        }
        if (instance == null) {
            synchronized (GameSdkProxyCommonImp.class) {
                if (instance == null) {
                    instance = new GameSdkProxyCommonImp(gameSdk);
                }
            }
        }
        return instance;
    }

    private TrackBaseInfoDelegate mTrackBaseInfoDelegate;

    private PushCallBack mPushCallBack;

    /**
     * Builds the tracking delegate once and caches it in mTrackBaseInfoDelegate. The Application
     * captured on that first call is used from then on, even when a later call passes a different
     * one.
     */
    private TrackBaseInfoDelegate getTrackBaseInfoDelegate(final Application application) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect,
                false, 2774, new Class[]{Application.class},
                TrackBaseInfoDelegate.class);
        if (result.isSupported) {
            return (TrackBaseInfoDelegate) result.result;
        }
        if (mTrackBaseInfoDelegate == null) {
            // Getters are evaluated each time Track asks. Network type and operator are read in
            // real time through the captured application. Model, brand and OS version use
            // DeviceUtil's ValueType.CACHE values, and bdid, udid and buvid also go through
            // mContext as it is at call time.
            mTrackBaseInfoDelegate = new TrackBaseInfoDelegate() {
                @Override
                public String getOneSdkVersion() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2908, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    try {
                        // Reads the ONE_SDK_VERSION meta-data entry from the manifest.
                        // String.valueOf turns a numeric entry into text. An absent entry, or a
                        // NameNotFoundException for the package, ends in an empty string.
                        Object val = application.getPackageManager().getApplicationInfo(
                                application.getPackageName(), PackageManager.GET_META_DATA).metaData.get("ONE_SDK_VERSION");
                        if (val != null) {
                            return String.valueOf(val);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    return "";
                }

                @Override
                public String getModel() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2905, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return DeviceUtil.getInstance(mContext).getModel(ValueType.CACHE);
                }

                @Override
                public String getLogAppId() {
                    return "L-EVENT-TRACING-SDK";
                }

                @Override
                public String getLogTopicId() {
                    return "EVENT-LOG-TOPIC";
                }

                @Override
                public String getSLSReportUrl() {
                    // Each URL getter rebuilds its value from the public static host fields when
                    // it is called. Reassigning those fields changes the URLs that later calls
                    // return.
                    return TRACK_SLS_HOST;
                }

                @Override
                public String getReportUrl() {
                    return TRACK_LOG_HOST + "/collector/api/report";
                }

                @Override
                public String getConfigUrl() {
                    return TRACK_LOG_HOST + "/collector/admin/config";
                }

                @Override
                public String getBIReportUrl() {
                    return TRACK_BI_HOST + "/v1/sync_event";
                }

                @Override
                public String getBIConfigUrl() {
                    return TRACK_BI_HOST + "/v1/get_config";
                }

                @Override
                public boolean enableReport() {
                    return true;
                }

                @Override
                public String getNetworkType() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2909, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return DeviceUtil.getInstance(application).getNetworkType(ValueType.REAL_TIME);
                }

                @Override
                public String getOperator() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2910, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return DeviceUtil.getInstance(application).getNetworkOperator(ValueType.REAL_TIME);
                }

                @Override
                public String getChannelId() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2901, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return BSGameInfo.getInstance().channelId;
                }

                @Override
                public String getGameId() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2899, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return BSGameInfo.getInstance().appId;
                }

                @Override
                public String getSdkVer() {
                    // Same version string as the one init passes to FeatureFlagsAPI and
                    // AttriConfigHelper and that initFeatureFlagAfterProtocol sends. Change all of
                    // them together.
                    return "3.6.4";
                }

                @Override
                public String getSdkType() {
                    // Same value that applicationAttach gives to WebContainer.setSdkType.
                    return "4";
                }

                @Override
                public String getServerId() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2900, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return BSGameInfo.getInstance().serverId;
                }

                @Override
                public String getProductId() {
                    return "1";
                }

                @Override
                public String getUid() {
                    // Returns empty until the wrapped SDK holds a logged-in user.
                    if (gameSdk != null && gameSdk.mUser != null) {
                        return gameSdk.mUser.userID;
                    }
                    return "";
                }

                @Override
                public String getMerchantId() {
                    return "";
                }

                @Override
                public String getGameOpenId() {
                    return "";
                }

                @Override
                public String getAdid() {
                    return "";
                }

                @Override
                public String getBdid() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2904, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return DeviceUtil.getInstance(mContext).getBdid();
                }

                @Override
                public String getUdid() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2902, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return DeviceUtil.getInstance(mContext).getUdid();
                }

                @Override
                public String getBuvid() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2903, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return DeviceUtil.getInstance(mContext).getBuvidV2(ValueType.CACHE);
                }

                @Override
                public String getOSVersion() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2907, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return DeviceUtil.getInstance(mContext).getOsVer(ValueType.CACHE);
                }

                @Override
                public String getBrand() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2906, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return DeviceUtil.getInstance(mContext).getBrand(ValueType.CACHE);
                }
            };
        }
        return mTrackBaseInfoDelegate;
    }

    /**
     * Starts Skynet with the JCrash plugin on the activity's Application. A null activity or
     * Application only logs an error. Exceptions from the builder or start are caught, so init
     * continues.
     */
    private void initSkynet(final Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect,
                false, 2781, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        try {
            if (act == null || act.getApplication() == null) {
                LogUtils.e("Activity为空，不初始化Skynet");
            } else {
                LogUtils.i("初始化Skynet");
                JCrashPlugin jCrashPlugin = new JCrashPlugin();
                Skynet.Builder builder = new Skynet.Builder(act.getApplication());
                builder.plugin(jCrashPlugin);
                Skynet.init(builder.build());
                Skynet.with().startAllPlugins();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("初始化Skynet失败！");
        }
    }

    /**
     * Hands the device and app attributes to FeatureFlagsAPI with a null finish callback. Any
     * Throwable is swallowed, so a failed flag init never stops start-up.
     */
    private void initFeatureFlag(Application application,
                                 String protocol,
                                 String path,
                                 String buvid,
                                 String brand,
                                 String model,
                                 String os,
                                 String appId,
                                 String channelId,
                                 String fpApi,
                                 String buildVersionName) {
        if (PatchProxy.proxy(new Object[]{application, protocol, path, buvid, brand, model, os, appId, channelId, fpApi, buildVersionName},
                this, changeQuickRedirect, false, 2778, new Class[]{Application.class, String.class, String.class, String.class,
                String.class, String.class, String.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        try {
            // The empty eighth argument sits where initFeatureFlagAfterProtocol later passes the
            // login uid. At this point buvid, brand and model also arrive as empty strings from
            // init.
            FeatureFlagsAPI.getInstance().init(
                    application,
                    protocol,
                    path,
                    buvid,
                    brand,
                    model,
                    os,
                    "",
                    appId,
                    channelId,
                    fpApi,
                    buildVersionName,
                    null
            );
        } catch (Throwable e) {
        }
    }

    /**
     * Rebuilds the shared HTTP client with HotDeployInterceptor and the Skynet event-listener
     * factory, then picks how to continue. The uo_cobbler_priority flag value "0", which is also
     * the default, goes straight to initInternal. Any other value first runs a CobblerTask.
     */
    private void initCobbler(Activity act, CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{act, listener}, this,
                changeQuickRedirect, false, 2779, new Class[]{Activity.class, CallbackListener.class}, void.class).isSupported) {
            return;
        }
        //初始化HttpClientUtil
        HttpClientUtils.getInstance().init(mAct)
                .config()
                .setHttpClient(new HttpConfig.Builder(mAct)
                        .setInterceptors(new Interceptor[]{new HotDeployInterceptor()})
                        .setFactory(new SkynetEventListenerFactory())
                        .build("HotDeployClient"));
        // Only the exact string "0" takes the direct path. Example: "1" or "" both run the
        // CobblerTask first.
        String ff_disable_cobbler_pbr = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("uo_cobbler_priority", "0");
        if ("0".equals(ff_disable_cobbler_pbr)) {
            initInternal(act, listener);
        } else {
            // Both task outcomes continue into initInternal, so a failed task only adds the error
            // event and never stops init.
            new CobblerTask(act.getApplication()).run(new TaskStateListener() {
                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2919,
                            new Class[0], void.class).isSupported) {
                        return;
                    }
                    initInternal(act, listener);
                }

                @Override
                public void onError(Throwable throwable) {
                    if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect,
                            false, 2920, new Class[]{Throwable.class}, void.class).isSupported) {
                        return;
                    }
                    // The error event carries the throwable's message, or "unknown" when no
                    // throwable is given, plus the current epoch milliseconds.
                    Map<String, String> map = new HashMap<>();
                    if (throwable != null) {
                        map.put("error", throwable.getMessage());
                    } else {
                        map.put("error", "unknown");
                    }
                    map.put("timestamp", String.valueOf(System.currentTimeMillis()));

                    //发送任务失败。
                    Track.getInstance().reportCustomEvent(
                            true,
                            "task_group",
                            "uo_task_group_error",
                            "task_group",
                            "1",
                            map
                    );
                    initInternal(act, listener);
                }
            });
        }
    }

    /**
     * Registers the JS bridge handlers, then on the UI thread records the activity and listener,
     * reports init and agreement start, and asks for the protocol with the INIT type.
     */
    private void initInternal(final Activity act, final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{act, listener}, this,
                changeQuickRedirect, false, 2780, new Class[]{Activity.class, CallbackListener.class}, void.class).isSupported) {
            return;
        }

        // Handler names registered here are the names web pages use to call JSBridge.
        // OpenWebContainerBridgeHandler gets the wrapped SDK.
        JSBridge.INSTANCE.registerHandler("report_event", new ReportEventBridgeHandler());
        JSBridge.INSTANCE.registerHandler("track_product_event", new TrackProductEventBridgeHandler());
        JSBridge.INSTANCE.registerHandler("openWebContainer", new OpenWebContainerBridgeHandler(gameSdk));
        JSBridge.INSTANCE.registerHandler("getDeviceInfo", new GetDeviceInfoHandler());
        JSBridge.INSTANCE.registerHandler("getGameInfo", new GetGameInfoHandler());

        // mContext and gameSdk's context are set inside this runnable, so code that reads mContext
        // sees the init activity only after it has run.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                        false, 2921, new Class[0], void.class).isSupported) {
                    return;
                }

                mContext = act;
                gameSdk.setContext(act);
                mListener = listener;
                UOTrackUtil.reportProductEventWithArray(
                        "init",
                        "init.start.api",
                        null
                );
                // Reports whether consent was already stored. has_agree_protocol true gives result
                // "0". False or absent, with default false, gives result "1".
                boolean hasAgreedProtocol = (boolean) SPUtils.get(mContext, "has_agree_protocol", false);
                if (hasAgreedProtocol) {
                    UOTrackUtil.reportProductEventWithArray(
                            "agreement",
                            "agreement.start.api",
                            new String[]{"result", "0"}
                    );
                } else {
                    UOTrackUtil.reportProductEventWithArray(
                            "agreement",
                            "agreement.start.api",
                            new String[]{"result", "1"}
                    );
                }
                // Starts the protocol fetch. The fetch callback decides between the protocol page
                // and doInitAfterProtocol.
                figureShowProtocol(act, PROTOCOL_TOAST_TYPE_INIT);
                // Registering here lets update receive the consent results published through
                // ProtocolObserver. update returns early while mContext is null, and this runnable
                // sets mContext.
                ProtocolObserver.getInstance().addObserver(GameSdkProxyCommonImp.this);
            }
        });

        // Runs on the calling thread just after the runnable is posted. Called off the UI thread,
        // cloud storage is set up before mContext and mListener are assigned.
        initCloudStorage(mAct);
    }

    /**
     * Installs a config provider whose getters read feature flags on each call, so flag changes
     * apply to later reads. doInitAfterProtocol calls this again and installs a fresh provider.
     */
    private void initScreenMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2801, new Class[0], void.class).isSupported) {
            return;
        }
        LogUtils.i("3.3.8:initScreenMonitor-0");
        GscDeviceEventManager.setConfigProvider(new GscDeviceEventManager.ConfigProvider() {
            @Override
            public int getMaxMotionEventCount() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2896, new Class[0], int.class);
                if (patchResult.isSupported) {
                    return (Integer) patchResult.result;
                }
                LogUtils.i("3.3.8:initScreenMonitor-1");
                // A flag value that is not an int falls back to the default. Example: "abc" gives
                // 10, "25" gives 25. The backtrace getter below uses 1000 the same way.
                String ff_defaultValue = "10";
                String ff = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("uo_max_motion_event_count", ff_defaultValue);
                try {
                    return Integer.parseInt(ff);
                } catch (Exception e) {
                    return Integer.parseInt(ff_defaultValue);
                }
            }

            @Override
            public int getMaxSensorEventCount() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2897, new Class[0], int.class);
                if (patchResult.isSupported) {
                    return (Integer) patchResult.result;
                }
                LogUtils.i("3.3.8:initScreenMonitor-2");
                String ff_defaultValue = "10";
                String ff = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("uo_max_sensor_event_count", ff_defaultValue);
                try {
                    return Integer.parseInt(ff);
                } catch (Exception e) {
                    return Integer.parseInt(ff_defaultValue);
                }
            }

            @Override
            public int getBacktraceTime() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2898, new Class[0], int.class);
                if (patchResult.isSupported) {
                    return (Integer) patchResult.result;
                }
                LogUtils.i("3.3.8:initScreenMonitor-3");
                String ff_defaultValue = "1000";
                String ff = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("uo_screen_monitor_pre_duration", ff_defaultValue);
                try {
                    return Integer.parseInt(ff);
                } catch (Exception e) {
                    return Integer.parseInt(ff_defaultValue);
                }
            }
        });
    }

    /**
     * Order matters. applicationAttach sets up the cache, lifecycle hooks, push and Track before
     * feature flags, Skynet and tracking start. The protocol flow begins in initCobbler after all
     * earlier steps. initScreenMonitor runs when initCobbler returns, which can be before
     * initInternal while a CobblerTask is running.
     */
    @Override
    public void init(final Activity act, final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{act, listener}, this,
                changeQuickRedirect, false, 2777, new Class[]{Activity.class, CallbackListener.class},
                void.class).isSupported) {
            return;
        }
        //初始化HttpClientUtil
        HttpClientUtils.getInstance().init(act);
        // mAct must be set before applicationAttach and initCobbler run, since both read it.
        mAct = act;

        applicationAttach(mAct.getApplication());

        // Before consent only the OS level, app id, channel id and versions carry values. Buvid,
        // brand, model and uid are blank until initFeatureFlagAfterProtocol sends them after
        // consent.
        initFeatureFlag(
                mAct.getApplication(),
                SDK_CONFIG_HOST + "/",
                "sdk-hot-deploy/featureFlag/client/config",
                "",
                "",
                "",
                String.valueOf(Build.VERSION.SDK_INT),
                BSGameInfo.getInstance().appId,
                BSGameInfo.getInstance().channelId,
                "1",
                "3.6.4"
        );

        initSkynet(mAct);

        // applicationAttach already initialised Track with the same cached delegate and the same
        // Application. This second init passes them again.
        Track.getInstance();
        Track.getInstance().init(mAct.getApplication(), getTrackBaseInfoDelegate(mAct.getApplication()));

        HotFixTool.getInstance().init(mAct.getApplication());

        LogUtils.d(TAG, "开始获取动态配置回调");
        // Fetches the attribute config asynchronously. Completion only logs and calls
        // Track.update, and no failure callback is given.
        AttriConfigHelper.getConfig(mAct, SDK_CONFIG_HOST, "1", BSGameInfo.getInstance().appId, "3.6.4", new AttriConfigHelper.OnCompletionListener() {
            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2918, new Class[0], void.class).isSupported) {
                    return;
                }
                LogUtils.i(TAG, "获取动态配置回调");
                Track.getInstance().update();
            }
        });

        DeviceUtil.getInstance(mAct);

        // Continues on the calling thread. Whether the protocol flow starts now or after the
        // CobblerTask depends on the uo_cobbler_priority flag.
        initCobbler(act, listener);

        initScreenMonitor();

        LogUtils.e("init");
    }

    /**
     * A null application returns right after the log line. Otherwise this sets up the disk cache,
     * registers activity callbacks and push inside a try that only prints failures, then
     * initialises Track and the web container type outside it. Each call registers another set of
     * lifecycle callbacks.
     */
    public void applicationAttach(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this,
                changeQuickRedirect, false, 2773, new Class[]{Application.class},
                void.class).isSupported) {
            return;
        }
        LogUtils.e("GameSdkProxyCommonImp.onApplicationCreated");
        if (application == null) return;
        // Disk cache in the app files directory capped at 50L * 1024 * 1024 = 52,428,800 bytes.
        // The long literal keeps the product in long arithmetic.
        CacheInstaller.getInstance().configDiskCache(application.getFilesDir().getPath(), 50L * 1024 * 1024, 1)
                .init(application);
        try {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 2874, new Class[]{Activity.class, Bundle.class}, void.class).isSupported) {
                        return;
                    }
                    String ff_defaultValue = "0";
                    // Read for each created activity, so only activities created after the flag
                    // reads "1" are hooked. Only the exact string "1" hooks.
                    String ff = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("uo_screen_monitor", ff_defaultValue);

                    if (ff.equals("1")) {
                        LogUtils.i("3.3.8:onActivityCreated-0");
                        //hook功能
                        GscDeviceEventManager.hookCallback(activity);
                    } else {
                        LogUtils.i("3.3.8:onActivityCreated-1");
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2875, new Class[]{Activity.class}, void.class).isSupported) {
                        return;
                    }
                    // Keeps CommonUtils' current activity pointing at the last resumed one.
                    CommonUtils.setCurrentActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2876, new Class[]{Activity.class}, void.class).isSupported) {
                        return;
                    }
                    // Cleared only when the destroyed activity is the current one. Destroying a
                    // background activity leaves the pointer alone.
                    if (activity == CommonUtils.getCurrentActivity()) {
                        CommonUtils.setCurrentActivity(null);
                    }
                }
            });

            //初始化Push
            UOPushHelper.getInstance().initPush(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Track init runs even when the lifecycle registration or push setup above threw.
        Track.getInstance();
        Track.getInstance().init(application, getTrackBaseInfoDelegate(application));

        WebContainer.setSdkType("4");
    }

    /**
     * Lifecycle and splash hooks below mostly forward to the wrapped SDK. The ones that also track
     * foreground state or heartbeat are noted where they do.
     */
    @Override
    public void attachBaseContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this,
                changeQuickRedirect, false, 2841, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        LogUtils.e("GameSdkProxyCommonImp.attachBaseContext");
        gameSdk.attachBaseContext(context);
    }

    @Override
    public void onApplicationCreated(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this,
                changeQuickRedirect, false, 2842, new Class[]{Application.class},
                void.class).isSupported) {
            return;
        }
        LogUtils.e("GameSdkProxyCommonImp.onApplicationCreated");
        gameSdk.onApplicationCreated(application);
    }

    @Override
    public void onCreate(Activity act, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{act, savedInstanceState}, this,
                changeQuickRedirect, false, 2814, new Class[]{Activity.class, Bundle.class},
                void.class).isSupported) {
            return;
        }
        // Records the activity before forwarding, so protocol and login code started from it use
        // this activity.
        mContext = act;
        gameSdk.onCreate(act, savedInstanceState);
    }

    /**
     * Sets hasTriggerLogin so the wrapper passes results on, then enters the login gate in
     * figureShowProtocol. The wrapped login is called from that gate, not here. The login.start
     * event is reported after the gate has been entered.
     */
    @Override
    public void login(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this,
                changeQuickRedirect, false, 2784, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        LogUtils.e("Intercept Automatic Login", "Login(Activity)");
        mContext = act;
        hasTriggerLogin = true;
        gameSdk.setContext(act);
        figureShowProtocol(act, PROTOCOL_TOAST_TYPE_LOGIN);
        UOTrackUtil.reportProductEventWithArray(
                "login",
                "login.start.api",
                null);
    }

    /**
     * Behaves like login(Activity). type is only logged and never passed on.
     */
    @Override
    public void login(Activity act, int type) {
        if (PatchProxy.proxy(new Object[]{act, type}, this,
                changeQuickRedirect, false, 2785, new Class[]{Activity.class, int.class},
                void.class).isSupported) {
            return;
        }
        LogUtils.e("Intercept Automatic Login", "Login(Activity,type)");
        mContext = act;
        hasTriggerLogin = true;
        gameSdk.setContext(act);
        LogUtils.e("login(Activity) type = " + type);
        figureShowProtocol(act, PROTOCOL_TOAST_TYPE_LOGIN);
        UOTrackUtil.reportProductEventWithArray(
                "login",
                "login.start.api",
                null);
    }

    /**
     * Uploads device info, then on the UI thread wraps the listener so each result is tracked and
     * sent to BSCollectApi, with status 1 on failure and 0 on success. The collect calls read
     * gameSdk.curPlayer and gameSdk.mUser, so a player and a logged-in user must be set.
     */
    @Override
    public void singleGamePay(Activity act, final String productId, final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{act, productId, listener}, this,
                changeQuickRedirect, false, 2790, new Class[]{Activity.class, String.class, CallbackListener.class},
                void.class).isSupported) {
            return;
        }
        LogUtils.e("singleGamePay");
        new BSUploadDeviceInfoTask(act).execute();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2923, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                final Activity activity = act;
                CallbackListener callbackListener = new CallbackListener() {
                    @Override
                    public void onFailed(ObraTixError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2925, new Class[]{ObraTixError.class},
                                void.class).isSupported) {
                            return;
                        }
                        LogUtils.e("singleGamePay.onFailed(ObraTixError)");
                        // Error 500015 while in the foreground shows a dialog with the error text.
                        // After confirm the caller receives payCancelled instead of the original
                        // error. isForeground stays false while the dialog is open.
                        if (error.getErrorCode() == 500015 && isForeground == true) {
                            isForeground = false;
                            CustomDialog customDialog = new CustomDialog(activity);
                            customDialog.setContent(error.getErrorMessage()).setConfirmButton("我知道了", new CustomDialog.OnConfirmClickListener() {
                                @Override
                                public void doConfirm() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2926, new Class[0],
                                            void.class).isSupported) {
                                        return;
                                    }
                                    listener.onFailed(ObraTixErrorCode.payCancelled());
                                    isForeground = true;
                                }
                            }).show();
                        } else {
                            listener.onFailed(error);
                        }
                        // Tracking and collection run right after the dialog is shown, before the
                        // user confirms.
                        Map<String, String> properties = new HashMap<>();
                        properties.put("productId", productId);
                        properties.put("code", String.valueOf(error.getErrorCode()));
                        properties.put("msg", error.getErrorMessage());
                        UOTrackUtil.trackPayEvent("singlePayFail", properties);
                        new BSCollectApi(activity, gameSdk.curPlayer.serverInfo.id, gameSdk.mUser.userID)
                                .singlepay(
                                        1, gameSdk.mUser.userID, gameSdk.curPlayer.roleInfo.name, productId, "", error);
                    }

                    @Override
                    public void onSuccess(Bundle data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2924, new Class[]{Bundle.class},
                                void.class).isSupported) {
                            return;
                        }
                        LogUtils.e("singleGamePay.onSuccess(Bundle)");
                        Map<String, String> properties = new HashMap<>();
                        properties.put("productId", productId);
                        UOTrackUtil.trackPayEvent("singlePaySuccess", properties);
                        listener.onSuccess(data);
                        new BSCollectApi(activity, gameSdk.curPlayer.serverInfo.id, gameSdk.mUser.userID)
                                .singlepay(
                                        0, gameSdk.mUser.userID, gameSdk.curPlayer.roleInfo.name, productId, "", 0);
                    }
                };
                Map<String, String> properties = new HashMap<>();
                properties.put("productId", productId);
                UOTrackUtil.trackPayEvent("singlePayStart", properties);
                // The start event is tracked before the wrapped payment begins.
                gameSdk.singleGamePay(act, productId, callbackListener);
            }
        });
    }

    /**
     * 查询历史订单记录
     */
    @Override
    public void queryHistoryOrders(final Activity activity, final int query_period, final int max_results,
                                   final String nextPageToken, final OrderListCallbackListener callbackListener) {
        // On the UI thread, wraps the order-list listener. Each result is forwarded first and then
        // collected: status 1 with the error on failure, status 0 with the returned next-page
        // token on success. The collect calls need gameSdk.curPlayer and gameSdk.mUser to be set.
        if (PatchProxy.proxy(new Object[]{activity, query_period, max_results, nextPageToken, callbackListener}, this,
                changeQuickRedirect, false, 2791,
                new Class[]{Activity.class, int.class, int.class, String.class, OrderListCallbackListener.class}, void.class).isSupported) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2927, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // The local named singleGamePay is the order-list wrapper, and its log lines reuse
                // that name.
                OrderListCallbackListener singleGamePay = new OrderListCallbackListener() {
                    @Override
                    public void onFailed(ObraTixError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2929, new Class[]{ObraTixError.class},
                                void.class).isSupported) {
                            return;
                        }
                        LogUtils.e("singleGamePay.onFailed(ObraTixError) code = " + error.getErrorCode());
                        callbackListener.onFailed(error);
                        new BSCollectApi(activity, gameSdk.curPlayer.serverInfo.id, gameSdk.mUser.userID)
                                .queryHistory(1, gameSdk.mUser.userID, "", error);
                    }

                    @Override
                    public void onSuccess(List<HistoryOrderModel> model, boolean hasNext, String nextPageToken) {
                        if (PatchProxy.proxy(new Object[]{model, new Byte(hasNext ? (byte) 1 : (byte) 0), nextPageToken}, this,
                                changeQuickRedirect, false, 2928,
                                new Class[]{List.class, boolean.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        LogUtils.e("singleGamePay.onSuccess(ObraTixError)");
                        callbackListener.onSuccess(model, hasNext, nextPageToken);
                        new BSCollectApi(activity, gameSdk.curPlayer.serverInfo.id, gameSdk.mUser.userID)
                                .queryHistory(0, gameSdk.mUser.userID, nextPageToken, "");
                    }
                };
                gameSdk.queryHistoryOrders(activity, query_period, max_results, nextPageToken, singleGamePay);
            }
        });
    }

    /**
     * Returns 0 when no wrapped SDK is set, otherwise the wrapped SDK's value.
     */
    @Override
    public int channelid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 2789, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        LogUtils.e("channelId");
        int channelID = 0;
        if (gameSdk != null) {
            channelID = gameSdk.channelid();
        }
        return channelID;
    }


    /**
     * Ignores the context argument and takes the id from the TraceId singleton.
     */
    @Override
    public String getTraceId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this,
                changeQuickRedirect, false, 2865, new Class[]{Context.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TraceId.getInstance().getTraceId();
    }

    @Override
    public boolean isLogin(Activity mActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mActivity}, this, changeQuickRedirect,
                false, 2788, new Class[]{Activity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        LogUtils.e("isLogin(Activity)");
        boolean isLoggedIn = false;
        isLoggedIn = gameSdk.isLogin(mActivity);
        return isLoggedIn;
    }

    /**
     * 在未同意协议时返回“”
     *
     * @return udid
     */
    @Override
    public String getUdid(Context context) {
        // The consent flag is read through mContext, not the context argument. The wrapped SDK is
        // asked only when has_agree_protocol is true, which update writes on consent.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this,
                changeQuickRedirect, false, 2813, new Class[]{Context.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String udid = "";
        boolean hasAgreedProtocol = (boolean) SPUtils.get(mContext, "has_agree_protocol", false);
        if (hasAgreedProtocol) {
            udid = gameSdk.getUdid(context);
        }
        return udid;
    }

    /**
     * Device info is uploaded on the calling thread before the payment is posted to the UI thread.
     * Unlike the older overload, nothing is tracked here.
     */
    @Override
    public void pay(final Activity act, final OrderInfo orderInfo, final CallbackListener listener) throws IllegalStateException {
        if (PatchProxy.proxy(new Object[]{act, orderInfo, listener}, this,
                changeQuickRedirect, false, 2792, new Class[]{Activity.class, OrderInfo.class, CallbackListener.class},
                void.class).isSupported) {
            return;
        }
        new BSUploadDeviceInfoTask(act).execute();

        LogUtils.e("new_pay");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.pay(act, orderInfo, listener);
            }
        });
    }


    /**
     * No PatchProxy guard here. It tracks payStart, which the OrderInfo overload does not, then
     * forwards on the UI thread.
     */
    @Override
    @Deprecated
    public void pay(final Activity act, final int amount,
                    final String productName, final int count,
                    final String cpOrderId,
                    final String callbackUrl,
                    final String extraInfo,
                    final CallbackListener listener) {
        new BSUploadDeviceInfoTask(act).execute();

        UOTrackUtil.trackPayEvent("payStart");
        LogUtils.e("old_pay");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.pay(act, amount, productName, count, cpOrderId, callbackUrl, extraInfo, listener);
            }
        });
    }

    /**
     * Picks pay_zoneId and forwards the data. For complete data with a logged-in user, it starts
     * heartbeat collection on EnterServer or reports role creation on CreateRole. BSWebContainer
     * receives the data at the end in every case. extData, its serverInfo and roleInfo must be
     * non-null, because the first branch reads them at once.
     */
    @CallSuper
    @Override
    public void setUserExtData(final Activity act, final UserExtData extData) {
        if (PatchProxy.proxy(new Object[]{act, extData}, this,
                changeQuickRedirect, false, 2793, new Class[]{Activity.class, UserExtData.class},
                void.class).isSupported) {
            return;
        }
        // For UO games the caller's non-empty server id is used and the numeric roleInfo.id is
        // copied into id_str. For other games a configured BSGameInfo serverId takes precedence.
        // Example: non-UO game, BSGameInfo serverId "s1", extData server "s9", gives pay_zoneId
        // "s1".
        if (BSGameInfo.isUOGame(act)) {
            if (!TextUtils.isEmpty(extData.serverInfo.id)) {
                pay_zoneId = extData.serverInfo.id;
            }
            if (!TextUtils.isEmpty(String.valueOf(extData.roleInfo.id))) {
                extData.roleInfo.id_str = String.valueOf(extData.roleInfo.id);
            }
        } else {
            if (!TextUtils.isEmpty(BSGameInfo.getInstance().serverId)) {
                pay_zoneId = BSGameInfo.getInstance().serverId;
            } else {
                pay_zoneId = extData.serverInfo.id;
            }
        }

        // Forwarded before any heartbeat or collect step, so the wrapped SDK sees the data first.
        gameSdk.setUserExtData(act, extData);

        LogUtils.e("setUserExtData pay_zoneId:" + pay_zoneId);
        if (extData != null) {
            LogUtils.e("HB::setUserExtData:" + extData.dataType);
        } else {
            LogUtils.e("HB::setUserExtData:" + "null");
        }


        // Incomplete data is only forwarded and logged. isComplete decides whether heartbeat and
        // collect steps run.
        if (extData != null && extData.isComplete()) {
            LogUtils.e("setUserExtData.0");
            LogUtils.e("isComplete", extData.roleInfo.name
                    + "serverName:" + extData.serverInfo.name
                    + " cp_name:" + extData.serverInfo.cp_name
                    + " id:" + extData.serverInfo.id
                    + " cp_id:" + extData.serverInfo.cp_id);

            if (gameSdk.mUser != null) {
                LogUtils.e("HB::setUserExtData.1");
                if (extData.dataType == UserExtData.Type.EnterServer) {
                    LogUtils.e("HB::setUserExtData.2");
                    // Heartbeat starts only when StringUtils.needUpdate is true. With appId
                    // "7289", dCInitV2 first runs on the UI thread with an exit callback that logs
                    // out. Other apps start directly, because the login wrapper already ran
                    // dCInitV2 for them when needUpdate was true.
                    if (!StringUtils.needUpdate(act)) {
                        LogUtils.e("HB::3316.version_control!=1");
                    } else if (!BSGameInfo.getInstance().appId.equals("7289")) {
                        LogUtils.e("HB::setUserExtData.开启心跳");
                        // Heartbeat reads the callback and role id from NetworkAPI statics. logout
                        // clears both.
                        NetworkAPI.sXSignalCallback = mXSignalCallback;
                        if (extData.roleInfo != null) {
                            NetworkAPI.role_id = extData.roleInfo.id_str;
                        } else {
                            LogUtils.w("HB::3316:role_id为空!");
                        }
                        DataCollect.getInstance().start(act);
                        UOTrackUtil.trackHeartBeatEvent("heartBeatStart", null);
                    } else {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this,
                                        changeQuickRedirect, false, 2881, new Class[0],
                                        void.class).isSupported) {
                                    return;
                                }
                                DataParamsModel dataParamsModel = new DataParamsModel();

                                dataParamsModel.setUid(gameSdk.mUser.userID);
                                dataParamsModel.setServer_id(BSGameInfo.getInstance().serverId);
                                dataParamsModel.setApp_id(BSGameInfo.getInstance().appId);
                                dataParamsModel.setMerchant_id("1");
                                dataParamsModel.setAge(String.valueOf(gameSdk.mUser.age));

                                // Age and uid come from the wrapped SDK's user, which the
                                // enclosing check proved non-null when the runnable was posted.
                                DataCollect.getInstance().dCInitV2(act, dataParamsModel, BSGameInfo.getInstance().appkey, new ExitCallbackListener() {
                                    @Override
                                    public void onExit() {
                                        if (PatchProxy.proxy(new Object[0], this,
                                                changeQuickRedirect, false, 2882, new Class[0],
                                                void.class).isSupported) {
                                            return;
                                        }
                                        logout(act);
                                    }
                                });
                                LogUtils.e("HB::setUserExtData.开启心跳(7289)");
                                UOTrackUtil.trackHeartBeatEvent("heartBeatInit_7289", null);

                                NetworkAPI.sXSignalCallback = mXSignalCallback;
                                if (extData.roleInfo != null) {
                                    NetworkAPI.role_id = extData.roleInfo.id_str;
                                } else {
                                    LogUtils.w("HB::3316:role_id为空!");
                                }
                                DataCollect.getInstance().start(act);

                                UOTrackUtil.trackHeartBeatEvent("heartBeatStart_7289", null);
                            }
                        });
                    }
                    // The entry is reported on every complete EnterServer with a user, whether or
                    // not the heartbeat started.
                    new BSCollectApi(act, extData.serverInfo.id, gameSdk.mUser.userID)
                            .notify("",
                                    extData.serverInfo.name,
                                    extData.roleInfo.id_str,
                                    extData.roleInfo.name);
                } else if (extData.dataType == UserExtData.Type.CreateRole) {
                    LogUtils.e("setUserExtData.4");
                    new BSCollectApi(act, extData.serverInfo.id, gameSdk.mUser.userID)
                            .createRole(gameSdk.mUser.userID,
                                    extData.serverInfo.id,
                                    extData.roleInfo.id_str,
                                    extData.roleInfo.name);
                }
            } else {
                LogUtils.e("HB::setUserExtData.5");
            }
        } else {
            LogUtils.e("HB::setUserExtData.isNotComplete");
        }
        BSWebContainer.getInstance().setUserExtData(extData);
    }

    /**
     * Builds EnterServer data from BSGameInfo's server fields plus the given ids and passes it
     * straight to gameSdk.setUserExtData. This class's setUserExtData steps (pay_zoneId,
     * heartbeat, collect reports, web container) do not run. Does nothing when gameSdk is null.
     */
    public void notifyZone(Activity act, String roleName, String roleId,
                           String serverId, String serverName) {
        if (PatchProxy.proxy(new Object[]{act, roleName, roleId, serverId, serverName}, this,
                changeQuickRedirect, false, 2840, new Class[]{Activity.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        if (gameSdk != null) {
            UOTrackUtil.trackUserActionEvent("notifyZone", null);
            gameSdk.setUserExtData(act, new UserExtData(UserExtData.Type.EnterServer,
                    roleId, roleName,
                    BSGameInfo.getInstance().serverId,
                    BSGameInfo.getInstance().serverName,
                    serverId, serverName));
        }
    }

    /**
     * Builds CreateRole data in the same way as notifyZone and bypasses this class's
     * setUserExtData, so no createRole collect report is sent from here.
     */
    public void createRole(Activity act, String roleName, String roleId,
                           String serverId, String serverName) {
        if (PatchProxy.proxy(new Object[]{act, roleName, roleId, serverId, serverName}, this,
                changeQuickRedirect, false, 2839, new Class[]{Activity.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        if (gameSdk != null) {
            UOTrackUtil.trackUserActionEvent("createRole", null);
            gameSdk.setUserExtData(act, new UserExtData(UserExtData.Type.CreateRole,
                    roleId, roleName,
                    BSGameInfo.getInstance().serverId,
                    BSGameInfo.getInstance().serverName,
                    serverId, serverName));
        }
    }

    /**
     * Fails with code -1 when no activity has been recorded. Otherwise it stores the role JSON on
     * gameSdk.mUser, which must be non-null, and the wrapped SDK closes the account using
     * mContext.
     */
    public void closeAccountWithUserInfo(String gameRoleJSONString, CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{gameRoleJSONString, listener}, this,
                changeQuickRedirect, false, 2843, new Class[]{String.class, CallbackListener.class},
                void.class).isSupported) {
            return;
        }
        if (mContext == null) {
            listener.onFailed(new ObraTixError(-1, "Activity为空"));
        } else {
            gameSdk.mUser.gameRoleJSONString = gameRoleJSONString;
            gameSdk.closeAccountWithUserInfo(mContext, listener);
        }
    }

    /**
     * Clears the heartbeat statics and stops collection at once, then posts the wrapped logout to
     * the UI thread.
     */
    @Override
    public void logout(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this,
                changeQuickRedirect, false, 2794, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        LogUtils.e("logout(Activity)");
        NetworkAPI.role_id = null;
        NetworkAPI.sXSignalCallback = null;
        UOTrackUtil.trackLoginEvent("logout");
        mContext = act;
        gameSdk.setContext(act);
        // Heartbeat destroy runs only when needUpdate is true, the same condition under which it
        // was started.
        if (StringUtils.needUpdate(mContext)) {
            DataCollect.getInstance().appDestroy(act); //心跳onDestroy
        }
        // When called off the UI thread, the cloud storage reset after this call can run before
        // the wrapped logout does.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 2883, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                gameSdk.logout(act);
            }
        });
        // 重置已注册的uid和token
        CloudStorageUtil.getInstance().resetRegisterState();
    }

    @Override
    public void destroy(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this,
                changeQuickRedirect, false, 2796, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        LogUtils.e("destory(Activity)");
        gameSdk.destroy(act);
    }

    /**
     * Records the activity and posts the wrapped exit to the UI thread. The ExiterListener is
     * passed through unchanged.
     */
    @Override
    public void exit(final Activity act, final ExiterListener listener) {
        if (PatchProxy.proxy(new Object[]{act, listener}, this,
                changeQuickRedirect, false, 2795, new Class[]{Activity.class, ExiterListener.class},
                void.class).isSupported) {
            return;
        }
        LogUtils.e("exit(Activity,Exiterlistener)");
        mContext = act;
        gameSdk.setContext(act);
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 2884, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                gameSdk.exit(act, listener);
            }
        });
    }

    /**
     * Posted to the UI thread with the caller's listener, which gets no extra tracking.
     */
    @Override
    public void antiAddictionQuery(final Activity act, final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{act, listener}, this,
                changeQuickRedirect, false, 2797, new Class[]{Activity.class, CallbackListener.class},
                void.class).isSupported) {
            return;
        }
        LogUtils.e("antiAddictionQuery(Activity,CallbackListener)");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 2885, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                gameSdk.antiAddictionQuery(act, listener);
            }
        });
    }

    /**
     * Posted to the UI thread with the caller's listener, which gets no extra tracking.
     */
    @Override
    public void realNameRegister(final Activity act, final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{act, listener}, this,
                changeQuickRedirect, false, 2798, new Class[]{Activity.class, CallbackListener.class},
                void.class).isSupported) {
            return;
        }
        LogUtils.e("realNameRegister(Activity,CallbackListener)");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 2886, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                gameSdk.realNameRegister(act, listener);
            }
        });
    }

    /**
     * Builds mWarpperUserListener around the app's listener and installs it on the wrapped SDK. A
     * second call replaces the wrapper, and the earlier app listener is no longer reached.
     */
    @CallSuper
    @Override
    public void setUserListener(UserListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this,
                changeQuickRedirect, false, 2799, new Class[]{UserListener.class},
                void.class).isSupported) {
            return;
        }
        LogUtils.e("setUserListener(UserListener)");
        final UserListener userListener = listener;
        mWarpperUserListener = new UserListener() {
            @Override
            public void onLoginSuccess(User user) {
                if (PatchProxy.proxy(new Object[]{user}, this,
                        changeQuickRedirect, false, 2888, new Class[]{User.class},
                        void.class).isSupported) {
                    return;
                }

                // login.finish with result 1 is reported for every success, including those
                // dropped just below.
                UOTrackUtil.reportProductEventWithArray(
                        "login",
                        "login.finish.api",
                        new String[]{"type", "3", "result", "1"}
                );

                // Until a login overload has run, a success is treated as an automatic login.
                // Nothing else happens and the app listener is not called.
                if (!hasTriggerLogin) {
                    LogUtils.e("Intercept Automatic Login", "onLoginSuccess, islogin false ruturn");
                } else {
                    UOPushHelper.getInstance().setUser(user);
                    reportPushAction(1);
                    // Static counter on BSUploadDeviceInfoTask, increased once per success that
                    // passes the gate.
                    BSUploadDeviceInfoTask.BD_INFO_CALL_TIME++;
                    Activity activity = mContext;
                    // Collection setup and the login collect report run only when needUpdate is
                    // true. For appId "7289" dCInitV2 waits until setUserExtData receives
                    // EnterServer.
                    if (StringUtils.needUpdate(activity)) {
                        if (!BSGameInfo.getInstance().appId.equals("7289")) {
                            LogUtils.e("onLoginSuccess.1");
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this,
                                            changeQuickRedirect, false, 2890, new Class[0],
                                            void.class).isSupported) {
                                        return;
                                    }
                                    LogUtils.e("onLoginSuccess.初始化DataCollect");
                                    DataParamsModel dataParamsModel = new DataParamsModel();

                                    dataParamsModel.setUid(user.userID);
                                    dataParamsModel.setServer_id(BSGameInfo.getInstance().serverId);
                                    dataParamsModel.setApp_id(BSGameInfo.getInstance().appId);
                                    dataParamsModel.setMerchant_id("1");
                                    dataParamsModel.setAge(String.valueOf(user.age));

                                    DataCollect.getInstance().dCInitV2(mContext, dataParamsModel, BSGameInfo.getInstance().appkey, new ExitCallbackListener() {
                                        @Override
                                        public void onExit() {
                                            if (PatchProxy.proxy(new Object[0], this,
                                                    changeQuickRedirect, false, 2891, new Class[0],
                                                    void.class).isSupported) {
                                                return;
                                            }
                                            logout(mContext);
                                        }
                                    });
                                    UOTrackUtil.trackHeartBeatEvent("heartBeatInit", null);
                                }
                            });
                        }

                        LogUtils.e("onLoginSuccess(User)");
                        if (mContext != null) {
                            new BSCollectApi(mContext, "", user.userID).login(
                                    0, user.channelUID, 0);
                        }
                    }

                    // 比较本次与上次登录的 uid
                    String oldUid = (String) SPUtils.get(mContext, "user_account_uid", "");
                    // Compares this uid with the one stored by the previous login. A different
                    // non-empty uid sets is_new_user true, and the next protocol fetch then treats
                    // the user as new. An empty stored uid, as on first login, changes neither
                    // flag. Example: stored "100", new "200" sets is_new_user true. Both "100"
                    // writes only protocol_switch_account false.
                    String newUid = user.userID;

                    if (!TextUtils.isEmpty(oldUid) && !TextUtils.isEmpty(newUid)) {
                        if (TextUtils.equals(oldUid, newUid)) {
                            //老用户
                            SPUtils.put(mContext, "protocol_switch_account", false);
                        } else {
                            //新用户
                            SPUtils.put(mContext, "protocol_switch_account", false);
                            SPUtils.put(mContext, "is_new_user", true);
                        }
                    }
                    // Saved after the comparison, so the next login compares against this one.
                    SPUtils.put(mContext, "user_account_uid", newUid);

                    Track.getInstance().trackLogin(newUid);

                    UOTrackUtil.trackLoginEvent("loginSuccess");

                    // The app is told only after push, collect and tracking steps, and before the
                    // cloud storage, web container, probe and monitor steps.
                    userListener.onLoginSuccess(user);
                    // 刷新已登录账号uid和token
                    GSCloudStorage.getInstance().resetRegisterInfo(null, null, null);

                    //设置用户信息
                    BSWebContainer.getInstance().setUser(user);

                    // Repeats the probe config request made after consent, now with the user id
                    // instead of an empty one.
                    requestConfigForNetworkProbe(mContext, user.userID);

                    // The uo_login_sm_duration flag is in seconds and is multiplied by 1000.
                    // Example: "30" gives 30000, and "abc" fails to parse and falls back to 90000.
                    String sm_defaultValue = "90";
                    String sm = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("uo_login_sm_duration", sm_defaultValue);
                    try {
                        int sm_result = Integer.parseInt(sm);
                        triggerScreenMonitor("2_00", sm_result * 1000 , null);
                    } catch (Throwable e) {
                        triggerScreenMonitor("2_00", 90000 , null);
                    }
                }
            }

            @Override
            public void onLoginFailed(ObraTixError error) {
                if (PatchProxy.proxy(new Object[]{error}, this,
                        changeQuickRedirect, false, 2889, new Class[]{ObraTixError.class},
                        void.class).isSupported) {
                    return;
                }
                // The failure event carries code and message only when an error object is given.
                if (error != null) {
                    UOTrackUtil.reportProductEventWithArray(
                            "login",
                            "login.finish.api",
                            new String[]{
                                    "type",
                                    "3",
                                    "result",
                                    "2",
                                    "code",
                                    String.valueOf(error.getErrorCode()),
                                    "message",
                                    error.getErrorMessage()}
                    );
                } else {
                    UOTrackUtil.reportProductEventWithArray(
                            "login",
                            "login.finish.api",
                            new String[]{"type", "3", "result", "2"}
                    );
                }

                LogUtils.e("onLoginFailed(ObraTixError)");
                // As on success, failures are dropped without telling the app until a login
                // overload has run.
                if (!hasTriggerLogin) {
                    LogUtils.e("Intercept Automatic Login", "onLoginFailed, islogin false ruturn");
                } else {
                    Map<String, String> properties = new HashMap<>();
                    if (error != null) {
                        properties.put("code", String.valueOf(error.getErrorCode()));
                        properties.put("msg", error.getErrorMessage());
                    }
                    // Attaches a stack trace of this call, so reports show where the failure was
                    // delivered from.
                    properties.put("stackTrace", Log.getStackTraceString(new Throwable()));
                    UOTrackUtil.trackLoginEvent("loginFail", properties);

                    // With no recorded activity, the app listener is not called and nothing is
                    // collected.
                    if (mContext != null) {
                        // Code 510001 while in the foreground shows the message in a dialog.
                        // Confirm forwards the error and then ends the process with
                        // System.exit(0).
                        if (error != null && error.getErrorCode() == 510001 && isForeground == true) {
                            isForeground = false;
                            CustomDialog customDialog = new CustomDialog(mContext);
                            customDialog.setContent(error.getErrorMessage()).setConfirmButton("我知道了", new CustomDialog.OnConfirmClickListener() {
                                @Override
                                public void doConfirm() {
                                    if (PatchProxy.proxy(new Object[0], this,
                                            changeQuickRedirect, false, 2892, new Class[0],
                                            void.class).isSupported) {
                                        return;
                                    }
                                    userListener.onLoginFailed(error);
                                    isForeground = true;
                                    System.exit(0);
                                }
                            }).show();
                        } else {
                            userListener.onLoginFailed(error);
                        }
                        if (error != null) {
                            new BSCollectApi(mContext, "", "").login(1, "", error.getErrorCode(), error.getErrorMessage());
                        }
                    }
                }
            }

            // Reports push action 2 and tracks logout before the app is told, then stops the
            // heartbeat. A failure in the stop call is only printed.
            @Override
            public void onLogout() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 2887, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                reportPushAction(2);
                UOTrackUtil.trackLoginEvent("logout");
                userListener.onLogout();

                try {
                    if (StringUtils.needUpdate(mContext)) {
                        DataCollect.getInstance().stop(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // From here on every login result from the wrapped SDK passes through the wrapper.
        gameSdk.setUserListener(mWarpperUserListener);
    }

    /**
     * Records the activity and posts the wrapped account switch to the UI thread. hasTriggerLogin
     * is not touched here.
     */
    @Override
    public void swichUser(final Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this,
                changeQuickRedirect, false, 2787, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        mContext = act;
        gameSdk.setContext(act);
        LogUtils.e("switchUser(Activity)");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 2922, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                gameSdk.swichUser(act);
            }
        });
    }

    /**
     * Marks the app as foreground before forwarding, reports heartbeat online when needUpdate is
     * true, then reports push action 3.
     */
    @CallSuper
    @Override
    public void onResume(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this,
                changeQuickRedirect, false, 2817, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        mContext = act;
        isForeground = true;
        gameSdk.onResume(act);
        if (StringUtils.needUpdate(act)) {
            DataCollect.getInstance().appOnline(act); //心跳onResume
        }

        reportPushAction(3);
    }

    /**
     * Forwards first, then clears isForeground, so the failure dialogs stop appearing until the
     * next onResume.
     */
    @CallSuper
    @Override
    public void onPause(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this,
                changeQuickRedirect, false, 2818, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onPause(act);
        isForeground = false;
    }

    @Override
    public void onStart(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this,
                changeQuickRedirect, false, 2815, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onStart(act);
    }

    /**
     * Heartbeat offline is reported after the wrapped onStop, only when needUpdate is true.
     */
    @CallSuper
    @Override
    public void onStop(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this,
                changeQuickRedirect, false, 2819, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onStop(act);
        if (StringUtils.needUpdate(act)) {
            DataCollect.getInstance().appOffline(act);  //心跳onStop
        }
    }

    @Override
    public void onRestart(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this,
                changeQuickRedirect, false, 2816, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onRestart(act);
    }

    /**
     * Heartbeat destroy follows the wrapped onDestroy, again only when needUpdate is true.
     */
    @CallSuper
    @Override
    public void onDestroy(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this,
                changeQuickRedirect, false, 2822, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onDestroy(act);

        if (StringUtils.needUpdate(act)) {
            DataCollect.getInstance().appDestroy(act); //心跳onDestroy
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{activity, newConfig}, this,
                changeQuickRedirect, false, 2824, new Class[]{Activity.class, Configuration.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onSaveInstanceState(Activity act, Bundle outState) {
        if (PatchProxy.proxy(new Object[]{act, outState}, this,
                changeQuickRedirect, false, 2820, new Class[]{Activity.class, Bundle.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onSaveInstanceState(act, outState);
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
        if (PatchProxy.proxy(new Object[]{act, intent}, this,
                changeQuickRedirect, false, 2823, new Class[]{Activity.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onNewIntent(act, intent);
    }

    /**
     * 动态申请权限回调方法
     * */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the permission result unchanged. No tracking or state is added here.
        if (PatchProxy.proxy(new Object[]{activity, requestCode,permissions,grantResults}, this,
                changeQuickRedirect, false, 2825, new Class[]{Activity.class, int.class,String[].class,int[].class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, requestCode, resultCode, data}, this,
                changeQuickRedirect, false, 2821,
                new Class[]{Activity.class, int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onActivityResult(activity, requestCode, resultCode, data);
    }


    /**
     * Runs the post-consent start-up on the UI thread. protocolStatus is tracked as the protocol
     * event; callers here pass "agree", "error" or "notShow". Device state is marked as agreed and
     * configs and collection are loaded before gameSdk.init. Once gameSdk.init has been started,
     * the network probe config, feature flags with device ids, Cobbler and the screen monitor
     * follow.
     */
    private void doInitAfterProtocol(final String protocolStatus) {
        if (PatchProxy.proxy(new Object[]{protocolStatus}, this,
                changeQuickRedirect, false, 2800, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2893, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // Consent is marked in DeviceUtil first, ahead of the later steps that read device
                // ids, including initFeatureFlagAfterProtocol.
                DeviceUtil.getInstance(mContext).setAgreePrivacyPolicy();
                Track.resetDeviceState(true, true, false);
                BSCollectApiTask.init(mContext);
                ObraTixProxyHelper.getUoSdkHotConfig(mContext);
                ObraTixProxyHelper.getUoSdkConfig(mContext);
                UOTrackUtil.trackProtocolEvent(protocolStatus);
                UOTrackUtil.trackInitEvent("initStart");
                gameSdk.init(mContext, new CallbackListener() {
                    @Override
                    public void onFailed(ObraTixError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2895, new Class[]{ObraTixError.class},
                                void.class).isSupported) {
                            return;
                        }
                        // Failure goes to the app's init listener and is reported as init.finish
                        // result 0.
                        mListener.onFailed(error);

                        UOTrackUtil.reportProductEventWithArray(
                                "init",
                                "init.finish.api",
                                new String[]{"result", "0"}
                        );
                    }

                    @Override
                    public void onSuccess(final Bundle data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2894, new Class[]{Bundle.class},
                                void.class).isSupported) {
                            return;
                        }
                        // Push starts with whatever callback startPush stored, possibly null. The
                        // app listener and the success data are passed to checkPopAuthDialog
                        // instead of being called here.
                        UOPushHelper.getInstance().startPush(mPushCallBack);
                        UOPushHelper.getInstance().checkPopAuthDialog(mContext, mListener, data);

                        UOTrackUtil.reportProductEventWithArray(
                                "init",
                                "init.finish.api",
                                new String[]{"result", "1"}
                        );
                    }
                });
                // No user yet, so the probe config is requested with an empty uid. The login
                // wrapper repeats it with the user id.
                requestConfigForNetworkProbe(mContext, "");
                initFeatureFlagAfterProtocol();
                Cobbler.getInstance().init(new CobblerConfig(mContext.getApplication(), null));
                initScreenMonitor();
            }

        });
    }

    /**
     * Re-initialises feature flags after consent with the cached buvid, brand and model and the
     * login uid, filling the values init left blank. The finish callback does nothing.
     */
    public void initFeatureFlagAfterProtocol() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2802, new Class[0], void.class).isSupported) {
            return;
        }

        FeatureFlagsAPI.getInstance().init(
                mContext.getApplication(),
                SDK_CONFIG_HOST + "/",
                "sdk-hot-deploy/featureFlag/client/config",
                DeviceUtil.getInstance(mContext).getBuvidV2(ValueType.CACHE),
                DeviceUtil.getInstance(mContext).getBrand(ValueType.CACHE),
                DeviceUtil.getInstance(mContext).getModel(ValueType.CACHE),
                String.valueOf(Build.VERSION.SDK_INT),
                HotFixTool.getInstance().getLoginUid(),
                BSGameInfo.getInstance().appId,
                BSGameInfo.getInstance().channelId,
                "1",
                "3.6.4",
                new FeatureFlagsAPI.OnFinish() {
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends a single base URL built from SDK_CONFIG_HOST, plus the app id, the given uid and the
     * cached device id. uId is "" before login.
     */
    private void requestConfigForNetworkProbe(Context context, String uId) {
        if (PatchProxy.proxy(new Object[]{context, uId}, this,
                changeQuickRedirect, false, 2782, new Class[]{Context.class, String.class},
                void.class).isSupported) {
            return;
        }
        LogUtils.i("appId:" + BSGameInfo.getInstance().appId);
        List<String> fullUrls = Arrays.asList(SDK_CONFIG_HOST + "/sdk-hot-deploy");
        GscNetworkProbeHelper.requestConfig(
                context,
                fullUrls,
                BSGameInfo.getInstance().appId,
                uId,
                DeviceUtil.getInstance(context).getDeviceId(ValueType.CACHE));
    }

    /**
     * Returns true when the retry view was shown, and false when retries are used up or showing
     * the view threw. Each click increases retryCount and refetches with the same type. A new user
     * therefore sees the view at most three times: counts 0, 1 and 2 show it, and count 3 falls
     * back.
     */
    private boolean tryShowErrorView(Activity activity, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, type}, this,
                changeQuickRedirect, false, 2805, new Class[]{Activity.class, int.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        UOTrackUtil.reportProductEventWithArray(
                "agreement",
                "agreement.error_page.view",
                null
        );
        if (retryCount < 3) {
            try {
                CommonWidget.showErrorView(activity, new OnClickListener() {
                    @Override
                    public void onClick(DialogFragment dialogFragment) {
                        if (PatchProxy.proxy(new Object[]{dialogFragment}, this, changeQuickRedirect, false, 2914, new Class[]{DialogFragment.class},
                                void.class).isSupported) {
                            return;
                        }
                        // Counted before the refetch, so the refetch's own failure already sees
                        // the new count.
                        retryCount++;
                        dialogFragment.dismissAllowingStateLoss();
                        figureShowProtocol(activity, type);
                        UOTrackUtil.trackProtocolEvent("protocalRetry1");

                        UOTrackUtil.reportProductEventWithArray(
                                "agreement",
                                "agreement.refresh.click",
                                null
                        );
                    }
                });
                return true;
            } catch (Exception e) {//dismissAllowingStateLoss 和 show fragment可能触发异常
                // A fragment exception counts as not shown, and the caller then falls back as if
                // retries were exhausted.
                UOTrackUtil.trackProtocolEvent("protocalCatchFragmentError");
                return false;
            }

        } else {
            //放弃
            UOTrackUtil.reportProductEventWithArray(
                    "agreement",
                    "agreement.ignore.view",
                    null
            );
            return false;
        }
    }

    /**
     * Resets H5Flag and routes by type. INIT always fetches the protocol and falls back to
     * doInitAfterProtocol("error") if creating or starting the task throws. LOGIN marks consent in
     * DeviceUtil, then either logs in directly or, when protocol_switch_account is stored true,
     * fetches the protocol first. Any other type does nothing.
     */
    private void figureShowProtocol(final Activity activity, final int type) {
        if (PatchProxy.proxy(new Object[]{activity, type}, this,
                changeQuickRedirect, false, 2803, new Class[]{Activity.class, int.class},
                void.class).isSupported) {
            return;
        }
        H5Flag = 0;
        if (type == PROTOCOL_TOAST_TYPE_INIT) {
            try {
                BSPrivacyProtocolTask task = createRequestProtocolTask(activity, type);
                task.execute();
            } catch (Throwable e) {
                doInitAfterProtocol("error");
                e.printStackTrace();
            }
        } else if (type == PROTOCOL_TOAST_TYPE_LOGIN) {
            DeviceUtil.getInstance(mContext).setAgreePrivacyPolicy();
            LogUtils.i("-oo" + 4);
            // Missing value counts as false, which leads to the direct login path.
            boolean protocol_switch_account = (boolean) SPUtils.get(mContext, "protocol_switch_account", false);
            if (!protocol_switch_account) {
                // If the wrapped SDK already holds a user, getUserStatus replays that user through
                // the wrapper and the new login is skipped. Otherwise the start is tracked and the
                // wrapped login opens.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2911, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        //被拦截
                        if (getUserStatus()) {
                            UOTrackUtil.trackLoginEvent("autoLoginIntercept_2");
                            return;
                        }
                        //未被拦截
                        uploadLoginStart();
                        gameSdk.login(mContext);
                    }
                });

            } else {
                // If the task cannot be created or started, login continues on the UI thread
                // without the protocol page. This path does not track the intercept event.
                try {
                    BSPrivacyProtocolTask task = createRequestProtocolTask(activity, type);
                    task.execute();
                }catch (Throwable e) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2912, new Class[0],
                                    void.class).isSupported) {
                                return;
                            }
                            //被拦截
                            if (getUserStatus()) {
                                return;
                            }
                            //未被拦截

                            uploadLoginStart();
                            gameSdk.login(mContext);
                        }
                    });
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the fetch task whose callback decides the next step. -500 skips the page. A model
     * with code 0 leads to the page decision. Anything else may show the retry view for a new user
     * or falls back to init or login.
     */
    private BSPrivacyProtocolTask createRequestProtocolTask(final Activity activity, final int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, type}, this,
                changeQuickRedirect, false, 2804, new Class[]{Activity.class, int.class},
                BSPrivacyProtocolTask.class);
        if (result.isSupported) {
            return (BSPrivacyProtocolTask) result.result;
        }
        return new BSPrivacyProtocolTask(mContext, new ProtocolCallback() {
            @Override
            public void onGetPrivacyProtocolText(ProtocolResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this,
                        changeQuickRedirect, false, 2913, new Class[]{ProtocolResponse.class},
                        void.class).isSupported) {
                    return;
                }

                // A missing value counts as a new user. update writes false after consent, and the
                // login wrapper writes true when the uid changes.
                boolean mIsNewUser = (boolean) SPUtils.get(mContext, "is_new_user", true);

                // -500 skips the page. Init continues with status "error", login proceeds or
                // replays an existing user, and both are reported as result "0".
                if (response.getCode() == -500) {
                    if (type == PROTOCOL_TOAST_TYPE_INIT) {
                        doInitAfterProtocol("error");
                    } else {
                        //被拦截
                        if (getUserStatus()) {
                            return;
                        }
                        //未被拦截
                        uploadLoginStart();
                        gameSdk.login(mContext);
                    }
                    UOTrackUtil.reportProductEventWithArray(
                            "agreement",
                            "agreement.config.api",
                            new String[]{"result", "0"}
                    );
                    return;
                }

                ProtocolModel model2 = response.getProtocolModel();
                // A model with code 0 is stored, its push setting is published to UOPushHelper,
                // and the page decision is made from the model's switches.
                if (model2 != null && model2.getCode() == 0) {
                    UOTrackUtil.reportProductEventWithArray(
                            "agreement",
                            "agreement.config.api",
                            new String[]{"result", "1"}
                    );
                    mModel = model2;
                    UOPushHelper.uoPushSetting = mModel.getUoPushSetting();
                    startPrivacyActivity(mIsNewUser, type);
                    return;
                }

                // Other responses: an existing user falls back at once, and a new user gets the
                // retry view and falls back only when it cannot be shown. Example: new user with
                // retryCount 3 makes tryShowErrorView return false, and init continues with
                // "error".
                if (!mIsNewUser || !tryShowErrorView(activity, type)) {
                    if (type == PROTOCOL_TOAST_TYPE_INIT) {
                        doInitAfterProtocol("error");
                        UOTrackUtil.trackProtocolEvent("protocalSkipAfterRetry");
                    } else {
                        //被拦截
                        if (getUserStatus()) {
                            return;
                        }
                        //未被拦截
                        uploadLoginStart();
                        gameSdk.login(mContext);
                    }
                }
                // Result "0" is reported even when the retry view was shown.
                UOTrackUtil.reportProductEventWithArray(
                        "agreement",
                        "agreement.config.api",
                        new String[]{"result", "0"}
                );
            }
        });
    }

    /**
     * Tracks loginStart with a stack trace of this call, so reports show which path started the
     * login.
     */
    private void uploadLoginStart() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 2838, new Class[0],
                void.class).isSupported) {
            return;
        }
        Map<String, String> properties = new HashMap<>();
        properties.put("stackTrace", Log.getStackTraceString(new Throwable()));
        UOTrackUtil.trackLoginEvent("loginStart", properties);
    }

    /**
     * Not a pure query. When the wrapped SDK already holds a user, it calls
     * mWarpperUserListener.onLoginSuccess with that user and returns true; otherwise it returns
     * false. Callers treat true as a reason to skip gameSdk.login. Requires setUserListener to
     * have run.
     */
    public Boolean getUserStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 2786, new Class[0],
                Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean flag;
        if (gameSdk.mUser != null) {
            LogUtils.e("Intercept Automatic Login", "mUser != null ,return loginsuccesss");
            mWarpperUserListener.onLoginSuccess(gameSdk.mUser);
            flag = true;
        } else {
            LogUtils.e("Intercept Automatic Login", "mUser == null");
            flag = false;
        }
        return flag;
    }

    /**
     * Tracks the user action before the wrapped SDK shows the page.
     */
    @Override
    public void showUserProtocol(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this,
                changeQuickRedirect, false, 2810, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }

        UOTrackUtil.trackUserActionEvent("showUserProtocol", null);

        gameSdk.showUserProtocol(context);
    }

    @Override
    public void showPrivacyProtocol(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this,
                changeQuickRedirect, false, 2811, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }

        UOTrackUtil.trackUserActionEvent("showPrivacyProtocol", null);

        gameSdk.showPrivacyProtocol(context);
    }

    /**
     * Tracked as a close-account event rather than a user action, then forwarded.
     */
    @Override
    public void showUnregisterAccountProtocol(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this,
                changeQuickRedirect, false, 2812, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }

        UOTrackUtil.trackCloseAccountEvent("closeAccountShowProtocal", null);
        gameSdk.showUnregisterAccountProtocol(context);
    }

    /**
     * 对接oaid方法
     */
    @Override
    public void getOaid(final OaidListener callbackListener) {
        // Passes the listener to the wrapped SDK unchanged.
        if (PatchProxy.proxy(new Object[]{callbackListener}, this,
                changeQuickRedirect, false, 2844, new Class[]{OaidListener.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.getOaid(callbackListener);
    }

    /**
     * 对接scanLoginQRCode方法
     */
    @Override
    public void scanLoginQRCode(final CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{callbackListener}, this,
                changeQuickRedirect, false, 2845, new Class[]{CallbackListener.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.scanLoginQRCode(callbackListener);
    }

    /**
     * Sets both the game info debug flag and LogUtils.DEBUG from one value.
     */
    public void setDebuggable(boolean status) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 2775, new Class[]{boolean.class},
                void.class).isSupported) {
            return;
        }
        BSGameInfo.getInstance().debug = status;
        LogUtils.DEBUG = status;
    }

    /**
     * Opens the probe page when the helper reports that probing is available, passing the colour
     * string and the user id, or null when no user is held. Otherwise it shows a toast.
     */
    public void showNetworkProbeUI(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this,
                changeQuickRedirect, false, 2846, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        if (GscNetworkProbeHelper.isAvailable(context)) {
            LogUtils.d("拨测可用2");
            String uId = null;
            if (gameSdk.mUser != null) {
                uId = gameSdk.mUser.userID;
            }
            context.startActivity(NetworkProbeActivity.getIntent(context, "#FF20AAE2", uId));
        } else {
            LogUtils.d("拨测不可用2");
            ToastUtil.showToast(context, "当前网络诊断不可用");
        }
    }

    /**
     * When probing is unavailable this only logs, and the listener is never called.
     */
    public void startNetworkProbe(Context context, NetworkProbeListener networkProbeListener) {
        if (PatchProxy.proxy(new Object[]{context, networkProbeListener}, this,
                changeQuickRedirect, false, 2847, new Class[]{Context.class, NetworkProbeListener.class},
                void.class).isSupported) {
            return;
        }
        if (GscNetworkProbeHelper.isAvailable(context)) {
            LogUtils.d("拨测可用1");
            GscNetworkProbeHelper.probeNetwork(context, networkProbeListener);
        } else {
            LogUtils.d("拨测不可用1");
        }
    }

    /**
     * Only stores the callback. Push starts in doInitAfterProtocol after gameSdk.init succeeds, so
     * this must be called before that point to take effect.
     */
    public void startPush(PushCallBack pushCallBack) {
        mPushCallBack = pushCallBack;
    }

    // 1: 登录，2: 登出，3: 回到前台
    public void reportPushAction(int opValue) {
        // Values other than 1, 2 and 3 are ignored.
        if (PatchProxy.proxy(new Object[]{opValue}, this,
                changeQuickRedirect, false, 2848, new Class[]{int.class},
                void.class).isSupported) {
            return;
        }
        switch (opValue) {
            case 3:
                UOPushHelper.getInstance().reportForeground();
                break;
            case 1:
                UOPushHelper.getInstance().triggerUpdateUserInfo(true);
                break;
            case 2:
                UOPushHelper.getInstance().triggerUpdateUserInfo(false);
                break;
        }
    }

    /**
     * Forwards to the wrapped SDK without tracking.
     */
    @Override
    public void fetchUserMessages(CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this,
                changeQuickRedirect, false, 2858, new Class[]{CallbackListener.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.fetchUserMessages(listener);
    }

    /**
     * Both openWebContainer overloads forward unchanged. The second also passes fullScreen and a
     * CallbackListener.
     */
    @Override
    public void openWebContainer(final Context context, String url, boolean isNeedTitle, Map<String, String> header,
                                 WebContainerListener webContainerListener) {
        if (PatchProxy.proxy(new Object[]{context, url, new Byte(isNeedTitle ? (byte) 1 : (byte) 0), header, webContainerListener}, this,
                changeQuickRedirect, false, 2849,
                new Class[]{Context.class, String.class, boolean.class, Map.class, WebContainerListener.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.openWebContainer(context, url, isNeedTitle, header, webContainerListener);
    }

    @Override
    public void openWebContainer(final Context context, String url, boolean isNeedTitle, Map<String, String> header,
                                 boolean fullScreen, CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{context, url, new Byte(isNeedTitle ? (byte) 1 : (byte) 0), header, new Byte(fullScreen ? (byte) 1 : (byte) 0), callbackListener}, this,
                changeQuickRedirect, false, 2850,
                new Class[]{Context.class, String.class, boolean.class, Map.class, boolean.class, CallbackListener.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.openWebContainer(context, url, isNeedTitle, header, fullScreen, callbackListener);
    }

    /**
     * Forwards the ids unchanged.
     */
    @Override
    public void openMiniProgram(String programId, String programPath) {
        if (PatchProxy.proxy(new Object[]{programId, programPath}, this,
                changeQuickRedirect, false, 2853, new Class[]{String.class, String.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.openMiniProgram(programId, programPath);
    }

    /**
     * Skipped silently when no wrapped SDK is set. The same applies to
     * listenMessageFromWebContainer below.
     */
    @Override
    public void sendMessageToWebContainer(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this,
                changeQuickRedirect, false, 2851, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }

        if (gameSdk != null) {
            gameSdk.sendMessageToWebContainer(message);
        }

    }

    @Override
    public void listenMessageFromWebContainer(MessageCallback messageCallback) {
        if (PatchProxy.proxy(new Object[]{messageCallback}, this,
                changeQuickRedirect, false, 2852, new Class[]{MessageCallback.class},
                void.class).isSupported) {
            return;
        }

        if (gameSdk != null) {
            gameSdk.listenMessageFromWebContainer(messageCallback);
        }
    }

    /**
     * Forwards all four values unchanged.
     */
    public void trackEvent(String appId, String serverId, String uid,
                           Map<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{appId, serverId, uid, extMap}, this,
                changeQuickRedirect, false, 2854,
                new Class[]{String.class, String.class, String.class, Map.class},
                void.class).isSupported) {
            return;
        }

        gameSdk.trackEvent(appId, serverId, uid, extMap);
    }

    /**
     * eventId takes the appId position of the wrapped trackEvent, and server id and uid are sent
     * empty.
     */
    public void trackEvent(String eventId, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{eventId, map}, this,
                changeQuickRedirect, false, 2856,
                new Class[]{String.class, Map.class},
                void.class).isSupported) {
            return;
        }

        gameSdk.trackEvent(eventId, "", "", map);
    }

    /**
     * Forwards to the wrapped log tracker unchanged.
     */
    public void trackLogEvent(String appId, String serverId, String uid,
                              Map<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{appId, serverId, uid, extMap}, this,
                changeQuickRedirect, false, 2855,
                new Class[]{String.class, String.class, String.class, Map.class},
                void.class).isSupported) {
            return;
        }

        gameSdk.trackLogEvent(appId, serverId, uid, extMap);
    }

    /**
     * The boolean is forwarded unchanged. Skipped when no wrapped SDK is set.
     */
    public void trackBIEvent(boolean isRealTime, String eventId, String eventName, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRealTime ? (byte) 1 : (byte) 0), eventId, eventName, map}, this,
                changeQuickRedirect, false, 2859,
                new Class[]{boolean.class, String.class, String.class, Map.class},
                void.class).isSupported) {
            return;
        }

        if (gameSdk != null) {
            gameSdk.trackBIEvent(isRealTime, eventId, eventName, map);
        }
    }

    /**
     * Skipped when no wrapped SDK is set, and then the listener is never called.
     */
    public void getLocationInfo(Activity activity, CallbackListener listen) {
        if (PatchProxy.proxy(new Object[]{activity, listen}, this,
                changeQuickRedirect, false, 2860, new Class[]{Activity.class, CallbackListener.class},
                void.class).isSupported) {
            return;
        }
        if (gameSdk != null) {
            gameSdk.getLocationInfo(activity, listen);
        }
    }

    /**
     * The calendar methods below forward unchanged and do nothing when gameSdk is null. Timestamps
     * and reminder minutes pass through as given.
     */
    @Override
    public void checkCalendarPermission(Activity activity, String permissionName, CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, permissionName, listener}, this,
                changeQuickRedirect, false, 2864,
                new Class[]{Activity.class, String.class, CallbackListener.class},
                void.class).isSupported) {
            return;
        }

        if (gameSdk != null) {
            gameSdk.checkCalendarPermission(activity, permissionName, listener);
        }
    }

    @Override
    public void requestCalendarPermission(Activity activity, String permissionName, CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, permissionName, listener}, this,
                changeQuickRedirect, false, 2861,
                new Class[]{Activity.class, String.class, CallbackListener.class},
                void.class).isSupported) {
            return;
        }

        if (gameSdk != null) {
            gameSdk.requestCalendarPermission(activity, permissionName, listener);
        }
    }

    @Override
    public void addCalendarReminder(Activity activity, String title, String description,
                                    long startTimestamp, long endTimestamp,
                                    int reminderMinutes, CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, title, description, startTimestamp, endTimestamp, reminderMinutes, listener}, this,
                changeQuickRedirect, false, 2862,
                new Class[]{Activity.class, String.class, String.class, long.class,
                        long.class, int.class, CallbackListener.class},
                void.class).isSupported) {
            return;
        }

        if (gameSdk != null) {
            gameSdk.addCalendarReminder(activity, title, description, startTimestamp, endTimestamp, reminderMinutes, listener);
        }
    }

    @Override
    public void requestCalendarPermissionAndAddReminder(Activity activity, String title, String description,
                                                        long startTimestamp, long endTimestamp,
                                                        int reminderMinutes, CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, title, description, startTimestamp, endTimestamp, reminderMinutes, listener}, this,
                changeQuickRedirect, false, 2863,
                new Class[]{Activity.class, String.class, String.class, long.class,
                        long.class, int.class, CallbackListener.class},
                void.class).isSupported) {
            return;
        }

        if (gameSdk != null) {
            gameSdk.requestCalendarPermissionAndAddReminder(activity, title, description, startTimestamp, endTimestamp, reminderMinutes, listener);
        }
    }

    /**
     * Only affects heartbeats started later, because setUserExtData copies this field into
     * NetworkAPI when a heartbeat starts.
     */
    public void setXSignalCallback(XSignalCallback xSignalCallback) {
        this.mXSignalCallback = xSignalCallback;
    }

    /**
     * Tracks the init, then passes the app id, the installed version name and the channel id to
     * CloudStorageUtil.
     */
    public void initCloudStorage(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this,
                changeQuickRedirect, false, 2783, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        UOTrackUtil.trackCloudStorageEvent("cloudStorageInit", null);
        CloudStorageUtil.init(act, BSGameInfo.getInstance().appId, AppUtil.getAppVersionName(act), BSGameInfo.getInstance().channelId);
    }

    /**
     * Rejects an empty trigger id, or a duration of 0 or less, with a log line and no task. The
     * login wrapper passes seconds multiplied by 1000, for example 90000.
     */
    public void triggerScreenMonitor(String triggerId, int duration, Map<String, String> parameter) {
        if (PatchProxy.proxy(new Object[]{triggerId, duration, parameter}, this,
                changeQuickRedirect, false, 2857,
                new Class[]{String.class, int.class, Map.class}, void.class).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(triggerId)) {
            Log.e(TAG, "param illegal, triggerId is empty");
            return;
        }
        if (duration <= 0) {
            Log.e(TAG, "param illegal, duration must >0");
            return;
        }
        GscDeviceEventManager.addCaptureEventTask(triggerId, duration, parameter);
    }

    /**
     * Handles consent results from ProtocolObserver. Nothing happens while mContext is null, and
     * any Throwable, including a non-Integer arg, is caught and printed.
     */
    @Override
    public void update(Observable observable, Object arg) {
        if (PatchProxy.proxy(new Object[]{observable, arg}, this,
                changeQuickRedirect, false, 2837, new Class[]{Observable.class, Object.class},
                void.class).isSupported) {
            return;
        }
        try {
            if (mContext == null) {
                return;
            }
            // arg must be an Integer. Anything else throws here and is swallowed by the outer
            // catch.
            int protocol_type = (int) arg;
            Log.i(TAG, "protocol_type: " + protocol_type);

            // Bit 0x80 marks a result that is not stored as consent. Without it,
            // has_agree_protocol, is_new_user, protocol_switch_account and the model's version are
            // written. Example: 0x81 runs init below without storing consent, and 0x01 stores
            // consent and runs init.
            boolean skip = ((protocol_type & 0x80) == 0x80);
            Log.i(TAG, "skip:" + skip);

            // 同意协议之后，协议版本号存到本地，老用户 isNew为false
            if (!skip) {
                //点了同意
                SPUtils.put(mContext, "has_agree_protocol", true);
                SPUtils.put(mContext, "is_new_user", false);
                SPUtils.put(mContext, "protocol_switch_account", false);
                if (mModel != null) {
                    SPUtils.put(mContext, "privacy_version", mModel.getProtocolVersion());
                }
            }

            // Checked first because 3 also has bits 1 and 2 set. It opens the account-closing
            // record dialog. The consent writes above still run for it, since 3 & 0x80 is 0.
            if (protocol_type == PROTOCOL_TOAST_TYPE_UNGISTER) {
                LogUtils.i("UA::收到update消息");
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2915, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        try {
                            LogUtils.i("activity2——-" + mContext.getLocalClassName());
                            UOTrackUtil.trackCloseAccountEvent("closeAccountStart", null);
                            CloseAccountRecordDialogFragment closeAccountRecordDialogFragment = new CloseAccountRecordDialogFragment(gameSdk);
                            FragmentTransaction fragmentTransaction = mContext.getFragmentManager().beginTransaction();
                            fragmentTransaction.add(closeAccountRecordDialogFragment, "CloseAccountDescDialogFragment");
                            fragmentTransaction.commitAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if ((protocol_type & 1) == 1) {
                //同意， 拉起初始化逻辑
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2916, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        // Bit 1, the INIT type, leads here, and init continues with status
                        // "agree".
                        doInitAfterProtocol("agree");
                    }
                });
            } else if ((protocol_type & 2) == 2) {
                //协议同意后登录回调
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2917, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        //被拦截
                        if (getUserStatus()) {
                            UOTrackUtil.trackLoginEvent("autoLoginIntercept_1");
                            return;
                        }
                        //未被拦截
                        uploadLoginStart();
                        // Reached only when no user is held. This is the bit 2 path taken for a
                        // login-triggered consent.
                        gameSdk.login(mContext);
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 新用户直接展示协议，否则协议版本更新且开启提醒时弹更新弹框
     *
     * @param isUpdate 是否为新用户
     */
    private void needShowUpdateProtocol(boolean isUpdate) {
        // Sets H5Flag to 1 for a new user. Otherwise it sets 2 when the model's version is above
        // the stored privacy_version (100 if none) and the reminder switch is 1, and leaves H5Flag
        // unchanged when not. Example: stored 100, model 101, reminder 1 gives 2; model 100 leaves
        // it unchanged.
        if (PatchProxy.proxy(new Object[]{new Byte(isUpdate ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 2809, new Class[]{boolean.class},
                void.class).isSupported) {
            return;
        }

        if (isUpdate) {
            H5Flag = 1;
            return;
        }

        int protocol_version = (int) SPUtils.get(mContext, "privacy_version", 100);
        if (mModel.getProtocolVersion() > protocol_version && mModel.getReminderPopSwitch() == 1) {
            H5Flag = 2;
        }
    }

    /**
     * Opens the full protocol page with the model and trigger type.
     */
    private void startPrivacyProtocolActivity(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this,
                changeQuickRedirect, false, 2807, new Class[]{int.class},
                void.class).isSupported) {
            return;
        }
        UOTrackUtil.trackProtocolEvent("showProtocol");
        Intent i = new Intent(mContext, BSGameProtocolH5Activity.class);
        i.putExtra("privacy_protocol", mModel);
        i.putExtra("protocol_toast_type", type);
        mContext.startActivity(i);

        UOTrackUtil.reportProductEventWithArray(
                "agreement",
                "agreement.page.view",
                null
        );
    }

    /**
     * 更新了
     */
    private void startUpdateProtocolActivity() {
        // Opens the page in update mode with the INIT type.
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 2808, new Class[0],
                void.class).isSupported) {
            return;
        }
        UOTrackUtil.trackProtocolEvent("protocalUpdate");
        Intent i = new Intent(mContext, BSGameProtocolH5Activity.class);
        i.putExtra("privacy_protocol", mModel);
        i.putExtra("needUpdate", true);
        i.putExtra("protocol_toast_type", PROTOCOL_TOAST_TYPE_INIT);
        mContext.startActivity(i);

        UOTrackUtil.reportProductEventWithArray(
                "agreement",
                "agreement.page.view",
                null
        );
    }

    /**
     * 打开 协议 activity
     *
     * @param needToast 是否为新用户
     * @param type      区分协议监听是 init, 1, 还是 login 触发, 2
     */
    private void startPrivacyActivity(boolean needToast, int type) {
        // For a login-triggered fetch, the page opens if either switch is 1, and the method
        // returns whether or not it opened. For init, each enabled switch sets H5Flag: its pop
        // switch forces 1, otherwise needShowUpdateProtocol decides, and the user-agreement check
        // runs after the privacy check and can change the value. If H5Flag is still 0 after both,
        // no page opens and init continues with "notShow".
        if (PatchProxy.proxy(new Object[]{new Byte(needToast ? (byte) 1 : (byte) 0), type}, this,
                changeQuickRedirect, false, 2806, new Class[]{boolean.class, int.class},
                void.class).isSupported) {
            return;
        }
        //如果是login触发
        if (type != PROTOCOL_TOAST_TYPE_INIT) {
            if (mModel.getPrivacySwitch() == 1
                    || mModel.getUserAgreementSwitch() == 1) {
                startPrivacyProtocolActivity(type);
            }
            return;
        }

        if (mModel.getPrivacySwitch() == 1) {
            if (mModel.getPrivacyPopSwitch() == 1) {
                H5Flag = 1;
            } else {
                needShowUpdateProtocol(needToast);
            }
        }
        if (mModel.getUserAgreementSwitch() == 1) {
            if (mModel.getUserPopSwitch() == 1) {
                H5Flag = 1;
            } else {
                needShowUpdateProtocol(needToast);
            }
        }

        if (H5Flag == 1) {
            startPrivacyProtocolActivity(type);
        } else if (H5Flag == 2) {
            startUpdateProtocolActivity();
        } else {
            UOTrackUtil.trackProtocolEvent("alreadyShowProtocol");
            doInitAfterProtocol("notShow");
        }
    }

    /**
     * Splash callbacks forward to the wrapped SDK unchanged. onSplashCreate returns the wrapped
     * SDK's boolean.
     */
    @Override
    public void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, requestCode, resultCode, data}, this,
                changeQuickRedirect, false, 2835,
                new Class[]{Activity.class, int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onSplashActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public boolean onSplashCreate(Activity activity, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, bundle}, this,
                changeQuickRedirect, false, 2826, new Class[]{Activity.class, Bundle.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return gameSdk.onSplashCreate(activity, bundle);
    }

    @Override
    public void onSplashStart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this,
                changeQuickRedirect, false, 2827, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onSplashStart(activity);
    }

    @Override
    public void onSplashRestart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this,
                changeQuickRedirect, false, 2828, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onSplashRestart(activity);
    }

    @Override
    public void onSplashResume(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this,
                changeQuickRedirect, false, 2829, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onSplashResume(activity);
    }

    @Override
    public void onSplashPause(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this,
                changeQuickRedirect, false, 2830, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onSplashPause(activity);
    }

    @Override
    public void onSplashStop(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this,
                changeQuickRedirect, false, 2831, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onSplashStop(activity);
    }

    @Override
    public void onSplashSaveInstanceState(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this,
                changeQuickRedirect, false, 2832, new Class[]{Activity.class, Bundle.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onSplashSaveInstanceState(activity, bundle);
    }

    @Override
    public void onSplashConfigurationChanged(Activity activity, Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{activity, newConfig}, this,
                changeQuickRedirect, false, 2833, new Class[]{Activity.class, Configuration.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onSplashConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onSplashNewIntent(Activity activity, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, intent}, this,
                changeQuickRedirect, false, 2834, new Class[]{Activity.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onSplashNewIntent(activity, intent);
    }

    @Override
    public void onSplashDestroy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this,
                changeQuickRedirect, false, 2836, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        gameSdk.onSplashDestroy(activity);
    }
}

/*
 * Keeps one process-wide instance that links a logged-in user to the data SDK's heartbeat service.
 * dCInitV2 stores the user model and exit listener, creates the ConfigDefined settings once and
 * registers them with BaseContext, builds a DataUpModel from device info and the user model, then
 * fetches the CDN config; on success bindHeartbeat is posted to the main thread. The first bind
 * starts the service, and later logins reuse the binder. start, stop, appOnline and appOffline
 * only drive the binder, so they have no effect before the service connects; appDestroy unbinds.
 */
package com.obratix.android.dc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.api.API;
import com.android.data.sdk.api.BaseContext;
import com.android.data.sdk.api.CDNCallback;
import com.android.data.sdk.api.NetworkAPI;
import com.android.data.sdk.domain.model.DataParamsModel;
import com.android.data.sdk.domain.model.DataUpModel;
import com.android.data.sdk.domain.model.DeviceInfoModel;
import com.android.data.sdk.service.BaseService;
import com.android.data.sdk.utils.CommonTools;
import com.base.commonlib.buvid.PersistEnv;
import com.base.commonlib.buvid.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The game SDK's entry to the data SDK. After login it sets the data SDK up from {@link Config},
 * fetches the CDN config and binds the heartbeat service for the user; the app's lifecycle turns
 * the heartbeat on and off; the anti-addiction screen reads the user's model and exit listener.
 */
public class DataCollect {
    /**
     * Created on the first getInstance call; synchronized so concurrent first calls share one
     * object.
     */
    private static DataCollect instance;

    /**
     * Replaced by each dCInitV2 and public for other SDK code to read; holds the latest login's
     * model with its app key filled in.
     */
    public DataParamsModel dataParamsModel;
    public ExitCallbackListener mExitListener;

    private PreDefined preDefined;
    private DataUpModel dataUpModel;
    /**
     * Null until onServiceConnected and again after a disconnect or appDestroy; every heartbeat
     * control method checks it first.
     */
    private BaseService.UpBinder upBinder;
    /**
     * Set while a bind is requested; it keeps bindHeartbeat from binding a second time while the
     * first connection is still pending.
     */
    private Context boundContext;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast to the concrete binder class works only when the service runs in this
            // process and returns a local binder.
            upBinder = (BaseService.UpBinder) service;
            // Sends the model and settings stored by bindHeartbeat before the bind, so a login
            // made while connecting reaches the service once it connects.
            upBinder.transData(dataUpModel, preDefined);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            upBinder = null;
        }
    };

    public static synchronized DataCollect getInstance() {
        if (instance == null) {
            instance = new DataCollect();
        }
        return instance;
    }

    public void dCInit(Activity act, DataParamsModel model, String appKey, ExitCallbackListener listener) {
        dCInitV2(act, model, appKey, listener);
    }

    public void dCInitV2(final Activity act, DataParamsModel model, String appKey, ExitCallbackListener listener) {
        // The app key is written into the caller's own model object.
        model.setAppkey(appKey);
        dataParamsModel = model;
        mExitListener = listener;
        // Settings and BaseContext are set up on the first call only; later logins reuse them.
        if (preDefined == null) {
            // The application context is kept, so the settings never hold the activity.
            preDefined = new ConfigDefined(act.getApplicationContext());
            BaseContext.getInstance().init(preDefined);
        }
        final DataUpModel upModel = new DataUpModel(preDefined);
        DeviceInfoModel device = new DeviceInfoModel();
        device.handerDevice(act, preDefined);
        CommonTools.getInstance().copyParentObject(upModel, device);
        CommonTools.getInstance().copyParentObject(upModel, model);
        upModel.setChannel_id(getChannelId(act));
        upModel.newLogin_uuid();
        // A static field, so the latest login's uid replaces the previous one for every NetworkAPI
        // user.
        NetworkAPI.uid = model.getUid();
        // Only onSuccess is overridden here, so if the CDN fetch never succeeds the heartbeat is
        // not bound for this login.
        new API(preDefined).getCDNData(act.getApplicationContext(), new CDNCallback() {
            @Override
            public void onSuccess() {
                // Posted to the main looper so bindService and the binder fields are always
                // handled on the main thread, whatever thread the callback comes on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        bindHeartbeat(act, upModel);
                    }
                });
            }
        });
    }

    /**
     * Handles three cases: already connected, it calls init and resends the new model; a bind
     * pending, it only stores the model for onServiceConnected to send; otherwise it starts the
     * bind.
     */
    private void bindHeartbeat(Activity act, DataUpModel upModel) {
        // Stored before either branch so a pending connection picks up the newest login's model.
        dataUpModel = upModel;
        if (upBinder != null) {
            upBinder.init();
            upBinder.transData(dataUpModel, preDefined);
        } else if (boundContext == null) {
            boundContext = act.getApplicationContext();
            // BIND_AUTO_CREATE creates the service if needed; binding through the application
            // context lets the binding outlive the activity.
            boundContext.bindService(new Intent(boundContext, preDefined.getServiceClass()), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void start(Activity act) {
        if (upBinder != null) {
            upBinder.start();
        }
    }

    /**
     * Ends the heartbeat of this login; the next dCInit starts it again.
     */
    public void stop(Activity act) {
        if (upBinder != null) {
            upBinder.stop();
            upBinder.init();
        }
    }

    public void appOnline(Activity act) {
        // Records the current timer index as the online mark, then resumes the heartbeat through
        // start.
        BaseContext.getInstance().setOnlineIndex(BaseContext.getInstance().getTimerIndex());
        start(act);
    }

    public void appOffline(Activity act) {
        // Records the offline mark; unlike stop, no init follows, so the same login's heartbeat
        // can resume with start.
        BaseContext.getInstance().setOfflineIndex(BaseContext.getInstance().getTimerIndex());
        if (upBinder != null) {
            upBinder.stop();
        }
    }

    public void appDestroy(Activity act) {
        // Unbinds only when a bind was made; clearing both fields lets the next bindHeartbeat bind
        // again.
        if (boundContext != null) {
            boundContext.unbindService(connection);
            boundContext = null;
            upBinder = null;
        }
    }

    /**
     * Returns the manifest meta-data under Config.UO_META_CHANNEL_ID_NAME as a string whatever its
     * type, so an integer 12 becomes "12"; missing meta-data, a missing key or an unknown package
     * falls back to the settings' default.
     */
    private String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(Config.UO_META_CHANNEL_ID_NAME) != null) {
                return String.valueOf(info.metaData.get(Config.UO_META_CHANNEL_ID_NAME));
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // preDefined is always set by dCInitV2 before this runs.
        return preDefined.getDefaultChannelId();
    }

    /**
     * The data SDK's settings, read from {@link Config} when asked.
     */
    private static class ConfigDefined extends PreDefined {
        /**
         * The application context, used only to read the buvid from preferences.
         */
        private final Context context;

        ConfigDefined(Context context) {
            this.context = context;
        }

        @Override
        public Map<String, Object> getStaticData() {
            // A new map on each call, so a caller changing it doesn't affect later calls.
            Map<String, Object> data = new HashMap<>();
            data.put("GAME_INFO_URL", Config.GAME_INFO_URL);
            data.put("GAME_INFO_URL_NET", Config.GAME_INFO_URL_NET);
            data.put("DEFAULT_RELATIVE_APPS", Config.DEFAULT_RELATIVE_APPS);
            return data;
        }

        @Override
        public String getSdkVersion() {
            return Config.SDK_VERSION;
        }

        @Override
        public long getMinimumIntervalTime() {
            return Config.MINIMUM_INTERVAL_TIME;
        }

        @Override
        public long getIntervalTime() {
            return Config.INTERVAL_TIME;
        }

        @Override
        public String getCurBuvid() {
            return buvid().curBuvid;
        }

        @Override
        public String getOldBuvid() {
            return buvid().oldBuvid;
        }

        /**
         * Reads preferences again on each call, so the current and old buvid come from two
         * separate reads.
         */
        private PersistEnv buvid() {
            return SPUtils.getBuvid(context);
        }

        @Override
        public int getEnv() {
            return Config.CURRENT_ENV;
        }

        @Override
        public String getCDNUrl() {
            return Config.CDN_URL;
        }

        @Override
        public String[] getDefaultHttpList() {
            return Config.HTTP_LIST;
        }

        @Override
        public String[] getDefaultHttpsList() {
            return Config.HTTPS_LIST;
        }

        @Override
        public String[] getDefaultFreeHttpList() {
            return Config.GAMESDK_FREE_DATA_URL;
        }

        @Override
        public String[] getDefaultFreeHttpsList() {
            return Config.GAMESDK_FREE_DATA_SECURE_URL;
        }

        @Override
        public Class<?> getServiceClass() {
            return Config.SERVICE_CLASS;
        }

        @Override
        public Class<?> getActivity1Class() {
            return Config.ACTIVITY1_CLASS;
        }
    }
}

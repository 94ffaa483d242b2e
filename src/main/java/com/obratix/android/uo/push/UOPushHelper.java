/*
 * Keeps a single process-wide controller that gates all calls into the PushService library.
 * initPush must run first: it stores the Application. Only if checkGSPushCoreLib finds the three
 * push_gsc string resources non-empty and the PushService class loadable does it set the static
 * isInitGSPush flag, create the callback holder and hand PushService a UOPushParamsImpl. Later
 * entry points such as startPush, the notification-permission check, foreground reports and
 * user-info updates do nothing, or return false, while that flag is unset. Each method first
 * passes its arguments to PatchProxy.proxy, and when the result reports isSupported it returns
 * that result instead of running its own body.
 */
package com.obratix.android.uo.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.utils.CommonUtils;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ResourceUtil;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.gs.push.core.PushService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * push SDK 统一管理入口
 */
public class UOPushHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile UOPushHelper instance ;
    /**
     * Any non-zero value makes checkPopAuthDialog skip the permission screen and report success at
     * once; nothing in this class writes it.
     */
    public static int uoPushSetting = 0;
    private Application mApplication;
    /**
     * Set once startPushDefault has called PushService.startPush, so later startPush calls only
     * replace the listener instead of starting the library again.
     */
    private boolean isStartDefault=false;
    /**
     * Created in initPush only after the library check passes; startPush installs the caller's
     * PushCallBack on it.
     */
    private UOPushCallBackImpl pushCallBack;
    /**
     * Static so the static reportForeground and triggerUpdateUserInfo can test it; it becomes true
     * only after initPush passed the library check.
     */
    private static boolean isInitGSPush;
    public User mUser;

    public static final String CALLBACK_PUSH_AUTHDIALOG="cb_push_authdialog";

    private UOPushHelper() {
    }

    public static UOPushHelper getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3281, new Class[0],
                UOPushHelper.class);
        if (result.isSupported) {
            return (UOPushHelper) result.result;
        }
        // The unsynchronized test avoids taking the lock on every call; the second test inside the
        // lock keeps two racing threads from each creating an instance.
        if (instance==null){
            synchronized (UOPushHelper.class){
                if (instance==null){
                    instance=new UOPushHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化推送
     */
    public void initPush(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 3282,
                new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        // Stored before the check so startPush can re-run checkGSPushCoreLib on the same
        // Application later, even when this check fails.
        mApplication = app;
        LogUtils.i("PUSH::initPush--1");
        boolean res = checkGSPushCoreLib(app);
        if (res) {
            LogUtils.i("PUSH::initPush--2");
            isInitGSPush = true;
            // Reused across repeated initPush calls, so a listener already installed by startPush
            // is kept.
            if (pushCallBack == null) {
                pushCallBack = new UOPushCallBackImpl();
            }
            // The params object reads the user through this singleton each time getUserId is
            // called, so it sees the latest setUser value.
            PushService.initPush(new UOPushParamsImpl(app));
            LogUtils.i("PUSH::initPush--3");
        }
    }

    /**
     * 检测开启推送的必须的参数和库
     */
    public boolean checkGSPushCoreLib(Application application) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 3289,
                new Class[]{Application.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (application == null) {
            LogUtils.e("push:application is null");
            return false;
        }
        try {
            //1检测必须的参数
            String gscAppId = application.getString(ResourceUtil.getStringId(application, "push_gsc_appid"));
            String gscAppKey = application.getString(ResourceUtil.getStringId(application, "push_gsc_appkey"));
            String gscSecretKey = application.getString(ResourceUtil.getStringId(application, "push_gsc_secretkey"));
            // True only when all three strings are non-empty; an empty one ends the check with
            // false before any class lookup.
            boolean isParam = TextUtils.isEmpty(gscAppId)
                    || TextUtils.isEmpty(gscAppKey)
                    || TextUtils.isEmpty(gscSecretKey) ? false : true;
            LogUtils.i("push:check push param:" + isParam);

            //2检测必须的类库
            Class<?> clazz = null;
            if (isParam) {
                String classPage = "com.gs.push.core.PushService";
                // Class.forName throws when the class is not on the classpath, which lands in the
                // catch as false; when it returns, clazz is non-null, so the method returns true.
                clazz = Class.forName(classPage);
            } else {
                LogUtils.i("push:no push param");
                return false;
            }
            return (clazz != null);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The listener's onSuccess gets the same bundle straight away when uoPushSetting is non-zero,
     * when isNotificationAuth returns false (as it does before initPush succeeds), when there is
     * no current activity or it is finishing, or when starting the screen throws. Only when
     * isNotificationAuth is true and a live activity exists is UOPushAuthActivity started, with
     * the bundle and listener passed along.
     */
    public void checkPopAuthDialog(Context activity, CallbackListener callbackListener, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, callbackListener, bundle}, this, changeQuickRedirect, false, 3285,
                new Class[]{Context.class, CallbackListener.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        if (uoPushSetting != 0) {
            callbackListener.onSuccess(bundle);
            return;
        }
        // The screen is launched from the current foreground activity; the Context parameter only
        // goes to isNotificationAuth, which does not use it.
        Activity curActivity = CommonUtils.getCurrentActivity();
        boolean isOpen = isNotificationAuth(activity);
        if (!isOpen || curActivity == null || curActivity.isFinishing()) {
            callbackListener.onSuccess(bundle);
        } else {
            try {
                UOPushAuthActivity.start(curActivity, bundle, callbackListener);
            } catch (Throwable throwable) {
                callbackListener.onSuccess(bundle);
            }
        }
    }

    /**
     * 游戏开启推送
     */
    public void startPush(PushCallBack pushCallBack) {
        if (PatchProxy.proxy(new Object[]{pushCallBack}, this, changeQuickRedirect, false, 3283,
                new Class[]{PushCallBack.class}, void.class).isSupported) {
            return;
        }
        LogUtils.i("PUSH::startPush--1");
        UOTrackUtil.trackPushEvent("startPush1");
        // Re-checks with the Application saved by initPush; before initPush ran, mApplication is
        // null, so the check returns false and nothing starts.
        boolean res = checkGSPushCoreLib(mApplication);
        if (res) {
            UOTrackUtil.trackPushEvent("startPush2");
            LogUtils.i("PUSH::startPush--2");
            // Without a successful initPush, pushCallBack is still null, so this guard also keeps
            // the next line from dereferencing it.
            if (isInitGSPush) {
                LogUtils.i("PUSH::startPush--3");
                this.pushCallBack.setCpPushListener(pushCallBack);
                UOTrackUtil.trackPushEvent("startPush3");
                // The listener is replaced on every call, but PushService.startPush is reached
                // through here only the first time.
                if (!isStartDefault) {
                    startPushDefault();
                    UOTrackUtil.trackPushEvent("startPush4");
                    LogUtils.i("PUSH::startPush--4");
                }
            }
            LogUtils.i("PUSH::startPush--5");
        }
    }

    /**
     * 开启推送
     */
    public void startPushDefault() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3284, new Class[0], void.class).isSupported) {
            return;
        }
        // Calling this before initPush succeeds leaves isStartDefault false, so a later startPush
        // will still start the library.
        if (isInitGSPush) {
            isStartDefault=true;
            PushService.startPush();
        }
    }

    /**
     * 判断是否通知栏权限
     */
    public boolean isNotificationAuth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3286,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isInitGSPush) {
            boolean isAuth=PushService.isNotificationAuth();
            LogUtils.i("PUSH::isNotificationAuth="+isAuth);
            return isAuth;
        }
        // 未初始化时返回false，不弹出开启通知窗口
        return false;
    }

    /**
     * 跟push有关; 窗口从暂停到恢复了。
     */
    public static void reportForeground() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3288, new Class[0], void.class).isSupported) {
            return;
        }
        if (isInitGSPush) {
            PushService.reportForeground();
        }
    }

    public static void triggerUpdateUserInfo(boolean reAdd) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the proxy's Object
        // array, while the Class array still declares boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(reAdd ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3287,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (isInitGSPush) {
            PushService.triggerUpdateUserInfo(reAdd);
        }
    }

    /**
     * Read back by UOPushParamsImpl.getUserId; a null user or an empty userID makes that return an
     * empty string.
     */
    public void setUser(User pUser) {
        this.mUser = pUser;
    }

    public User getUser() {
        return mUser;
    }
}

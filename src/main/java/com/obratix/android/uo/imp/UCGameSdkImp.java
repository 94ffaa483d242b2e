/*
 * Adapts the UC game SDK to the AbsGameSdk interface, turning the game's lifecycle, login,
 * payment, role-data and exit calls into UCGameSdk calls. The SDK answers through events delivered
 * to the receiver, which passes them on to the game's listeners. init must run first, because it
 * registers the receiver and creates the main-thread handler that most receiver handlers post to.
 * The login session id is turned into mUser through ObraTixProxyHelper.doGetBSOpenId, and the pay
 * paths and queryHistoryOrders then read mUser. A payment spans calls: doUCPay stores payListener
 * and mOrder, one receiver event sets flag, and a later event reports the outcome from flag and
 * resets it.
 */
package com.obratix.android.uo.imp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.AbsGameSdk;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.ObraTixErrorCode;
import com.obratix.android.uo.ObraTixProxyHelper;
import com.obratix.android.uo.api.ObraTixProxyApiException;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.OrderCallbackListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.model.HistoryOrderModel;
import com.obratix.android.uo.model.OrderModel;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class UCGameSdkImp extends AbsGameSdk {
    /**
     * Passed to every PatchProxy.proxy call in this class; the anonymous receiver, callbacks and
     * runnables each declare their own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean UCLogined = false;
    /**
     * Set when the host activity arrives with FLAG_ACTIVITY_BROUGHT_TO_FRONT; after that the
     * lifecycle hooks only log, and onDestroy leaves the receiver registered.
     */
    public boolean mRepeatCreate = false;
    /**
     * Stored by exit() before the SDK call, so the receiver's onExit handler can reach it; null
     * until exit is first called.
     */
    private ExiterListener exitListener;
    /**
     * Replaced on every init call; the init-result runnables read it when they run, so the most
     * recent listener receives the result.
     */
    private CallbackListener initListener;
    /**
     * Saved by login(); handleLoginSuccess does nothing while it is null, and account switching
     * reuses it to reopen login.
     */
    private Activity loginActivity;
    /**
     * Order returned by the backend in doUCPay; its two trade numbers go into the success Bundle
     * in onPayUserExit.
     */
    private OrderModel mOrder;
    private CallbackListener payListener;
    /**
     * Data string of the splash intent, captured in onSplashCreate and handed to initSdk as
     * pullup_info; it stays null if init runs before onSplashCreate.
     */
    private String pullupInfo = null;
    /**
     * Created on the main looper in init; the receiver handlers that post runnables depend on it,
     * so those events must arrive after init.
     */
    private Handler handler;
    /**
     * Makes initSdk run at most once per instance; it is set after the attempt even when initSdk
     * threw the caught AliLackActivityException, so a later init does not call initSdk again.
     */
    private boolean isInit = false;
    SDKEventReceiver receiver = new SDKEventReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Subscribe(event = 14)
        private void onLogoutFailed() {

        }

        // 监听退出.
        @Subscribe(event = 15)
        private void onExit(String arg) {
            // If PatchProxy reports the call as supported, the method returns at once and the body
            // below is skipped; the same guard opens most methods in this class.
            if (PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 3207, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The game's exit listener is called on whatever thread the SDK delivers the event,
            // with no handler post.
            if (exitListener != null) {
                exitListener.onExit();
            }
        }

        // 监听取消退出.
        @Subscribe(event = 16)
        private void onExitCanceled(String arg) {

        }

        @Subscribe(event = 7)
        private void onPaySucc(OrderInfo arg) {
            // Only records whether the payment can be reported later; the game's listener hears
            // nothing until onPayUserExit.
            if (PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 3208, new Class[]{OrderInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.e("### onPaySucc ###");
            if ((payListener != null) && (mOrder != null)) {
                // flag is true only when both payListener and mOrder are set, so onPayUserExit can
                // read mOrder's trade numbers without a null check.
                flag = true;
            } else {
                flag = false;
            }
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo arg) {
            if (PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 3209, new Class[]{OrderInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // Reports the payment outcome once: true flag gives a success Bundle with the game's
            // and the backend's trade numbers, false flag gives payFailed; with no payListener
            // nothing is reported.
            if (payListener != null) {
                if (flag) {
                    Bundle params = new Bundle();
                    params.putString("out_trade_no", mOrder.cp_out_trade_no);
                    params.putString("bs_out_trade_no", mOrder.bs_trade_no);
                    payListener.onSuccess(params);
                    UOTrackUtil.trackChannelEvent("paySuccess", null);
                } else {
                    payListener.onFailed(ObraTixErrorCode.payFailed());
                    UOTrackUtil.trackChannelEvent("payFail", null);
                }
            }
            // Reset whether or not a listener was present, so the next payment starts from false;
            // doUCPay resets it as well.
            flag = false;
        }

        // 监听注销.
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3206, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // userListener comes from setUserListener in the base class; unlike the init and
            // login-success handlers, this one runs on the SDK's delivery thread.
            userListener.onLogout();
        }

        /**
         * sdk初始化成功
         *
         */
        @Subscribe(event = 1)
        private void onInitSucc() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3202, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The callback is posted to the main-thread handler, so initListener.onSuccess always
            // runs on the main looper.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3211, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // With no init listener, the success is neither reported nor tracked.
                    if (initListener != null) {
                        LogUtils.e("初始化成功");
                        initListener.onSuccess(new Bundle());
                        UOTrackUtil.trackChannelEvent("initSuccess", null);
                    }
                }
            });
        }

        /**
         * 初始化失败
         *
         */
        @Subscribe(event = 2)
        private void onInitFailed(final String data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3203, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Posted to the main thread like the success case; the SDK's message becomes the
            // INIT_FAILED error text and the tracked "msg" value.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3212, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (initListener != null) {
                        LogUtils.e("初始化失败：" + data);
                        initListener.onFailed(new ObraTixError(ObraTixError.INIT_FAILED, data));
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("msg", "初始化失败：" + data);
                        UOTrackUtil.trackChannelEvent("initFail", map);
                    }
                }
            });
        }

        /**
         * 登录成功
         *
         * @param sid 用户当前账号登录会话id
         */
        @Subscribe(event = 4)
        private void onLoginSucc(final String sid) {
            if (PatchProxy.proxy(new Object[]{sid}, this, changeQuickRedirect, false, 3204, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The session id is carried into the runnable; the exchange for a user runs on the
            // main thread.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3213, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Does nothing while loginActivity is null, but the loginSuccess event is
                    // tracked either way.
                    handleLoginSuccess(sid);
                    UOTrackUtil.trackChannelEvent("loginSuccess", null);
                }
            });
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String arg) {
            if (PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 3205, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Called directly on the delivery thread; the SDK's message becomes both the error
            // text and the tracked "msg", with a fixed "code" value.
            userListener.onLoginFailed(new ObraTixError(ObraTixError.LOGIN_FAILED, arg));
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("msg", arg);
            map.put("code", "-104");
            UOTrackUtil.trackChannelEvent("loginFail", map);
        }

        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String arg) {
            if (PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 3210, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.e("### onAccountSwitchRequest ###");
            // Account switching is done as a local logout followed by a fresh login with the saved
            // activity.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3214, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Clearing curPlayer and mUser first makes isLogin false and stops any pay
                    // call from using the old account.
                    curPlayer = null;
                    mUser = null;
                    userListener.onLogout();
                    try {
                        // The outcome of this login arrives later through the receiver's login
                        // handlers; only the two SDK exceptions are turned into immediate failures
                        // here.
                        UCGameSdk.defaultSdk().login(loginActivity, null);
                    } catch (AliNotInitException e) {
                        //未成功调用init方法不得进行登录
                        userListener.onLoginFailed(new ObraTixError(ObraTixError.LOGIN_FAILED, "SDK未初始化或正在初始化"));
                    } catch (AliLackActivityException e) {
                        //传入的activity为空，无法执行login方法
                        userListener.onLoginFailed(new ObraTixError(ObraTixError.LOGIN_FAILED, "activity为空,请检查Login activity"));
                    }
                }
            });
        }
    };
    /**
     * Shared between the receiver's onPaySucc and onPayUserExit and reset by doUCPay; it holds the
     * state of one payment at a time.
     */
    private boolean flag = false;

    /**
     * Sends the order to the backend through ObraTixProxyHelper.doBuildOrder, then starts the SDK
     * payment with the returned order. The final result reaches listener through the receiver
     * events, not through this method, except when building the order or calling pay fails.
     */
    private void doUCPay(final Activity activity, final CallbackListener listener, OrderModel order) {
        if (PatchProxy.proxy(new Object[]{activity, listener, order}, this, changeQuickRedirect, false, 3190, new Class[]{Activity.class, CallbackListener.class, OrderModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reset before the new payment so an outcome left from an earlier payment cannot be
        // reported as success.
        flag = false;
        payListener = listener;
        ObraTixProxyHelper.doBuildOrder(activity, order, new OrderCallbackListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(OrderModel order) {
                if (PatchProxy.proxy(new Object[]{order}, this, changeQuickRedirect, false, 3220, new Class[]{OrderModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps the backend's order, not the one passed in, so the trade numbers reported
                // on success are the backend's.
                mOrder = order;
                SDKParams sdkParams = new SDKParams();
                // Fixed at "0", matching setServerId(0) in init.
                sdkParams.put("serverId", "0");
                sdkParams.put("notifyUrl", order.notify_url);
                sdkParams.put("cpOrderId", order.bs_trade_no);
                // mUser must be set by a finished login; the pay entry points read it before this
                // point as well.
                sdkParams.put("accountId", mUser.channelUID);
                sdkParams.put("signType", "MD5");
                sdkParams.put("sign", order.uc_sign);
                // total_fee is in hundredths; 999 / 100f = 9.99 formats as "9.99", and 1000
                // formats as "10.00".
                sdkParams.put("amount", new DecimalFormat("0.00").format(order.total_fee / 100f));
                LogUtils.e("sdkParams:" + sdkParams.toString());
                UOTrackUtil.trackChannelEvent("payStart", null);
                // If pay throws, the failure is reported directly; payListener stays set, so a
                // later SDK event would report to it again.
                try {
                    UCGameSdk.defaultSdk().pay(activity, sdkParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(ObraTixErrorCode.payFailed());
                }
            }

            @Override
            public void onFailed(ObraTixError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3221, new Class[]{ObraTixError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed order build never reaches the SDK and is passed to the caller
                // unchanged.
                listener.onFailed(error);
            }
        });
    }

    /**
     * Turns the SDK session id into a logged-in user through the backend. It needs loginActivity
     * from login(); without it the session id is dropped and no listener is called.
     */
    private void handleLoginSuccess(String sid) {
        if (PatchProxy.proxy(new Object[]{sid}, this, changeQuickRedirect, false, 3181, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loginActivity != null) {
            // Only the session id and the "uc" tag are filled; the two leading fields are left
            // empty for the backend call.
            UserParam user = new UserParam("", "", sid, "uc");
            ObraTixProxyHelper.doGetBSOpenId(loginActivity, new UserListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginSuccess(User arg) {
                    if (PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 3216, new Class[]{User.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The returned User is cast to UserParam, so the helper must supply that
                    // subtype; storing it makes isLogin true.
                    mUser = (UserParam) arg;
                    userListener.onLoginSuccess(arg);
                }

                @Override
                public void onLoginFailed(ObraTixError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3217, new Class[]{ObraTixError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // This error code leads to a logout instead of a login failure, so the game
                    // hears onLogout from the SDK's logout event rather than onLoginFailed.
                    if (error.getErrorCode() == ObraTixProxyApiException.CODE_ACCOUNT_CLOSE_CANCEL) {
                        logout(loginActivity);
                    } else {
                        userListener.onLoginFailed(error);
                    }
                }

                @Override
                public void onLogout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3215, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    userListener.onLogout();
                }
            }, user);
        }
    }

    /**
     * Sends role and server details to the SDK. Every failure the SDK raises is only printed, so
     * the caller never learns of it.
     */
    private void submitExtData(UserExtData userExtData, Activity activity) {
        if (PatchProxy.proxy(new Object[]{userExtData, activity}, this, changeQuickRedirect, false, 3192, new Class[]{UserExtData.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        SDKParams _SDKParams = new SDKParams();
        _SDKParams.put("roleId", userExtData.roleInfo.id_str);
        _SDKParams.put("roleName", userExtData.roleInfo.name);
        // The level goes through its decimal text to a long, for example 12 becomes "12" and then
        // 12L.
        _SDKParams.put("roleLevel", Long.parseLong(String.valueOf(userExtData.roleInfo.level)));
        _SDKParams.put("zoneId", userExtData.serverInfo.cp_id);
        _SDKParams.put("zoneName", userExtData.serverInfo.cp_name);
        // The creation time is sent only when present; the given value is in milliseconds and is
        // divided down to seconds, so "1500000" becomes 1500, with integer division dropping any
        // remainder.
        if (!TextUtils.isEmpty(userExtData.roleInfo.roleCreateTime)) {
            long creatTime = Long.parseLong(userExtData.roleInfo.roleCreateTime) / 1000;
            _SDKParams.put("roleCTime", creatTime);
            LogUtils.e("传入创角时间:" + userExtData.roleInfo.roleCreateTime + "   处理后时间:" + creatTime);
        }
        try {
            UCGameSdk.defaultSdk().submitRoleData(activity, _SDKParams);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (AliNotInitException ex) {
            ex.printStackTrace();
        } catch (AliLackActivityException ex) {
            ex.printStackTrace();
        }
        LogUtils.e("UCGameSDK.defaultSDK().submitExtendData");
        LogUtils.e("#####用户信息接口结束");
    }

    @Override
    public void exit(Activity activity, ExiterListener exitListener) {
        if (PatchProxy.proxy(new Object[]{activity, exitListener}, this, changeQuickRedirect, false, 3184, new Class[]{Activity.class, ExiterListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.exitListener = exitListener;
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliLackActivityException ex) {
            ex.printStackTrace();
            this.exitListener.onExit();
        } catch (AliNotInitException ex) {
            ex.printStackTrace();
            this.exitListener.onExit();
        }
    }

    @Override
    public void init(Activity activity, CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 3178, new Class[]{Activity.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.e("init");
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        handler = new Handler(Looper.getMainLooper());
        this.initListener = listener;
        if (!isInit) {
            LogUtils.e("初始化UC SDK");
            BSGameInfo bsGameInfo = BSGameInfo.getInstance();
            ParamInfo sdkParams = new ParamInfo();
            sdkParams.setCpId(Integer.valueOf(bsGameInfo.channelCpId));
            sdkParams.setGameId(Integer.valueOf(bsGameInfo.channelAppId));
            sdkParams.setServerId(0);
            // Screen orientation follows the game's landscape setting from BSGameInfo.
            sdkParams.setOrientation((bsGameInfo.isLandScape() ? UCOrientation.LANDSCAPE
                    : UCOrientation.PORTRAIT));
            sdkParams.setEnablePayHistory(true);
            // User switching from the SDK's own interface is disabled; account changes come in
            // through the receiver's onAccountSwitchRequest.
            sdkParams.setEnableUserChange(false);
            SDKParams sdkParam = new SDKParams();
            sdkParam.put("gameParams", sdkParams);
            sdkParam.put("debugMode", false);
            // Carries the splash intent's data into the SDK, so onSplashCreate has to run before
            // this call for it to be non-null.
            sdkParam.put("pullup_info", pullupInfo);
            try {
                UOTrackUtil.trackChannelEvent("initStart", null);
                UCGameSdk.defaultSdk().initSdk(activity, sdkParam);
            } catch (AliLackActivityException ex) {
                ex.printStackTrace();
            }
            isInit = true;
        }

    }

    @Override
    public boolean isLogin(Activity activity) {
        // True only between a successful backend login, which sets mUser, and a logout or account
        // switch, which clears it.
        return mUser != null;
    }

    @Override
    public void login(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3182, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            loginActivity = activity;
            UOTrackUtil.trackChannelEvent("loginStart", null);
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException e) {
            //传入的activity为空，无法执行login方法
            e.printStackTrace();
            // A missing activity is reported as LOGIN_FAILED, while the catch below reports a
            // missing SDK init as INIT_FAILED.
            userListener.onLoginFailed(new ObraTixError(ObraTixError.LOGIN_FAILED, e.getMessage()));
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("exception", e.getMessage());
            UOTrackUtil.trackChannelEvent("loginFail", map);
        } catch (AliNotInitException e) {
            //未成功调用init方法不得进行登录
            e.printStackTrace();
            userListener.onLoginFailed(new ObraTixError(ObraTixError.INIT_FAILED, e.getMessage()));
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("exception", e.getMessage());
            UOTrackUtil.trackChannelEvent("loginFail", map);
        }
    }

    @Override
    public void logout(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3183, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            curPlayer = null;
            mUser = null;
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliLackActivityException ex) {
            ex.printStackTrace();
        } catch (AliNotInitException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3198, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, requestCode, resultCode, data);
        if (mRepeatCreate) {
            LogUtils.e("onActivityResult is repeat activity!");
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 3180, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(activity, savedInstanceState);
        LogUtils.e("onCreate");
        Intent intent = activity.getIntent();
        if (intent == null) {
            LogUtils.e("onCreate intent is null!");
            return;
        }
        LogUtils.e("onCreate intent: " + intent.getDataString());

        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LogUtils.e("onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            mRepeatCreate = true;
            activity.finish();
            return;
        }
        // pullupInfo is only logged here; it is captured in onSplashCreate.
        if (pullupInfo != null)
            LogUtils.e(pullupInfo.toString());
    }

    @Override
    public void onDestroy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3193, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(activity);
        if (mRepeatCreate) {
            LogUtils.e("onDestroy is repeat activity!");
            return;
        }
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        // The receiver is kept, so a later init call registers it again.
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, 3197, new Class[]{Activity.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(activity, intent);
        if (mRepeatCreate) {
            LogUtils.e("onNewIntent is repeat activity!");
            return;
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3200, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause(activity);
        if (mRepeatCreate) {
            LogUtils.e("onPause is repeat activity!");
            return;
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3195, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRestart(activity);
        if (mRepeatCreate) {
            LogUtils.e("onRestart is repeat activity!");
            return;
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3199, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(activity);
        if (mRepeatCreate) {
            LogUtils.e("onResume is repeat activity!");
            return;
        }
    }

    @Override
    public boolean onSplashCreate(Activity activity, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 3179, new Class[]{Activity.class, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean ret = super.onSplashCreate(activity, savedInstanceState);
        LogUtils.e("onSplashCreate");
        Intent intent = activity.getIntent();
        if (intent == null) {
            return false;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LogUtils.e("onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            mRepeatCreate = true;
            activity.finish();
            return false;
        }
        // The intent's data string is saved for init, which sends it to the SDK as pullup_info.
        pullupInfo = intent.getDataString();
        LogUtils.e("onSplashCreate info : " + pullupInfo);
        return ret;
    }

    @Override
    public void onStart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3194, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(activity);
        if (mRepeatCreate) {
            LogUtils.e("onStart is repeat activity!");
            return;
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3196, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(activity);
        if (mRepeatCreate) {
            LogUtils.e("onStop is repeat activity!");
            return;
        }
    }

    @Override
    public void pay(Activity activity, int amount, String order_id,
                    int exchange_rate, String productName, String productDesc,
                    String extra, CallbackListener listener) throws IllegalStateException {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(amount), order_id, new Integer(exchange_rate), productName, productDesc, extra, listener}, this, changeQuickRedirect, false, 3188, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, String.class, String.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        checkExtData();
        OrderModel order =
                new OrderModel(mUser.userID, curPlayer.roleInfo.id_str, curPlayer.roleInfo.name,
                        curPlayer.serverInfo.id, amount, exchange_rate, order_id, productName, productDesc);
        order.channel_cp_id = BSGameInfo.getInstance().channelCpId;
        doUCPay(activity, listener, order);
    }

    @Override
    public void queryHistoryOrders(final Activity activity, int orderNumberPerPage,
                                   int pageIndex, String transactionClass, final OrderListCallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(orderNumberPerPage), new Integer(pageIndex), transactionClass, callbackListener}, this, changeQuickRedirect, false, 3187, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, String.class, OrderListCallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ObraTixProxyHelper.queryHistoryOrder(activity, mUser, orderNumberPerPage, transactionClass, pageIndex, new OrderListCallbackListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(List<HistoryOrderModel> data, boolean hasMore, String ext) {
                if (PatchProxy.proxy(new Object[]{data, new Byte(hasMore ? (byte) 1 : (byte) 0), ext}, this, changeQuickRedirect, false, 3218, new Class[]{List.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callbackListener.onSuccess(data, hasMore, ext);
            }

            @Override
            public void onFailed(ObraTixError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3219, new Class[]{ObraTixError.class}, Void.TYPE).isSupported) {
                    return;
                }
                callbackListener.onFailed(error);
            }
        });
    }

    @Override
    public void setUserExtData(Activity activity, UserExtData userExtData) {
        if (PatchProxy.proxy(new Object[]{activity, userExtData}, this, changeQuickRedirect, false, 3191, new Class[]{Activity.class, UserExtData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserExtData(activity, userExtData);
        if ((userExtData.dataType == UserExtData.Type.EnterServer) && (userExtData.isComplete())) {
            submitExtData(userExtData, activity);
        }
        if ((userExtData.dataType == UserExtData.Type.CreateRole) && (userExtData.isComplete())) {
            submitExtData(userExtData, activity);
        }
        if ((userExtData.dataType == UserExtData.Type.LevelUp) && (userExtData.isComplete())) {
            submitExtData(userExtData, activity);
        }
    }

    @Override
    public void setUserListener(UserListener userListener) {
        if (PatchProxy.proxy(new Object[]{userListener}, this, changeQuickRedirect, false, 3185, new Class[]{UserListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserListener(userListener);
    }

    @Override
    public void singleGamePay(Activity activity, String subject, final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, subject, listener}, this, changeQuickRedirect, false, 3186, new Class[]{Activity.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        checkExtData();
        OrderModel order = new OrderModel(mUser.userID, mUser.channelUName, curPlayer.roleInfo.id_str, curPlayer.roleInfo.name, curPlayer.serverInfo.id, subject);
        order.channel_cp_id = BSGameInfo.getInstance().channelCpId;
        order.subject = subject;
        order.total_fee = 999;
        doUCPay(activity, listener, order);
    }

    @Override
    public void pay(Activity activity, com.obratix.android.uo.model.OrderInfo orderInfo, CallbackListener listener) throws IllegalStateException {
        if (PatchProxy.proxy(new Object[]{activity, orderInfo, listener}, this, changeQuickRedirect, false, 3189, new Class[]{Activity.class, com.obratix.android.uo.model.OrderInfo.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        checkExtData();
        int amount = orderInfo.moneyAmount;
        int exchange_rate = orderInfo.productCount;
        String order_id = orderInfo.tradeNo;
        String subject = orderInfo.subject;
        String extra = orderInfo.extInfo;
        String productName = orderInfo.productName;
        OrderModel order =
                new OrderModel(mUser.userID, curPlayer.roleInfo.id_str, curPlayer.roleInfo.name,
                        curPlayer.serverInfo.id, amount, exchange_rate, order_id, productName, subject, extra);
        // The game's own signature and notify URL are copied onto the order sent to the backend;
        // doUCPay then uses the values from the order the backend returns.
        order.channel_sign = orderInfo.order_sign;
        order.notify_url = orderInfo.notify_url;
        order.channel_cp_id = BSGameInfo.getInstance().channelCpId;
        doUCPay(activity, listener, order);
    }
}

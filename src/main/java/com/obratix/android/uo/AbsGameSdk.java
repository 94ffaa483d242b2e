/*
 * Base implementation of a game SDK that the concrete SDK classes extend. It keeps the session
 * state that its methods share: the logged-in user in mUser, the player data in curPlayer, and the
 * Activity in mAct. It gives the caller's UserListener a wrapper that keeps this state and the
 * tracking user info in step with login results. On top of that state it runs a QR-code login flow
 * that scans, checks the ticket and then confirms it with two background HTTP requests. It also
 * forwards calendar, location, web-container, mini-program and tracking calls to libraries, and
 * offers PayTask for order creation before a channel payment. Nearly every method first asks
 * PatchProxy.proxy whether to return early.
 */
package com.obratix.android.uo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.bridge.LocationBridge;
import com.base.commonlib.bridge.LocationInfo;
import com.base.commonlib.bridge.LocationManagerCallback;
import com.base.commonlib.device.DeviceUtil;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.minilauncher.MPConfigDelegate;
import com.base.minilauncher.MPLauncher;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.ITrackData;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;
import com.base.qrcodewrapper.QrWrapper;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.obratix.android.proxy.R;
import com.obratix.android.uo.api.ObraTixProxyApi;
import com.obratix.android.uo.api.ObraTixProxyApiException;
import com.obratix.android.uo.api.HttpManager;
import com.obratix.android.uo.api.net.BasicNameValuePair;
import com.obratix.android.uo.api.net.HttpPost;
import com.obratix.android.uo.api.net.UrlEncodedFormEntity;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.MessageCallback;
import com.obratix.android.uo.callback.OaidListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.callback.WebContainerListener;
import com.obratix.android.uo.jsbridge.BusinessInfoInternal;
import com.obratix.android.uo.model.HistoryOrderModel;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.OrderModel;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.utils.CommonUtils;
import com.obratix.android.uo.utils.HotFixTool;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ResourceUtil;
import com.obratix.android.uo.utils.SPUtils;
import com.obratix.android.uo.utils.SignUtils;
import com.obratix.android.uo.utils.ToastUtil;
import com.obratix.android.uo.utils.UONetUtil;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.obratix.android.uo.view.BSGameProtocolH5Activity;
import com.obratix.android.uo.view.LoginQRCodeFragment;
import com.obratix.android.uo.view.LoginQRRetryFragment;
import com.obratix.android.uo.widget.CloseAccountDescDialogFragment;
import com.gs.general.base.mvp.ICallback;
import com.gs.events.GsLogicEventHelper;
import com.gs.general.calendar.GSCalendarManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.BusinessInfo;
import com.calvalio.webcontainer.outer.WebContainer;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base that the concrete SDKs extend. swichUser and login(Activity, int) delegate to
 * login(Activity) and logout(Activity) from IGameSdk. Most hooks in ISplashActivityLifecycle and
 * IGameSdk are empty here so that subclasses override only what they need.
 */
public abstract class AbsGameSdk implements IGameSdk, ISplashActivityLifecycle {

    /**
     * Static and never assigned in this class. Every PatchProxy.proxy guard below passes it in,
     * and each anonymous class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The host of the QR login's check and confirm requests. */
    public static String QRCODE_LOGIN_HOST = "https://uosdk.example";

    /**
     * Starts out null. channelid fills it lazily from BSGameInfo.getInstance() on its first use,
     * unless a subclass has set it earlier.
     */
    protected BSGameInfo info;

    /**
     * Session user. The wrapped listener sets it on login success and clears it on login failure
     * or logout. notifyZone, createRole, getUserToken, queryHistoryOrders and the web container's
     * user info all read it.
     */
    protected UserParam mUser;
    /**
     * Latest data passed to setUserExtData, stored even when incomplete. checkExtData validates
     * this field before any pay call.
     */
    protected UserExtData curPlayer;
    /**
     * Holds the wrapper built by setUserListener, not the caller's own listener. Login results
     * should go through this field so that mUser, tracking and the stored uid stay consistent.
     * destroy clears it.
     */
    protected UserListener userListener;

    /**
     * Only login(Activity, int) and setContext assign it. It stays null until one of them runs,
     * and getOaid, the uid persistence and openMiniProgram all depend on it.
     */
    private Activity mAct;

    /**
     * Public so that CloseAccountDescDialogFragment, which receives this instance, can reach the
     * listener. Only the two-argument closeAccountWithUserInfo sets it.
     */
    public CallbackListener closeAccountListener;

    @CallSuper
    @Override
    public void setUserListener(final UserListener listener) {
        // When PatchProxy.proxy reports isSupported, the method returns at once (with the proxied
        // result if it has one) and skips its body. Most methods below start with the same guard
        // and a distinct number.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2575, new Class[]{UserListener.class}, Void.TYPE).isSupported) {
            return;
        }
        userListener = new UserListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoginSuccess(User user) {
                if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 2614, new Class[]{User.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The user must be a UserParam or null, or the cast throws ClassCastException.
                // mUser is assigned before the caller is notified, so getUser() already returns
                // the new user inside the caller's onLoginSuccess.
                mUser = (UserParam) user;
                if (user != null) {
                    // Only a non-null user updates the tracking identity. A null user leaves any
                    // earlier tracking info in place.
                    UOTrackUtil.setCurrentUserInfo(user.toTrackingString());
                }
                listener.onLoginSuccess(user);

                LogUtils.d(HotFixTool.TAG + "登录成功");
                if (mAct != null) {
                    LogUtils.d(HotFixTool.TAG + "+++ userID");
                    // The uid is persisted under SP_KEY_UID through mAct. When mAct is still null
                    // the uid is not stored at all, and the only trace is a log line.
                    SPUtils.put(mAct, "SP_KEY_UID", user.userID);
                } else {
                    LogUtils.d(HotFixTool.TAG + "Context为空");
                }
            }

            @Override
            public void onLoginFailed(ObraTixError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2615, new Class[]{ObraTixError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure clears the session the same way logout does. A failed attempt after an
                // earlier success therefore leaves no current user.
                mUser = null;
                UOTrackUtil.clearCurrentUserInfo();
                listener.onLoginFailed(error);
            }

            @Override
            public void onLogout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2613, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mUser = null;
                UOTrackUtil.clearCurrentUserInfo();
                listener.onLogout();
                LogUtils.d(HotFixTool.TAG + "登出成功");
                if (mAct != null) {
                    LogUtils.d(HotFixTool.TAG + "--- userID");
                    // An empty string is written rather than removing the key, so readers of
                    // SP_KEY_UID see "" after a logout.
                    SPUtils.put(mAct, "SP_KEY_UID", "");
                } else {
                    LogUtils.d(HotFixTool.TAG + "Context为空");
                }

            }
        };
    }

    @Override
    public int channelid() {
        // A proxied result is unboxed from Integer, so the proxy must return an Integer here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2576, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (info == null) {
            info = BSGameInfo.getInstance();
        }
        // The channel id is stored as text and parsed on every call. For example, "12" gives 12,
        // while null or non-numeric text throws NumberFormatException.
        return Integer.parseInt(info.channelId);
    }

    @CallSuper
    @Override
    public void setUserExtData(Activity activity, UserExtData userExtData) {
        if (PatchProxy.proxy(new Object[]{activity, userExtData}, this, changeQuickRedirect, false, 2577, new Class[]{Activity.class, UserExtData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assigned before the completeness check, so incomplete data still replaces the previous
        // player. checkExtData then judges exactly what was passed last.
        curPlayer = userExtData;
        // Only complete data triggers a server call: EnterServer goes to notifyZone and CreateRole
        // goes to createRole. Any other type is just stored.
        if (curPlayer != null && curPlayer.isComplete()) {
            if (userExtData.dataType == UserExtData.Type.EnterServer) {
                notifyZone(activity, curPlayer);
            } else if (userExtData.dataType == UserExtData.Type.CreateRole) {
                createRole(activity, curPlayer);
            }
        }
    }

    @Override
    public void swichUser(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2579, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old session is ended before a new login starts. The two calls run back to back on
        // the given activity.
        logout(activity);
        login(activity);
    }

    @CallSuper
    public void notifyZone(Activity activity, UserExtData extData) {
        if (PatchProxy.proxy(new Object[]{activity, extData}, this, changeQuickRedirect, false, 2591, new Class[]{Activity.class, UserExtData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mUser != null) {
            ObraTixProxyHelper.doNotifyZone(activity, extData, mUser);  // 不需要处理返回结果
        }
    }

    @CallSuper
    public void createRole(Activity activity, UserExtData extData) {
        if (PatchProxy.proxy(new Object[]{activity, extData}, this, changeQuickRedirect, false, 2592, new Class[]{Activity.class, UserExtData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mUser != null) {
            ObraTixProxyHelper.doCreateRole(activity, extData, mUser);  // 不需要处理返回结果
        }
    }

    @CallSuper
    @Override
    public void destroy(Activity act) {
        // Clears the player data and the wrapper listener, but keeps mUser and mAct. Unlike most
        // methods here it has no PatchProxy guard.
        curPlayer = null;
        userListener = null;
    }

    /**
     * Returns the same field as getUser, typed as User instead of UserParam.
     */
    public User getmUser() {
        return mUser;
    }

    public UserExtData getCurPlayer() {
        return curPlayer;
    }

    public UserParam getUser() {
        return mUser;
    }

    /**
     * Needs a logged-in user, since it dereferences mUser directly and throws NullPointerException
     * when no login has set it. The token comes back as stored, which may be null or empty.
     */
    public String getUserToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2594, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String userToken = mUser.user_token;
        if (userToken == null || userToken.isEmpty()) {
            try {
                userToken = mUser.user_token;
            } catch (Exception e) {
            }
        }
        return userToken;
    }

    @Override
    public void realNameRegister(Activity activity, final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 2590, new Class[]{Activity.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listener.onSuccess(new Bundle());
    }

    @Override
    public void antiAddictionQuery(Activity activity, CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 2589, new Class[]{Activity.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports success with a fixed "status" of "2" and does no lookup.
        Bundle bundle = new Bundle();
        bundle.putString("status", "2");
        listener.onSuccess(bundle);
    }

    @Override
    public void listenMessageFromWebContainer(final MessageCallback callback) {
        // Only the first event argument is passed on, as text from String.valueOf, so a null
        // element becomes "null". An event with no arguments delivers null to the callback.
        GsLogicEventHelper.listenFromWebContainer(args -> callback.onEvent(args.length > 0 ? String.valueOf(args[0]) : null));
    }

    @Override
    public void sendMessageToWebContainer(String message) {
        // Passes the message to GsLogicEventHelper unchanged.
        GsLogicEventHelper.sendMessageToWebContainer(message);
    }

    @Override
    public void fetchUserMessages(CallbackListener listener) {
    }

    /**
     * Precondition for every pay entry point: curPlayer and its serverInfo and roleInfo must all
     * be set. Otherwise it throws IllegalStateException, whose message asks the caller to call
     * setUserExtData() correctly first.
     */
    public void checkExtData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curPlayer == null || curPlayer.serverInfo == null || curPlayer.roleInfo == null) {
            throw new IllegalStateException("请先正确的setUserExtData()");
        }
    }

    @Override
    public String getUdid(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 2587, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        DeviceUtil um = DeviceUtil.getInstance(ctx);
        return um.getUdid();
    }

    @Override
    public void getOaid(final OaidListener callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2601, new Class[]{OaidListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns silently, with no callback at all, when the callback is null or mAct was never
        // set. Callers must first run setContext or login(Activity, int).
        if (callback == null || mAct == null) {
            return;
        }
        DeviceUtil um = DeviceUtil.getInstance(mAct);
        DeviceUtil.OAidCallBack oAidCallBack = new DeviceUtil.OAidCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String oaid, long error) {
                if (PatchProxy.proxy(new Object[]{oaid, new Long(error)}, this, changeQuickRedirect, false, 2648, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Forwards the OAID text and error value unchanged to the caller's callback.
                callback.onResult(oaid, error);
            }
        };
        um.getOaid(oAidCallBack);
    }

    /**
     * The base body only validates the player data through checkExtData. It never calls the
     * listener; that and the payment itself are left to overriding subclasses.
     */
    @Override
    public void pay(Activity activity, int i, String s, int i1, String s1, String s2, String s3, CallbackListener listener) throws IllegalStateException {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i), s, new Integer(i1), s1, s2, s3, listener}, this, changeQuickRedirect, false, 2581, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, String.class, String.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        checkExtData();
    }

    /**
     * Same check-only behaviour as pay: throws when player data is incomplete and otherwise
     * returns without calling the listener.
     */
    @Override
    public void singleGamePay(Activity activity, String s, CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, s, listener}, this, changeQuickRedirect, false, 2580, new Class[]{Activity.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        checkExtData();
    }

    /**
     * OrderInfo variant with the same check-only body.
     */
    @Override
    public void pay(Activity activity, OrderInfo orderInfo, CallbackListener callback) throws IllegalStateException {
        if (PatchProxy.proxy(new Object[]{activity, orderInfo, callback}, this, changeQuickRedirect, false, 2582, new Class[]{Activity.class, OrderInfo.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        checkExtData();
    }

    @Override
    public void scanLoginQRCode(final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2602, new Class[]{CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Captured once at the start. The consent and retry fragments use this activity, while
        // toasts and dialogs look up the current activity each time they appear.
        final Activity finalContext = CommonUtils.getCurrentActivity();
        LogUtils.e("AbsGameSdk: scanLoginQRCode");
        // White scan line, with picking from the gallery left enabled.
        QrConfig config = new QrConfig.Builder()
                .setScanLineColor(Color.WHITE)
                .setDisabledGallery(false)
                .build();
        // Read once per scan and defaulting to true when nothing is stored. It becomes false only
        // after whenPermissionDenied records the first denial.
        final Boolean isFirstPopDialog = (Boolean) SPUtils.get(CommonUtils.getCurrentActivity(), "SCAN_QRCODE_AUTH_IS_FIRST", true);
        QrWrapper.scanQRCode(CommonUtils.getCurrentActivity(), config, new QrCodeInterceptor() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean enableDecodePlus() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2651, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // The flag defaults to "true", so decode-plus stays on unless the flag holds other
                // text. The comparison is exact and case-sensitive, so "TRUE" turns it off.
                return "true".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey("uo_enable_decode_plus", "true"));
            }

            @Override
            public boolean askPermissionBefore(final PermissionHandler permissionHandler) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionHandler}, this, changeQuickRedirect, false, 2649, new Class[]{QrCodeInterceptor.PermissionHandler.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // The first time, the system permission request is made directly. After a denial
                // has been recorded, an explanation dialog comes first. Both branches return true.
                if (isFirstPopDialog) {
                    permissionHandler.askPermission();
                    return true;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CommonUtils.getCurrentActivity());
                    builder.setTitle("提示");
                    builder.setMessage("请在设置中开启相机权限，以便正常使用扫一扫功能");
                    builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2652, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Agreeing requests the permission, then closes the dialog.
                            permissionHandler.askPermission();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2653, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Cancelling tells the handler to quit instead of asking for the
                            // permission.
                            permissionHandler.quit();
                            dialog.dismiss();
                            return;
                        }
                    });
                    builder.create().show();
                    return true;
                }
            }

            @Override
            public boolean whenPermissionDenied(PermissionDeniedReason reason, PermissionHandler permissionHandler) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reason, permissionHandler}, this, changeQuickRedirect, false, 2650, new Class[]{QrCodeInterceptor.PermissionDeniedReason.class, QrCodeInterceptor.PermissionHandler.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // The first denial only records the flag, so the next scan shows the explanation
                // dialog first. Later denials open the app's system settings page, and any failure
                // to start it is swallowed.
                if (isFirstPopDialog) {
                    SPUtils.put(CommonUtils.getCurrentActivity(), "SCAN_QRCODE_AUTH_IS_FIRST", false);
                } else {
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The settings page is addressed by the current activity's package name in
                        // the package: scheme.
                        Uri uri = Uri.parse("package:" + CommonUtils.getCurrentActivity().getPackageName());
                        intent.setData(uri);
                        CommonUtils.getCurrentActivity().startActivity(intent);
                    } catch (Throwable unused) {

                    }
                }
                // 获取授权不成功。
                return false;
            }

        }, new IResultCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2654, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.i("scanLoginQRCode s：" + s.toString());
                if (s.contains("fromNative=biligameuo://portal/auth/login/qrcode")) {
                    UOTrackUtil.reportProductEventWithArray("qrcode", "qrcode.api", new String[]{"result", "success", "type", "login"});
                    Map<String, String> params = new HashMap<>();
                    params.put("api", "login");
                    UOTrackUtil.scanLoginQRCodeEvent("success", params);

                    try {
                        // java.net.URI returns the decoded query, or null when there is none. A
                        // null query yields an empty map, so the ticket stays "" and the flow ends
                        // with 710008.
                        String query = new URI(s).getQuery();
                        String authCode = "";
                        for (Map.Entry<String, String> entry : getQueryParams(query).entrySet()) {
                            // The whole map is walked, so no early exit is taken. Because
                            // getQueryParams keeps only the last value of a repeated key, a
                            // repeated "ticket" resolves to its last value.
                            if (entry.getKey().equals("ticket")) {
                                authCode = entry.getValue();
                            }
                            System.out.println(entry.getKey() + " = " + entry.getValue());
                            LogUtils.i("scanLoginQRCode：" + entry.getKey() + " = " + entry.getValue());
                        }
                        // A link without a ticket, or with an empty one, is rejected before any
                        // network call.
                        if (authCode.isEmpty()) {
                            ToastUtil.showToast(CommonUtils.getCurrentActivity(), "该信息无法处理");
                            listener.onFailed(new ObraTixError(710008, "该信息无法处理"));
                            return;
                        }

                        UOTrackUtil.reportProductEventWithArray("qrcodeauth", "qrcodeauth.view", new String[]{"appid", BSGameInfo.getInstance().appId});

                        final String finalAuthCode = authCode;
                        // Starts the type 1 check request. getUserToken is evaluated inside this
                        // try, so scanning with no logged-in user throws NullPointerException and
                        // ends in the catch-all failure with code -1.
                        qrcodeLogin(1, finalAuthCode, getUserToken(), new qrCodeNetworkRspCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(int code, String msg) {
                                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 2657, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The code is the server's "code" field, or 1 or 2 made up by
                                // qrcodeLogin for an empty reply or an unparsable one. Those two
                                // fall into the default branch.
                                switch (code) {
                                    case 0: {
                                        // A valid ticket opens the consent fragment on the
                                        // captured activity. The listener hears nothing until a
                                        // button is pressed.
                                        LoginQRCodeFragment.setConfigAndStart(finalContext, new LoginQRCodeFragment.OnViewListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onClick(int viewId) {
                                                if (PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 2658, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (viewId == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "btn_qrcode_agree")) {
                                                    // Agreement sends the type 2 confirm request. Every
                                                    // reply, even a made-up one, reaches onSuccess with
                                                    // the code as text under "result". For example, an
                                                    // empty reply arrives as result "1" with message
                                                    // "接口请求失败", so callers must inspect "result".
                                                    qrcodeLogin(2, finalAuthCode, getUserToken(), new qrCodeNetworkRspCallback() {
                                                        public static ChangeQuickRedirect changeQuickRedirect;

                                                        @Override
                                                        public void onResult(int code, String msg) {
                                                            if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 2659, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                                                return;
                                                            }
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("result", code + "");
                                                            bundle.putString("message", msg);
                                                            listener.onSuccess(bundle);
                                                        }
                                                    });
                                                    // The request runs in the background, so these
                                                    // tracking calls run before its reply arrives.
                                                    UOTrackUtil.reportProductEventWithArray("qrcodeauth", "qrcodeauth.click", new String[]{"click", "agree"});
                                                    Map<String, String> params = new HashMap<>();
                                                    params.put("click", "okAuthLogin");
                                                    UOTrackUtil.scanLoginQRCodeAuthEvent("click", params);
                                                } else if (viewId == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "btn_qrcode_refuse")) {
                                                    // Refusal ends the flow with LOGIN_CANCELLED, and no
                                                    // confirm request is sent.
                                                    listener.onFailed(new ObraTixError(ObraTixError.LOGIN_CANCELLED, "取消登录"));
                                                    UOTrackUtil.reportProductEventWithArray("qrcodeauth", "qrcodeauth.click", new String[]{"click", "refuse"});
                                                    Map<String, String> params = new HashMap<>();
                                                    params.put("click", "cancelled");
                                                    UOTrackUtil.scanLoginQRCodeAuthEvent("click", params);
                                                }
                                            }
                                        });
                                        break;
                                    }
                                    // These five codes share one path: a toast and the retry
                                    // fragment. The listener is not called here, so it hears back
                                    // only if a retry later completes.
                                    case 900001:
                                    case 900002:
                                    case 900003:
                                    case 900004:
                                    case 900005: {
                                        ToastUtil.showToast(CommonUtils.getCurrentActivity(), "二维码已失败");
                                        LoginQRRetryFragment.setConfigAndStart(finalContext, new LoginQRRetryFragment.OnViewListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onClick(int viewId) {
                                                if (PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 2660, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (viewId == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "btn_qrcode_retry")) {
                                                    // Retry starts a full new scan with the same
                                                    // listener, including a fresh read of the permission
                                                    // flag. Other view ids are ignored.
                                                    scanLoginQRCode(listener);
                                                }
                                            }
                                        });
                                        // The tracked error message is the numeric code as text,
                                        // for example "900003".
                                        UOTrackUtil.reportProductEventWithArray("qrcodeauth", "qrcodeauth.view", new String[]{"result", "error", "errMessage", code + ""});
                                        break;
                                    }
                                    case -400: {
                                        ToastUtil.showToast(CommonUtils.getCurrentActivity(), "参数错误");
                                        // Failure keeps the server's code -400 along with its
                                        // toast text.
                                        listener.onFailed(new ObraTixError(-400, "参数错误"));
                                        UOTrackUtil.reportProductEventWithArray("qrcodeauth", "qrcodeauth.view", new String[]{"result", "error", "errMessage", "参数错误"});
                                        break;
                                    }
                                    case 10002: {
                                        ToastUtil.showToast(CommonUtils.getCurrentActivity(), "游戏不匹配，不能登录");
                                        // Code 10002 is passed to the listener unchanged with the
                                        // toast text.
                                        listener.onFailed(new ObraTixError(10002, "游戏不匹配，不能登录"));
                                        UOTrackUtil.reportProductEventWithArray("qrcodeauth", "qrcodeauth.view", new String[]{"result", "error", "errMessage", "游戏不匹配，不能登录"});
                                        break;
                                    }
                                    default: {
                                        // The toast shows the raw code and message, for example
                                        // "qrcode.login/check error ：1  接口请求失败" for an empty
                                        // reply. The failure keeps the same code.
                                        ToastUtil.showToast(CommonUtils.getCurrentActivity(), "qrcode.login/check error ：" + code + "  " + msg);
                                        listener.onFailed(new ObraTixError(code, msg));
                                        break;
                                    }
                                }
                            }
                        });
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        // Scanned text that contains the marker but is not a valid URI fails with
                        // -1.
                        listener.onFailed(new ObraTixError(-1, "返回URL异常"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any other exception in this block, such as a missing user token, also
                        // becomes -1.
                        listener.onFailed(new ObraTixError(-1, "未知异常"));
                    }
                } else {
                    ToastUtil.showToast(CommonUtils.getCurrentActivity(), "该信息无法处理");
                    listener.onFailed(new ObraTixError(710008, "该信息无法处理"));
                    Map<String, String> params = new HashMap<>();
                    params.put("code", "710008");
                    params.put("message", "该信息无法处理");
                    UOTrackUtil.scanLoginQRCodeEvent("failed", params);
                }
            }

            @Override
            public void onFailed(QrException information) {
                if (PatchProxy.proxy(new Object[]{information}, this, changeQuickRedirect, false, 2655, new Class[]{QrException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Scanner-side failures keep the library's code and message.
                listener.onFailed(new ObraTixError(information.code, information.getMessage()));
                // The code and message are joined without a separator, so code 5 with message "x"
                // is tracked as "5x".
                UOTrackUtil.reportProductEventWithArray("qrcode", "qrcode.api", new String[]{"result", "faial", "error", information.code + information.getMessage()});
                Map<String, String> params = new HashMap<>();
                params.put("code", information.code + "");
                params.put("message", information.getMessage());
                UOTrackUtil.scanLoginQRCodeEvent("failed", params);
            }
        }, new ITrackData() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void scanTrackData(String eventId, Map<String, String> properties) {
                if (PatchProxy.proxy(new Object[]{eventId, properties}, this, changeQuickRedirect, false, 2616, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                Map<String, String> data = new HashMap<>();
                LogUtils.i("scanTrackData eventId:" + eventId);
                if (eventId.equals("page")) {
                    data.put("scanTrackData", "page");
                } else if (eventId.equals("gallery")) {
                    data.put("scanTrackData", "gallery");
                    // Only the gallery event also sends a qrcode product event.
                    UOTrackUtil.reportProductEventWithArray("qrcode", "qrcode.click", new String[]{"type", "gallery"});
                } else if (eventId.equals("finish")) {
                    data.put("scanTrackData", "finish");
                } else if (eventId.equals("decode")) {
                    data.put("scanTrackData", "decode");
                }

                UOTrackUtil.scanLoginQRCodeEvent("click", data);
            }
        });
    }

    /**
     * Splits a query into a map without any further decoding. For example,
     * "ticket=ab&x=1&ticket=cd" gives {ticket=cd, x=1} because later keys overwrite earlier ones.
     * A null or empty query gives an empty map.
     */
    final Map<String, String> getQueryParams(final String queryString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{queryString}, this, changeQuickRedirect, false, 2603, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        final Map<String, String> paramsMap = new HashMap<String, String>();
        if (queryString != null && !queryString.isEmpty()) {
            // A key must be non-empty text without '&' or '=', while the value may be empty and
            // may contain '='. So "a=&b&k=v=w" gives {a="", k="v=w"}, and the bare "b" is skipped.
            final Pattern pattern = Pattern.compile("([^&=]+)=([^&]*)");
            final Matcher matcher = pattern.matcher(queryString);
            while (matcher.find()) {
                paramsMap.put(matcher.group(1), matcher.group(2));
            }
        }
        return paramsMap;
    }

    /**
     * Receives a server or made-up code and its message. In the switch above, 0 means the ticket
     * is valid.
     */
    public interface qrCodeNetworkRspCallback {
        void onResult(int code, String msg);
    }

    /**
     * Static, so its guard passes null as the target and true as the static flag. Type 1 checks
     * the ticket and type 2 confirms it; both post the same signed form. The reply is parsed on
     * the main thread and reported through the callback.
     */
    static void qrcodeLogin(final int type, final String authCode, final String token, final qrCodeNetworkRspCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), authCode, token, callback}, null, changeQuickRedirect, true, 2604, new Class[]{Integer.TYPE, String.class, String.class, qrCodeNetworkRspCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        AsyncTask<String, Integer, String> asyncTask = new AsyncTask<String, Integer, String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String doInBackground(String... strings) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 2618, new Class[]{String[].class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                } else {
                    String result = "";
                    try {
                        String loginUrl = "";
                        // Callers pass only 1 or 2. Any other type leaves the URL empty.
                        if (type == 1) { // 检测authCode是否有效。
                            loginUrl = QRCODE_LOGIN_HOST + "/api/client/qrcode.login/check";
                        } else if (type == 2) { // 确定登陆。
                            loginUrl = QRCODE_LOGIN_HOST + "/api/client/qrcode.login/confirm";
                        }
                        LogUtils.i("QRCodeLogin request url：", loginUrl);
                        HttpPost req = new HttpPost(loginUrl);
                        // Common headers are added to the request before its form body is built.
                        UONetUtil.addCommonHeaders(req);
                        List params = new LinkedList();
                        params.add(new BasicNameValuePair("ticket", authCode));
                        params.add(new BasicNameValuePair("user_token", token));
                        params.add(new BasicNameValuePair("cp_id", BSGameInfo.getInstance().cpId));
                        params.add(new BasicNameValuePair("game_id", BSGameInfo.getInstance().appId));
                        params.add(new BasicNameValuePair("app_id", BSGameInfo.getInstance().appId));
                        params.add(new BasicNameValuePair("channel_id", BSGameInfo.getInstance().channelId));
                        // Milliseconds since the epoch, sent as decimal text.
                        params.add(new BasicNameValuePair("timestamp", System.currentTimeMillis() + ""));
                        params.add(new BasicNameValuePair("sdk_version", BSGameInfo.getInstance().oneSdkVersion));
                        // Called only after all eight parameters are in the list, and before the
                        // list is encoded into the body.
                        SignUtils.addSign(params);

                        // Parameters are form-encoded as UTF-8.
                        req.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                        // The current activity is passed to HttpManager as context for the call.
                        result = HttpManager.executeForString(CommonUtils.getCurrentActivity(), req);
                        LogUtils.i("QRCodeLogin response url：", loginUrl);
                    } catch (Exception e) {
                        // A failed request is replaced by text naming the path. That text is not
                        // JSON, so onPostExecute reports it as code 2.
                        if (type == 1) {
                            result = "/api/client/qrcode.login/check 请求错误";
                        } else if (type == 2) {
                            result = "/api/client/qrcode.login/confirm 请求错误";
                        }
                        e.printStackTrace();
                    }
                    return result;
                }
            }

            @Override
            public void onPostExecute(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2617, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPostExecute(result);
                LogUtils.i("QRCodeLogin  onPostExecute：", result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("message");
                        callback.onResult(code, msg);

                    } catch (JSONException e) {
                        callback.onResult(2, "json解析异常");
                        e.printStackTrace();
                    }

                } else {
                    // An empty or null reply becomes code 1.
                    callback.onResult(1, "接口请求失败");
                }

            }
        };
        // Runs on AsyncTask's default serial executor, so these requests queue behind other tasks
        // started with execute().
        asyncTask.execute();
    }

    @Override
    public void requestCalendarPermission(Activity activity, String title, final CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{activity, title, callbackListener}, this, changeQuickRedirect, false, 2607, new Class[]{Activity.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        GSCalendarManager.getInstance().requestCalendarPermission(activity, title, new ICallback<Bundle>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2622, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each calendar callback forwards success unchanged and maps a failure's text and
                // code into a ObraTixError, keeping the same code.
                callbackListener.onSuccess(bundle);
            }

            @Override
            public void onFailure(String s, int i) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(i)}, this, changeQuickRedirect, false, 2623, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The failure arguments come as text then code, while ObraTixError takes code
                // then text, so the order is swapped here on purpose.
                callbackListener.onFailed(new ObraTixError(i, s));
            }

            // onComplete is ignored, so only success or failure ever reaches the caller.
            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void requestCalendarPermissionAndAddReminder(Activity activity, String title, String description, long dateBegin, long dateEnd, int remindMinutes, final CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{activity, title, description, new Long(dateBegin), new Long(dateEnd), new Integer(remindMinutes), callbackListener}, this, changeQuickRedirect, false, 2609, new Class[]{Activity.class, String.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        GSCalendarManager.getInstance().requestCalendarPermissionAndAddReminder(activity, title, description, dateBegin, dateEnd, remindMinutes, new ICallback<Bundle>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2628, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                callbackListener.onSuccess(bundle);
            }

            @Override
            public void onFailure(String s, int i) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(i)}, this, changeQuickRedirect, false, 2629, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The arguments are swapped into ObraTixError's code-then-text order, as in
                // requestCalendarPermission.
                callbackListener.onFailed(new ObraTixError(i, s));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void checkCalendarPermission(Activity activity, String title, final CallbackListener callback) {
        if (PatchProxy.proxy(new Object[]{activity, title, callback}, this, changeQuickRedirect, false, 2610, new Class[]{Activity.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        GSCalendarManager.getInstance().checkCalendarPermission(activity, title, new ICallback<Bundle>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2631, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(bundle);
            }

            @Override
            public void onFailure(String s, int i) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(i)}, this, changeQuickRedirect, false, 2632, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The arguments are swapped into ObraTixError's code-then-text order, as in
                // requestCalendarPermission.
                callback.onFailed(new ObraTixError(i, s));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void addCalendarReminder(Activity activity, String title, String description, long dateBegin, long dateEnd, int remindMinutes, final CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{activity, title, description, new Long(dateBegin), new Long(dateEnd), new Integer(remindMinutes), callbackListener}, this, changeQuickRedirect, false, 2608, new Class[]{Activity.class, String.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        GSCalendarManager.getInstance().addCalendarReminder(activity, title, description, dateBegin, dateEnd, remindMinutes, new ICallback<Bundle>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2625, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                callbackListener.onSuccess(bundle);
            }

            @Override
            public void onFailure(String s, int i) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(i)}, this, changeQuickRedirect, false, 2626, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The arguments are swapped into ObraTixError's code-then-text order, as in
                // requestCalendarPermission.
                callbackListener.onFailed(new ObraTixError(i, s));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Initializes LocationBridge with the app id, app key and fixed strings on every call, then
     * asks for the location. The reply always arrives as onSuccess.
     */
    public void getLocationInfo(Activity activity, final CallbackListener callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 2606, new Class[]{Activity.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The "3.6.4" here is the same text that openMiniProgram reports as its SDK version.
        LocationBridge.init(activity, BSGameInfo.getInstance().appId, BSGameInfo.getInstance().appkey, "4", "3.6.4");
        LocationBridge.getLocationInfo(activity, new LocationManagerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLocationCallback(String code, LocationInfo locationInfo) {
                if (PatchProxy.proxy(new Object[]{code, locationInfo}, this, changeQuickRedirect, false, 2621, new Class[]{String.class, LocationInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                // Without location info the Bundle holds only "code", so callers must check the
                // fields for null.
                if (locationInfo != null) {
                    bundle.putString("country", locationInfo.getCountry());
                    bundle.putString("province", locationInfo.getProvince());
                    bundle.putString("city", locationInfo.getCity());
                    bundle.putString("city_geocode", locationInfo.getCity_geocode());
                    bundle.putString("permission_granted", locationInfo.getPermission_granted());
                }
                // Success is reported whatever the code says, so callers must read "code" to tell
                // a usable result from a failed lookup.
                callback.onSuccess(bundle);
            }
        });
    }

    @Override
    public void queryHistoryOrders(Activity activity, int i, int i1, String s, final OrderListCallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i), new Integer(i1), s, callbackListener}, this, changeQuickRedirect, false, 2583, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, String.class, OrderListCallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The helper receives the arguments in the order i, s, i1, which differs from this
        // method's own order. mUser is passed even when no one is logged in.
        ObraTixProxyHelper.queryHistoryOrder(activity, mUser, i, s, i1, new OrderListCallbackListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(List<HistoryOrderModel> historyOrderModels, boolean z, String status) {
                if (PatchProxy.proxy(new Object[]{historyOrderModels, new Byte(z ? (byte) 1 : (byte) 0), status}, this, changeQuickRedirect, false, 2634, new Class[]{List.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callbackListener.onSuccess(historyOrderModels, z, status);
            }

            @Override
            public void onFailed(ObraTixError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2635, new Class[]{ObraTixError.class}, Void.TYPE).isSupported) {
                    return;
                }
                callbackListener.onFailed(error);
            }
        });
    }

    public void closeAccountWithUserInfo(final Activity activity, CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 2593, new Class[]{Activity.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is stored before the dialog is shown, so the fragment can find it through
        // closeAccountListener.
        this.closeAccountListener = listener;
        new CloseAccountDescDialogFragment(this)
                .show(activity.getFragmentManager(), "CloseAccountDescDialogFragment");
    }

    @Deprecated
    public void closeAccountWithUserInfo( final Activity activity) {
        new CloseAccountDescDialogFragment(this)
                .show(activity.getFragmentManager(), "CloseAccountDescDialogFragment");
    }

    @Override
    public void login(Activity activity, int i) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i)}, this, changeQuickRedirect, false, 2578, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The int argument is not used. mAct is set only after login(activity) returns, so
        // anything login(activity) triggers synchronously still sees the previous mAct (null on
        // the first call).
        login(activity);
        mAct = activity;
    }

    public void setContext(Activity activity) {
        // The way to provide mAct without starting a login, needed by getOaid, uid persistence and
        // openMiniProgram.
        mAct = activity;
    }

    @Override
    public void showPrivacyProtocol(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2585, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three protocol pages open the same activity with 1 and differ only in the
        // ProtocolType.
        BSGameProtocolH5Activity.startActivity(context, 1, ProtocolType.PRIVACY_PROTOCOL);
    }

    @Override
    public void showUserProtocol(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2584, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        BSGameProtocolH5Activity.startActivity(context, 1, ProtocolType.USER_PROTOCOL);
    }

    @Override
    public void showUnregisterAccountProtocol(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2586, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        BSGameProtocolH5Activity.startActivity(context, 1, ProtocolType.UNREGISTER_ACCOUNT);
    }

    @Override
    public void openMiniProgram(String miniProgramAppId, String miniProgramPath) {
        if (PatchProxy.proxy(new Object[]{miniProgramAppId, miniProgramPath}, this, changeQuickRedirect, false, 2597, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d("openMiniProgram:");
        // Launches with mAct, which may still be null. The config delegate answers each question
        // when the launcher asks, so resource and game values are read at that time.
        MPLauncher.getInstance().launch(mAct, new MPConfigDelegate() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getSdkVersion() {
                // Fixed version text with no PatchProxy guard, matching the value passed to
                // LocationBridge.init.
                return "3.6.4";
            }

            @Override
            public int getMiniProgramType() {
                // Always type 0.
                return 0;
            }

            @Override
            public String getMiniProgramAppId() {
                return miniProgramAppId;
            }

            @Override
            public String getMiniProgramPath() {
                return miniProgramPath;
            }

            @Override
            public String getConfigRequestPath() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2643, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // The string resource is looked up by name through mAct when the launcher asks.
                String requestpath = mAct.getString(ResourceUtil.getStringId(mAct, "uo_mini_program_config_request_path"));
                LogUtils.d("openMiniProgram requestpath:" + requestpath);
                return requestpath;
            }

            @Override
            public ArrayList<String> getConfigRequestUrl() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2642, new Class[0], ArrayList.class);
                if (proxyResult.isSupported) {
                    return (ArrayList) proxyResult.result;
                }
                // Always a one-element list holding the configured URL.
                ArrayList<String> urlList = new ArrayList<>();
                String requestUrl = mAct.getString(ResourceUtil.getStringId(mAct, "uo_mini_program_config_request_url"));
                LogUtils.d("openMiniProgram requestUrl:" + requestUrl);
                urlList.add(requestUrl);
                return urlList;
            }

            @Override
            public String getCpId() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2645, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // The ids and key are read from BSGameInfo on each call, so they reflect its state
                // at launch time.
                return BSGameInfo.getInstance().cpId;
            }

            @Override
            public String getGameId() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2644, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return BSGameInfo.getInstance().appId;
            }

            @Override
            public String getChannelId() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2646, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return BSGameInfo.getInstance().channelId;
            }

            @Override
            public String getAppKey() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2647, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return BSGameInfo.getInstance().appkey;
            }
        });
    }

    @Override
    public String getTraceId(Context context) {
        return null;
    }

    @Override
    public void onSplashSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onSplashStop(Activity activity) {
    }

    @Override
    public void onSplashStart(Activity activity) {
    }

    @Override
    public void onSplashRestart(Activity activity) {
    }

    @Override
    public void onSplashResume(Activity activity) {
    }

    @Override
    public void onSplashPause(Activity activity) {
    }

    @Override
    public void onSplashNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onSplashDestroy(Activity activity) {
    }

    @Override
    public boolean onSplashCreate(Activity activity, Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void onSplashConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * The activity lifecycle hooks below are empty in this base class.
     */
    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Empty; nothing runs at application creation unless a subclass overrides it.
     */
    @Override
    public void onApplicationCreated(Application app) {
    }

    public void trackEvent(String eventId, String eventGroup, String eventLabel, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{eventId, eventGroup, eventLabel, params}, this, changeQuickRedirect, false, 2598, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Values are turned into text with String.valueOf. For example, {level=3, vip=null}
        // becomes {level="3", vip="null"}, and a null map sends an empty one.
        Map<String, String> finalParams = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> p : params.entrySet()) {
                finalParams.put(p.getKey(), String.valueOf(p.getValue()));
            }
        }
        try {
            // The group goes first and the id second. Any exception from the tracker is printed
            // and swallowed, so the caller never sees it.
            Track.getInstance().reportProductEvent(eventGroup, eventId, finalParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackLogEvent(String eventId, String eventGroup, String eventLabel, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{eventId, eventGroup, eventLabel, params}, this, changeQuickRedirect, false, 2599, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> finalParams = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> p : params.entrySet()) {
                finalParams.put(p.getKey(), String.valueOf(p.getValue()));
            }
        }
        try {
            // Sent as a game log event with an empty third argument and the normal log level.
            // Values are converted to text as in trackEvent.
            Track.getInstance().reportGameLogEvent(eventGroup, eventId, "", LogLevel.normal.getLevel(), finalParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackBIEvent(boolean isRealTime, String gamename, String eventId, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRealTime ? (byte) 1 : (byte) 0), gamename, eventId, map}, this, changeQuickRedirect, false, 2600, new Class[]{Boolean.TYPE, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The map is passed through without conversion or copying, and tracker exceptions are
            // swallowed.
            Track.getInstance().reportBIEvent(isRealTime, gamename, eventId, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openWebContainer(Context context, String url, boolean isLandscape, Map<String, String> extraParams, final WebContainerListener listener) {
        if (PatchProxy.proxy(new Object[]{context, url, new Byte(isLandscape ? (byte) 1 : (byte) 0), extraParams, listener}, this, changeQuickRedirect, false, 2595, new Class[]{Context.class, String.class, Boolean.TYPE, Map.class, WebContainerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            LogUtils.i("openWebContainer", " url：" + url);
            WebContainer.openWebContainer(url, isLandscape, extraParams, new BusinessInfo() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String getUserInfo() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2636, new Class[0], String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                    // Read when asked, not when opened, so a login after opening the page is
                    // visible to it.
                    return BusinessInfoInternal.getUserInfo(mUser, curPlayer);
                }

                @Override
                public String getDeviceInfo() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2638, new Class[0], String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                    return BusinessInfoInternal.getDeviceInfo(context);
                }

                @Override
                public String getGameInfo() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2637, new Class[0], String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                    return BusinessInfoInternal.getGameInfo(context);
                }
            }, new com.calvalio.webcontainer.outer.WebContainerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onWebContainerCloseCallback() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2639, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The caller's listener may be null; the close event is then dropped.
                    if (listener != null) {
                        listener.onWebContainerCloseCallback();
                    }
                }

                @Override
                public void onWebContainerAskOpenThirdApp(String content) {
                    if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 2640, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A request to open another app only shows its content as a toast.
                    if (null != context) {
                        ToastUtil.showToast(context, content);
                    }
                }
            });
        } catch (Exception e) {
            // Failures to open are logged only, and the listener is never told.
            LogUtils.e("openWebContainer err");
            e.printStackTrace();
        }
    }

    @Override
    public void openWebContainer(Context context, String url, boolean isLandscape, Map<String, String> extraParams, boolean isHideBackBar, final CallbackListener callback) {
        if (PatchProxy.proxy(new Object[]{context, url, new Byte(isLandscape ? (byte) 1 : (byte) 0), extraParams, new Byte(isHideBackBar ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 2596, new Class[]{Context.class, String.class, Boolean.TYPE, Map.class, Boolean.TYPE, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        openWebContainer(context, url, isLandscape, extraParams, new WebContainerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onWebContainerCloseCallback() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2641, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(new Bundle());
            }
        });
    }

    /**
     * Creates the server order before a channel payment. A non-cancelable progress dialog shows
     * while doBuildOrder runs in the background. payOnChannelSdk is then called on the main thread
     * only if no error was recorded.
     */
    public abstract static class PayTask extends AsyncTask<Void, Void, Void> {
        protected Activity activity;
        protected OrderModel order;
        protected CallbackListener listener;
        protected ProgressDialog dialog;

        /**
         * Written only in doInBackground and read in onPostExecute; it stays null on success.
         */
        protected ObraTixError error;

        public PayTask(Activity activity, OrderModel order, CallbackListener listener) {
            this.activity = activity;
            this.listener = listener;
            this.order = order;
        }

        @TargetApi(11)
        public void executeCompat() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2664, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Uses the thread pool executor, so this task can run alongside others instead of
            // waiting in the serial queue.
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2661, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The dialog cannot be dismissed by the user, so it stays until onPostExecute
            // dismisses it.
            dialog = new ProgressDialog(activity);
            dialog.setMessage("创建订单...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        public Void doInBackground(Void... param) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 2662, new Class[]{Void[].class}, Void.class);
            if (proxyResult.isSupported) {
                return (Void) proxyResult.result;
            }
            try {
                Map<String, String> params = new HashMap<>();
                params.put("tradeNo", order.cp_out_trade_no);
                // The createOrder event is tracked before the request, tagged with the game's own
                // trade number.
                UOTrackUtil.trackPayEvent("createOrder", params);
                ObraTixProxyApi.doBuildOrder(activity.getApplicationContext(), order);
                // Success is judged only by whether bs_trade_no is non-null after the call. A call
                // that returns normally but leaves it null becomes error -201.
                if (order.bs_trade_no == null) {
                    error = new ObraTixError(-201, "订单创建失败");
                }
            } catch (ObraTixProxyApiException proxy_e) {
                // Only ObraTixProxyApiException is mapped, keeping its mCode and message.
                error = new ObraTixError(proxy_e.mCode, proxy_e.getMessage());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 2663, new Class[]{Void.class}, Void.TYPE).isSupported) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("tradeNo", order.cp_out_trade_no);
            // The dialog is dismissed before either outcome is reported.
            dialog.dismiss();
            if (error != null) {
                // pay_failure
                params.put("code", String.valueOf(error.getErrorCode()));
                params.put("msg", error.getErrorMessage());
                UOTrackUtil.trackPayEvent("createOrderFail", params);
                listener.onFailed(error);
            } else {
                // no pay_failure
                UOTrackUtil.trackPayEvent("createOrderSuccess", params);
                // Runs only after a successful order build, so implementations can rely on
                // order.bs_trade_no being set.
                payOnChannelSdk();
            }
        }

        /**
         * Starts the channel payment on the main thread once the order exists; implementations
         * report the outcome through listener.
         */
        public abstract void payOnChannelSdk();
    }

    public int[] addElement(int[] a, int e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{a, new Integer(e)}, this, changeQuickRedirect, false, 2605, new Class[]{int[].class, Integer.TYPE}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        // Arrays.copyOf returns a new array one longer, so the argument array is left unchanged.
        // For example, [1, 2] with 3 gives [1, 2, 3], and a null array throws
        // NullPointerException.
        a = Arrays.copyOf(a, a.length + 1);
        a[a.length - 1] = e;
        return a;
    }

}

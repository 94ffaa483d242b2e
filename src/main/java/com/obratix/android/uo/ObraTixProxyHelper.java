/*
 * Runs the SDK's server calls through ObraTixProxyApi on background threads and turns their
 * outcomes into callbacks on the listener each caller supplies. Most methods create an anonymous
 * AsyncTask whose doInBackground makes one API call, stores any ObraTixProxyApiException in the
 * task's own error field, and returns a result or null. onPostExecute then runs on the main thread
 * and picks success or failure from that result and field. Most methods and task callbacks first
 * call PatchProxy.proxy with the shared static changeQuickRedirect; when the result reports
 * isSupported, that result is used and the body is skipped. The order methods also send tracking
 * events before and after the request, while the config, activation, report, role and zone helpers
 * never call a listener themselves.
 */
package com.obratix.android.uo;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.api.ObraTixProxyApi;
import com.obratix.android.uo.api.ObraTixProxyApiException;
import com.obratix.android.uo.api.HttpException;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.OrderCallbackListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.model.HistoryModel;
import com.obratix.android.uo.model.HistoryOrderModel;
import com.obratix.android.uo.model.OrderModel;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ToastUtil;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.obratix.android.uo.widget.CloseAccountWaitingDialogFragment;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObraTixProxyHelper {
    /**
     * Static redirect handle passed as the third argument of every PatchProxy.proxy call in this
     * class, including those made from inside the anonymous tasks; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *
     *
     * 获取bs_open_id
     *
     * @param activity
     *            必须的参数 , Activity生命周期的上下文
     * @param listener
     *            必须的参数 , 回调
     * @param user
     *            登录需要的参数，包括access_token, open_id,pay_token,扩展参数,
     */
    public static void doGetBSOpenId(final Activity activity, final UserListener listener, final UserParam user) {
        // Static entry guard: the instance argument is null and the static flag is true. When
        // PatchProxy reports the call as supported, the method returns at once and no task is
        // started, so the listener is not called from here.
        if (PatchProxy.proxy(new Object[]{activity, listener, user}, null, changeQuickRedirect, true, 2695, new Class[]{Activity.class, UserListener.class, UserParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The task's error field is the only channel from the background step to the main-thread
        // step. AsyncTask runs doInBackground before onPostExecute, so the field is always written
        // before it is read.
        new AsyncTask<String, Void, UserParam>() {
            ObraTixProxyApiException error;

            @Override
            public UserParam doInBackground(String... strings) {
                // Inside a task the guard passes the task instance and a false static flag; a
                // supported result is returned as the task result and still reaches onPostExecute
                // as usual.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 2757, new Class[]{String[].class}, UserParam.class);
                if (proxyResult.isSupported) {
                    return (UserParam) proxyResult.result;
                }
                try {
                    // The API call's return value is ignored; the task hands back the same user
                    // object the caller passed in, so anything the call sets on it is what the
                    // listener receives.
                    ObraTixProxyApi.doGetBSOpenId(activity, user);
                } catch (ObraTixProxyApiException e) {
                    error = e;
                    // 账号注销申请中时仍返回用户参数
                    if (error.mCode == ObraTixProxyApiException.CODE_ACCOUNT_CLOSING) {
                        // Returning the user here, with error still set, sends onPostExecute into
                        // its non-null branch, which opens the waiting dialog instead of reporting
                        // a plain failure.
                        return user;
                    }
                    // Any other API error yields null, which onPostExecute reports through
                    // onLoginFailed with that error's code and message.
                    return null;
                }
                return user;
            }

            @Override
            public void onPostExecute(UserParam user) {
                if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 2758, new Class[]{UserParam.class}, Void.TYPE).isSupported) {
                    return;
                }
                // In the body shown, null is returned only after error has been set, so a null
                // user with no error can only come from a supported PatchProxy result; that case
                // gets a default ObraTixError.
                if (user == null) {
                    if (error == null) {
                        listener.onLoginFailed(new ObraTixError());
                    } else {
                        listener.onLoginFailed(new ObraTixError(error.mCode, error.getMessage()));
                    }
                } else {
                    // When isGionee holds, channelToken is read as JSON and replaced by its "h"
                    // member. For example, {"h":"abc"} becomes "abc", and a token with no "h" key
                    // becomes "" because optString returns an empty string for missing keys. Text
                    // that is not a JSON object throws and is replaced by "".
                    if (isGionee()) {
                        try {
                            JSONObject jsonObject = new JSONObject(user.channelToken);
                            user.channelToken = jsonObject.optString("h");
                        } catch (Exception e) {
                            user.channelToken = "";
                        }
                    }

                    // When an error is present, neither onLoginSuccess nor onLoginFailed is called
                    // here. A closed-account code only shows a toast, and a closing-account code
                    // hands the listener and user to the waiting dialog fragment, which then owns
                    // any further callback.
                    if (error != null) {
                        if (error.mCode == ObraTixProxyApiException.CODE_ACCOUNT_HAS_CLOSE) {
                            LogUtils.i("UA::账号已注销------");
                            ToastUtil.showToast(activity, "账号已注销");
                        } else if (error.mCode == ObraTixProxyApiException.CODE_ACCOUNT_CLOSING) {
                            LogUtils.i("UA::账号注销申请中------");
                            CloseAccountWaitingDialogFragment fragment = new CloseAccountWaitingDialogFragment(listener, user);
                            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                            // The fragment is added by tag with no container view.
                            // commitAllowingStateLoss lets the transaction go through even after
                            // the activity has saved its instance state, where commit would throw
                            // IllegalStateException.
                            ft.add(fragment, "CloseAccountWaitingDialogFragment");
                            ft.commitAllowingStateLoss();
                        }
                    } else {
                        // Success is reported only when the background call raised no exception at
                        // all.
                        listener.onLoginSuccess(user);
                    }
                }
            }

        }.execute();
    }


    /**
     *
     *
     * 获取bs_open_id
     *
     * @param activity
     *            必须的参数 , Activity生命周期的上下文
     * @param listener
     *            必须的参数 , 回调
     * @param access_token
     *            必须的参数 , 应用调用access_token时所需的凭证
     * @param open_id
     *            必须的参数 , 用户在指定应用内唯一标识
     * @param pay_token
     *            必须的参数 , 支付Token
     */
    @Deprecated
    public static void doGetBSOpenId(final Activity activity, final UserListener listener, String access_token, String open_id, String pay_token) {
        // Older entry point: the three credentials are passed through execute and rebuilt into a
        // UserParam in the background, after which handling matches the UserParam overload above.
        new AsyncTask<String, Void, UserParam>() {
            ObraTixProxyApiException error;

            @Override
            public UserParam doInBackground(String... strings) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 2710, new Class[]{String[].class}, UserParam.class);
                if (proxyResult.isSupported) {
                    return (UserParam) proxyResult.result;
                }
                // strings[0..2] arrive in the order given to execute at the end of this method:
                // access_token, open_id, then pay_token. The object built here is both the API
                // input and the task result.
                UserParam userParam = new UserParam("", strings[0], strings[1], strings[2]);
                try {
                    ObraTixProxyApi.doGetBSOpenId(activity, userParam);
                } catch (ObraTixProxyApiException e) {
                    error = e;
                    // As in the other overload, a closing-account error still returns the user so
                    // the waiting dialog can be shown; every other error returns null.
                    if (error.mCode == ObraTixProxyApiException.CODE_ACCOUNT_CLOSING) {
                        return userParam;
                    }
                    return null;
                }
                return userParam;
            }

            @Override
            public void onPostExecute(UserParam user) {
                if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 2711, new Class[]{UserParam.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same branching as the UserParam overload: null means failure, an error with a
                // user means a closed or closing account, and no error means login success.
                if (user == null) {
                    if (error == null) {
                        listener.onLoginFailed(new ObraTixError());
                    } else {
                        listener.onLoginFailed(new ObraTixError(error.mCode, error.getMessage()));
                    }
                } else {
                    // Channel token post-processing identical to the other overload, including ""
                    // on a parse failure.
                    if (isGionee()) {
                        try {
                            JSONObject jsonObject = new JSONObject(user.channelToken);
                            user.channelToken = jsonObject.optString("h");
                        } catch (Exception e) {
                            user.channelToken = "";
                        }
                    }

                    // A closed account only gets a toast; a closing account opens the waiting
                    // dialog, which receives the listener.
                    if (error != null) {
                        if (error.mCode == ObraTixProxyApiException.CODE_ACCOUNT_HAS_CLOSE) {
                            LogUtils.i("UA::账号已注销------");
                            ToastUtil.showToast(activity, "账号已注销");
                        } else if (error.mCode == ObraTixProxyApiException.CODE_ACCOUNT_CLOSING) {
                            LogUtils.i("UA::账号注销申请中------");
                            CloseAccountWaitingDialogFragment fragment = new CloseAccountWaitingDialogFragment(listener, user);
                            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                            ft.add(fragment, "CloseAccountWaitingDialogFragment");
                            ft.commitAllowingStateLoss();
                        }
                    } else {
                        listener.onLoginSuccess(user);
                    }
                }
            }

        }.execute(access_token, open_id, pay_token);
    }

    /**
     * Fetches login parameters for a channel and delivers them as a Bundle. The three strings are
     * also passed to execute, but doInBackground reads the captured final parameters, not its
     * strings array.
     */
    public static void doGetSanmsungLoginParam(final Activity activity,
                                               final String channelAppid,
                                               final String channelSdkVersion,
                                               final String packageName,
                                               final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, channelAppid, channelSdkVersion, packageName, listener}, null, changeQuickRedirect, true, 2693, new Class[]{Activity.class, String.class, String.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask<String, Void, String[]>() {
            ObraTixProxyApiException error;

            @Override
            public String[] doInBackground(String... strings) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 2749, new Class[]{String[].class}, String[].class);
                if (proxyResult.isSupported) {
                    return (String[]) proxyResult.result;
                }
                try {
                    // The API's String[] is returned unchanged; an API exception is stored and
                    // null is returned.
                    return ObraTixProxyApi.getSamsungLoginParams(activity, channelAppid, channelSdkVersion, packageName);
                } catch (ObraTixProxyApiException e) {
                    error = e;
                    return null;
                }
            }

            @Override
            public void onPostExecute(String[] params) {
                if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2750, new Class[]{String[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or zero-length array counts as failure. With a stored error its code and
                // message are forwarded; otherwise LOGIN_FAILED is sent with a fixed message.
                if (params == null || params.length == 0) {
                    if (error == null) {
                        listener.onFailed(new ObraTixError(ObraTixError.LOGIN_FAILED, "登录参数获失败"));
                    } else {
                        listener.onFailed(new ObraTixError(error.mCode, error.getMessage()));
                    }
                } else {

                    // The array must hold at least two elements: index 0 is stored under
                    // "login_param" and index 1 under "c_time".
                    Bundle bundle = new Bundle();
                    bundle.putString("login_param", params[0]);
                    bundle.putString("c_time", params[1]);
                    listener.onSuccess(bundle);
                }
            }

        }.execute(channelAppid,
                channelSdkVersion,
                packageName);
    }

    /**
     * 获取SDK热配置
     *
     * @param activity
     */
    public static void getUoSdkHotConfig(final Activity activity) {
        // Fire-and-forget request; there is no listener and onPostExecute is empty, so the caller
        // learns nothing about the outcome.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2688, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask<String, Void, String>() {
            ObraTixProxyApiException error;

            @Override
            public String doInBackground(String... strings) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 2734, new Class[]{String[].class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                try {
                    // Whatever the API call returns is discarded. Every path, including an
                    // ObraTixProxyApiException, IOException or HttpException, ends by returning
                    // null.
                    ObraTixProxyApi.getUoSdkHotConfig(activity);
                    return null;
                } catch (ObraTixProxyApiException e) {
                    error = e;
                } catch (IOException | HttpException e) {
                    return null;
                }
                return null;
            }

            @Override
            public void onPostExecute(String params) {
            }

        }.execute();
    }

    /**
     * 获取SDK配置
     *
     * @param activity
     */
    public static void getUoSdkConfig(final Activity activity) {
        // Same fire-and-forget pattern as getUoSdkHotConfig, for the non-hot configuration
        // request.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2689, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask<String, Void, String>() {
            ObraTixProxyApiException error;

            @Override
            public String doInBackground(String... strings) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 2737, new Class[]{String[].class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }

                try {
                    // As above, the result is discarded and all paths return null; any side
                    // effects belong to ObraTixProxyApi.
                    ObraTixProxyApi.getUoSdkConfig(activity);
                    return null;
                } catch (ObraTixProxyApiException e) {
                    error = e;
                } catch (IOException | HttpException e) {
                    return null;
                }
                return null;
            }

            @Override
            public void onPostExecute(String params) {
                if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2738, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only defers to the AsyncTask default, which does nothing with the value.
                super.onPostExecute(params);
            }

        }.execute();
    }


    /**
     * Sends an activation request in the background with the given params string and reports
     * nothing back to the caller.
     */
    public static void doUoActivate(Context context, String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null, changeQuickRedirect, true, 2687, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask<String, Void, String>() {
            @Override
            public String doInBackground(String... strings) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 2707, new Class[]{String[].class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }

                try {
                    // Any Exception from the API is printed and dropped, so a failed activation
                    // leaves no trace beyond the stack trace.
                    ObraTixProxyApi.doUoActivate(context, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2706, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPostExecute(s);
            }
        }.execute();

    }

    /**
     * Reports one named action. The helper never calls callbackListener itself; it only forwards
     * it to ObraTixProxyApi.doReport.
     */
    public static void doReport(final Context context, final String actionName, final CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{context, actionName, callbackListener}, null, changeQuickRedirect, true, 2696, new Class[]{Context.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask<String, Void, Void>() {
            ObraTixProxyApiException error;

            @Override
            public Void doInBackground(String... strings) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 2761, new Class[]{String[].class}, Void.class);
                if (proxyResult.isSupported) {
                    return (Void) proxyResult.result;
                }
                try {
                    // The action name is appended directly after "report action" with no
                    // separator.
                    LogUtils.v("report action" + actionName);
                    ObraTixProxyApi.doReport(context, actionName, callbackListener);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2762, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPostExecute(v);
            }
        }.execute();
    }

    /**
     * Sends role-creation data in the background with no callback. extData travels through execute
     * and is read back as element 0; user is captured directly.
     */
    public static void doCreateRole(final Activity activity, final UserExtData extData, final User user) {
        if (PatchProxy.proxy(new Object[]{activity, extData, user}, null, changeQuickRedirect, true, 2699, new Class[]{Activity.class, UserExtData.class, User.class}, Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask<UserExtData, Void, Void>() {
            @Override
            public Void doInBackground(UserExtData... userExtData) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userExtData}, this, changeQuickRedirect, false, 2716, new Class[]{UserExtData[].class}, Void.class);
                if (proxyResult.isSupported) {
                    return (Void) proxyResult.result;
                }
                UserExtData userExtData1 = userExtData[0];
                // No try/catch here, so the API call's checked-exception contract is whatever
                // ObraTixProxyApi.doCreteRole declares; the result is always null.
                ObraTixProxyApi.doCreteRole(activity, userExtData1, user);
                return null;
            }

        }.execute(extData);
    }

    /**
     * Same shape as doCreateRole, for zone notification: extData goes through execute, and user
     * and activity are captured.
     */
    public static void doNotifyZone(final Activity activity, final UserExtData extData, final User user) {
        if (PatchProxy.proxy(new Object[]{activity, extData, user}, null, changeQuickRedirect, true, 2698, new Class[]{Activity.class, UserExtData.class, User.class}, Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask<UserExtData, Void, Void>() {

            @Override
            public Void doInBackground(UserExtData... userExtData) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userExtData}, this, changeQuickRedirect, false, 2714, new Class[]{UserExtData[].class}, Void.class);
                if (proxyResult.isSupported) {
                    return (Void) proxyResult.result;
                }
                UserExtData userExtData1 = userExtData[0];
                // The call's outcome is not inspected; the task always returns null and has no
                // onPostExecute.
                ObraTixProxyApi.doNotifyZone(activity, userExtData1, user);
                return null;
            }

        }.execute(extData);
    }


    /**
     * 创建订单.
     */
    public static void doBuildOrder(final Activity activity, final OrderModel order,
                                    final OrderCallbackListener listener) {
        // Guard for the order entry point. When PatchProxy takes over, none of the tracking events
        // below are sent.
        if (PatchProxy.proxy(new Object[]{activity, order, listener}, null, changeQuickRedirect, true, 2692, new Class[]{Activity.class, OrderModel.class, OrderCallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // itemMap is shared by the "createOrder" event and the later result events. onPostExecute
        // adds stackTrace, code and msg to it, so a failure event carries tradeNo plus those keys.
        final Map itemMap = new HashMap();
        itemMap.put("tradeNo", order.cp_out_trade_no);
        UOTrackUtil.trackPayEvent("createOrder", itemMap);

        // A non-empty zone id in GameSdkProxyCommonImp.pay_zoneId overwrites the order's zoneId
        // before anything is reported or sent, so the tracked zone_id and the request use the same
        // value.
        if (!TextUtils.isEmpty(GameSdkProxyCommonImp.pay_zoneId)) {
            order.zoneId = GameSdkProxyCommonImp.pay_zoneId;
        }

        // This pre-request product event records the order as it is about to be sent; the result
        // event is built later from the returned order.
        final Map mapContent = new HashMap();
        mapContent.put("out_trade_no", order.cp_out_trade_no);
        mapContent.put("role", order.role);
        mapContent.put("zone_id", order.zoneId);
        mapContent.put("product_id", order.product_id);
        LogUtils.d("3.3.8::平台下单埋点:" + order.cp_out_trade_no + "|" + order.role + "|" + order.zoneId + "|" + order.product_id);
        UOTrackUtil.reportProductEvent("pay", "pay.create_order.api", mapContent);

        // The order is passed through execute and the same instance comes back on success, so the
        // success path reads fields such as bs_trade_no from the object the API was given.
        new AsyncTask<OrderModel, Void, OrderModel>() {
            ObraTixProxyApiException error;

            @Override
            public OrderModel doInBackground(OrderModel... orders) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orders}, this, changeQuickRedirect, false, 2745, new Class[]{OrderModel[].class}, OrderModel.class);
                if (proxyResult.isSupported) {
                    return (OrderModel) proxyResult.result;
                }
                OrderModel o = orders[0];
                try {
                    ObraTixProxyApi.doBuildOrder(activity, o);
                } catch (ObraTixProxyApiException e) {
                    error = e;
                    // On an API exception null is returned and the exception is kept for
                    // onPostExecute to turn into code and msg.
                    return null;
                }
                return o;
            }

            @Override
            public void onPostExecute(OrderModel content) {
                if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 2746, new Class[]{OrderModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (content == null) {
                    // The stack trace recorded is that of a new Throwable on the main thread at
                    // this point, not the caught exception's trace.
                    itemMap.put("stackTrace", Log.getStackTraceString(new Throwable()));
                    if (error == null) {
                        // Code "-1" marks a failure with no caught exception; the listener then
                        // gets a default ObraTixError.
                        itemMap.put("code", "-1");
                        itemMap.put("msg", "未知错误");
                        UOTrackUtil.trackPayEvent("createOrderFail", itemMap);
                        listener.onFailed(new ObraTixError());
                    } else {
                        // With a caught exception, its numeric code becomes a string, for example
                        // 1001 becomes "1001", and its message is copied as msg before the failure
                        // event and the listener call.
                        itemMap.put("code", String.valueOf(error.mCode));
                        itemMap.put("msg", error.getMessage());
                        UOTrackUtil.trackPayEvent("createOrderFail", itemMap);
                        listener.onFailed(new ObraTixError(error.mCode, error.getMessage()));
                    }

                    final Map mapContent = new HashMap();
                    if (content != null) {
                        mapContent.put("out_trade_no", content.cp_out_trade_no);
                        mapContent.put("bs_trade_no", content.bs_trade_no);
                        mapContent.put("role", content.role);
                        mapContent.put("zone_id", content.zoneId);
                        mapContent.put("product_id", content.product_id);
                        itemMap.put("code", "0");
                        if (error == null) {
                            itemMap.put("msg", "未知错误");
                        } else {
                            itemMap.put("msg", error.mCode + "|" + error.getMessage());
                        }
                        LogUtils.d("3.3.8::平台下单失败结果:" + content.cp_out_trade_no + "|" + content.bs_trade_no + "|" + content.role + "|" + content.zoneId + "|" + content.product_id);
                    }
                    // A create_order_result product event is reported on the failure path as well,
                    // after the listener has been told.
                    UOTrackUtil.reportProductEvent("pay", "pay.create_order_result.api", mapContent);
                } else {
                    // On success the listener is called first; then a result event is reported
                    // with result "1" and the fields of the returned order.
                    UOTrackUtil.trackPayEvent("createOrderSuccess", itemMap);
                    listener.onSuccess(content);

                    final Map mapContent = new HashMap();
                    mapContent.put("out_trade_no", content.cp_out_trade_no);
                    mapContent.put("bs_trade_no", content.bs_trade_no);
                    mapContent.put("role", content.role);
                    mapContent.put("zone_id", content.zoneId);
                    mapContent.put("product_id", content.product_id);
                    mapContent.put("result", "1");
                    mapContent.put("message", "平台下单成功");
                    LogUtils.d("3.3.8::平台下单成功结果:" + content.cp_out_trade_no + "|" + content.bs_trade_no + "|" + content.role + "|" + content.zoneId + "|" + content.product_id);
                    UOTrackUtil.reportProductEvent("pay", "pay.create_order_result.api", mapContent);
                }
            }

        }.execute(order);
    }

    /**
     * 创建腾讯渠道订单.
     */
    public static void doBuildTencentOrder(final Activity activity, final OrderModel order, final String openid,
                                    final String openKey, final String payToken, final String pf, final String pfKey, final String tencentLoginType,
                                    final OrderCallbackListener listener) {
        // Tencent-channel variant of doBuildOrder. It applies the same zone override and
        // pre-request events and passes the Tencent credentials to the API, but on completion
        // sends only trackPayEvent results, with no create_order_result product event.
        if (PatchProxy.proxy(new Object[]{activity, order, openid, openKey, payToken, pf, pfKey, tencentLoginType, listener}, null, changeQuickRedirect, true, 2694, new Class[]{Activity.class, OrderModel.class, String.class, String.class, String.class, String.class, String.class, String.class, OrderCallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // As in doBuildOrder, itemMap is reused and extended by the failure branch in
        // onPostExecute.
        final Map itemMap = new HashMap();
        itemMap.put("tradeNo", order.cp_out_trade_no);
        UOTrackUtil.trackPayEvent("createOrder", itemMap);

        if (!TextUtils.isEmpty(GameSdkProxyCommonImp.pay_zoneId)) {
            order.zoneId = GameSdkProxyCommonImp.pay_zoneId;
        }

        final Map mapContent = new HashMap();
        mapContent.put("out_trade_no", order.cp_out_trade_no);
        mapContent.put("role", order.role);
        mapContent.put("zone_id", order.zoneId);
        mapContent.put("product_id", order.product_id);
        LogUtils.d("3.3.8::平台下单埋点:" + order.cp_out_trade_no + "|" + order.role + "|" + order.zoneId + "|" + order.product_id);
        UOTrackUtil.reportProductEvent("pay", "pay.create_order.api", mapContent);

        new AsyncTask<OrderModel, Void, OrderModel>() {
            ObraTixProxyApiException error;

            @Override
            public OrderModel doInBackground(OrderModel... orders) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orders}, this, changeQuickRedirect, false, 2753, new Class[]{OrderModel[].class}, OrderModel.class);
                if (proxyResult.isSupported) {
                    return (OrderModel) proxyResult.result;
                }

                OrderModel o = orders[0];
                try {
                    // The credential strings are captured finals; the order itself comes through
                    // execute as element 0.
                    ObraTixProxyApi.doBuildTencentOrder(activity, o, openid, openKey, payToken, pf, pfKey, tencentLoginType);
                } catch (ObraTixProxyApiException e) {
                    error = e;
                    return null;
                }
                return o;
            }

            @Override
            public void onPostExecute(OrderModel content) {
                if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 2754, new Class[]{OrderModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (content == null) {
                    // The stack trace is taken on the main thread, not from the caught exception.
                    itemMap.put("stackTrace", Log.getStackTraceString(new Throwable()));
                    if (error == null) {
                        itemMap.put("code", "-1");
                        itemMap.put("msg", "未知错误");
                        UOTrackUtil.trackPayEvent("createOrderFail", itemMap);
                        listener.onFailed(new ObraTixError());
                    } else {
                        itemMap.put("code", String.valueOf(error.mCode));
                        itemMap.put("msg", error.getMessage());
                        UOTrackUtil.trackPayEvent("createOrderFail", itemMap);
                        listener.onFailed(new ObraTixError(error.mCode, error.getMessage()));
                    }
                } else {
                    // The success event reuses itemMap, which at this point still holds only
                    // tradeNo.
                    UOTrackUtil.trackPayEvent("createOrderSuccess", itemMap);
                    listener.onSuccess(content);
                }
            }

        }.execute(order);
    }

    /**
     * Sends cashier data for an order in the background and reports success whenever no
     * ObraTixProxyApiException was caught.
     */
    public static void huaweiCashier(final Context context,
                                     final String biliOrderNo,
                                     final String channelOrderNo,
                                     final String sign,
                                     final String signContent,
                                     final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{context, biliOrderNo, channelOrderNo, sign, signContent, listener}, null, changeQuickRedirect, true, 2700, new Class[]{Context.class, String.class, String.class, String.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask<String, Void, String>() {
            ObraTixProxyApiException error;

            @Override
            public String doInBackground(String... strings) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 2718, new Class[]{String[].class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // execute is called with no arguments, so strings is an empty array here and this
                // check does not stop the call.
                if (strings == null) {
                    return null;
                }
                try {
                    ObraTixProxyApi.huaweiCashier(context, biliOrderNo, channelOrderNo, sign, signContent);
                } catch (ObraTixProxyApiException e) {
                    error = e;
                }
                return null;
            }

            @Override
            public void onPostExecute(String params) {
                if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2719, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (error == null) {
                    // Success carries no data: the listener receives a null Bundle.
                    listener.onSuccess(null);
                } else {
                    listener.onFailed(new ObraTixError(error.mCode, error.getMessage()));
                }
            }

        }.execute();
    }

    /**
     * Starts account unregistration and returns the API's string result to the listener under the
     * "ret" key.
     */
    public static void initUnregisterAccount(final Activity activity,
                                             final CallbackListener listener,
                                             final String userToken) {
        if (PatchProxy.proxy(new Object[]{activity, listener, userToken}, null, changeQuickRedirect, true, 2701, new Class[]{Activity.class, CallbackListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask<String, Void, String>() {
            ObraTixProxyApiException error;

            @Override
            public String doInBackground(String... strings) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 2722, new Class[]{String[].class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                try {
                    // The API's string is returned as is; on an ObraTixProxyApiException the error
                    // is stored and an empty string is returned.
                    return ObraTixProxyApi.initUnregisterAccount(activity, userToken);
                } catch (ObraTixProxyApiException e) {
                    error = e;
                    return "";
                }
            }

            @Override
            public void onPostExecute(String fid) {
                if (PatchProxy.proxy(new Object[]{fid}, this, changeQuickRedirect, false, 2723, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The caught error's code and message are not passed on; failures always use the
                // default ObraTixError.
                if (fid == null) {
                    listener.onFailed(new ObraTixError());
                } else {
                    // The Bundle holds the single key "ret" with the returned string as its value.
                    Bundle bundle = new Bundle();
                    bundle.putString("ret", fid);
                    listener.onSuccess(bundle);
                }
            }

        }.execute();
    }

    /**
     * Applies for account unregistration; the Bundle from the API is handed to the listener
     * unchanged.
     */
    public static void applyUnregisterAccount(final Activity activity,
                                              final String userToken,
                                              final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, userToken, listener}, null, changeQuickRedirect, true, 2702, new Class[]{Activity.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask<String, Void, Bundle>() {
            ObraTixProxyApiException error;

            @Override
            public Bundle doInBackground(String... strings) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 2726, new Class[]{String[].class}, Bundle.class);
                if (proxyResult.isSupported) {
                    return (Bundle) proxyResult.result;
                }
                try {
                    return ObraTixProxyApi.applyUnregisterAccount(activity, userToken);
                } catch (ObraTixProxyApiException e) {
                    error = e;
                    // Only the null return reaches onPostExecute; the stored error's code and
                    // message are not forwarded.
                    return null;
                }
            }

            @Override
            public void onPostExecute(Bundle fid) {
                if (PatchProxy.proxy(new Object[]{fid}, this, changeQuickRedirect, false, 2727, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null Bundle gives a default ObraTixError; any non-null Bundle, even an empty
                // one, counts as success.
                if (fid == null) {
                    listener.onFailed(new ObraTixError());
                } else {
                    listener.onSuccess(fid);
                }
            }

        }.execute();
    }

    /**
     * Cancels a pending unregistration. The API's Boolean decides the outcome, and an exception
     * maps to false.
     */
    public static void cancelUnregisterAccount(final Activity activity,
                                               final String userToken,
                                               final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, userToken, listener}, null, changeQuickRedirect, true, 2703, new Class[]{Activity.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask<String, Void, Boolean>() {
            ObraTixProxyApiException error;

            @Override
            public Boolean doInBackground(String... strings) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 2730, new Class[]{String[].class}, Boolean.class);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                try {
                    return ObraTixProxyApi.cancelApplyUnregisterAccount(activity, userToken);
                } catch (ObraTixProxyApiException e) {
                    error = e;
                    // An API exception returns false, so it is reported the same way as a plain
                    // false from the server call.
                    return false;
                }
            }

            @Override
            public void onPostExecute(Boolean fid) {
                if (PatchProxy.proxy(new Object[]{fid}, this, changeQuickRedirect, false, 2731, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Comparing the Boolean with true unboxes it; true yields an empty Bundle and
                // false yields a default ObraTixError.
                if (fid == true) {
                    listener.onSuccess(new Bundle());
                } else {
                    listener.onFailed(new ObraTixError());
                }
            }

        }.execute();
    }

    /**
     * Tells whether the current channel id equals "27". Its only use here is deciding whether
     * channelToken gets JSON post-processing after the login lookup.
     */
    private static boolean isGionee() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2697, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // TextUtils.equals returns false when exactly one side is null, so a missing channelId
        // gives false.
        return TextUtils.equals(BSGameInfo.getInstance().channelId, "27");
    }

    /**
     * Turns the purchase-history JSON into HistoryOrderModel objects and calls the listener
     * directly. It is called from onPostExecute, so the callbacks run on the main thread.
     */
    private static void parseHistoryOrder(String orders, OrderListCallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{orders, listener}, null, changeQuickRedirect, true, 2691, new Class[]{String.class, OrderListCallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(orders);
            // getString and getBoolean throw JSONException when a key is missing or has the wrong
            // type, which lands in the catch below and yields code -99.
            String nextPageToken = jsonObject.getString("page_token");
            boolean hasNextPage = jsonObject.getBoolean("has_next_page");
            // purchase_histories is read as text and parsed again; getString on an array value
            // returns its JSON text. For example,
            // {"page_token":"p2","has_next_page":true,"purchase_histories":[{"product_id":"a","order_no":"1","quantity":2,"purchase_date":"d"}]}
            // gives one model, hasNextPage true and token "p2".
            String jsonArray = jsonObject.getString("purchase_histories");
            JSONArray array = new JSONArray(jsonArray);
            List<HistoryOrderModel> models = new ArrayList<>();
            // An empty array skips the loop and still reports success with an empty list.
            if (array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    HistoryOrderModel m = new HistoryOrderModel();
                    m.product_id = obj.getString("product_id");
                    m.order_no = obj.getString("order_no");
                    // quantity must be numeric, or a numeric string that getInt can convert;
                    // anything else throws and the whole page fails.
                    m.quantity = obj.getInt("quantity");
                    m.purchase_date = obj.getString("purchase_date");
                    models.add(m);
                }
            }
            listener.onSuccess(models, hasNextPage, nextPageToken);
        } catch (JSONException e) {
            e.printStackTrace();
            // Every parse problem becomes a single failure with code -99 and the JSON exception's
            // message; no partial list is delivered.
            listener.onFailed(new ObraTixError(-99, e.getMessage()));
        }
    }

    /**
     * Queries one page of purchase history for a user. The paging inputs go into a HistoryModel,
     * which the API fills in, and the result is either delivered empty or parsed by
     * parseHistoryOrder.
     */
    public static void queryHistoryOrder(final Context context,
                                         final User user,
                                         final int queryPeriod,
                                         final String nextPageToken,
                                         final int maxPesults,
                                         final OrderListCallbackListener listener) {
        // The int arguments are boxed with new Integer so they fit the Object[] passed to
        // PatchProxy, while the Class[] lists them as Integer.TYPE.
        if (PatchProxy.proxy(new Object[]{context, user, new Integer(queryPeriod), nextPageToken, new Integer(maxPesults), listener}, null, changeQuickRedirect, true, 2690, new Class[]{Context.class, User.class, Integer.TYPE, String.class, Integer.TYPE, OrderListCallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask<HistoryModel, Void, HistoryModel>() {

            ObraTixProxyApiException error;

            @Override
            public com.obratix.android.uo.model.HistoryModel doInBackground(com.obratix.android.uo.model.HistoryModel... s) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2741, new Class[]{HistoryModel[].class}, com.obratix.android.uo.model.HistoryModel.class);
                if (proxyResult.isSupported) {
                    return (com.obratix.android.uo.model.HistoryModel) proxyResult.result;
                }
                // The request model is built inside the background step from captured values;
                // nothing is passed through execute.
                HistoryModel history = new HistoryModel();
                history.maxPesults = maxPesults;
                history.nextPageToken = nextPageToken;
                history.queryPeriod = queryPeriod;
                try {
                    ObraTixProxyApi.queryHistoryOrder(context, user, history);
                } catch (ObraTixProxyApiException e) {
                    // Only an ObraTixProxyApiException sets error and returns null; that is the
                    // only case reported as failure.
                    error = e;
                    return null;
                } catch (IOException e) {
                    // IOException and HttpException are printed and the history object is still
                    // returned with error unset, so onPostExecute takes the success path with
                    // whatever purchaseHistories holds.
                    e.printStackTrace();
                } catch (HttpException e) {
                    e.printStackTrace();
                }
                return history;
            }

            @Override
            public void onPostExecute(com.obratix.android.uo.model.HistoryModel historyModel) {
                if (PatchProxy.proxy(new Object[]{historyModel}, this, changeQuickRedirect, false, 2742, new Class[]{HistoryModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The error check comes first, so historyModel is dereferenced below only when no
                // API error was stored.
                if (error != null) {
                    listener.onFailed(new ObraTixError(error.mCode, error.getMessage()));
                } else {
                    // An empty or null purchaseHistories means an empty page: an empty list, no
                    // next page, and an empty page token.
                    if (TextUtils.isEmpty(historyModel.purchaseHistories)) {
                        listener.onSuccess(new ArrayList<HistoryOrderModel>(), false, "");
                    } else {
                        parseHistoryOrder(historyModel.purchaseHistories, listener);
                    }
                }
            }

        }.execute();
    }
}

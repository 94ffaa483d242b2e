/*
 * Declares the operations a game SDK implementation provides: initialization, login and user
 * switching, payment, exit and teardown, user data submission, web container messaging, calendar
 * reminders, protocol pages, order history and user messages. It extends
 * ActivityLifecycleCallback, so an implementation also receives activity lifecycle events. Most
 * operations report results through listener parameters. Only isLogin, getUdid, getTraceId and
 * channelid return a value directly.
 */
package com.obratix.android.uo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.MessageCallback;
import com.obratix.android.uo.callback.OaidListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.callback.WebContainerListener;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.UserExtData;

import java.util.Map;

public interface IGameSdk extends ActivityLifecycleCallback {
    void init(Activity activity,final CallbackListener listener);
    void login(Activity activity);

    /**
     * Overload of login that also takes an int type; the shown code does not define what the type
     * values mean.
     */
    void login(Activity activity, int type);

    void swichUser(Activity activity);

    /**
     * set user listener
     *
     * @param userListener
     */
    void setUserListener(final UserListener userListener);

    void exit(Activity activity, ExiterListener listener);
    void destroy(Activity activity);

    /**
     * Both pay overloads declare IllegalStateException, which is unchecked, so callers are not
     * forced to catch it.
     */
    void pay(Activity activity, OrderInfo paramCPOrderInfo, CallbackListener callbackListener) throws IllegalStateException;

    /**
     * Flat form of pay that takes each order field separately. PayRunnable calls this overload
     * with its stored fields and a wrapping listener.
     */
    void pay(Activity activity, int moneyAmount, String productName, int productCount, String tradeNo,String subject, String extInfo, CallbackListener callbackListener) throws IllegalStateException;

    /**
     * 用户数据提交
     * @param activity
     * @param userExtData
     */
    void setUserExtData(Activity activity, UserExtData userExtData);

    boolean isLogin(Activity activity);

    void logout(Activity activity);

    /**
     * This method and onApplicationCreated take application-level objects rather than an Activity.
     * This sets them apart from the activity-based calls in this interface.
     */
    void attachBaseContext(Context base);
    void onApplicationCreated(Application application);

    String getUdid(Context context);

    /**
     * The OAID is delivered through the listener, unlike getUdid, which returns its identifier
     * directly.
     */
    void getOaid(OaidListener oaidListener);

    /**
     * The two openWebContainer overloads differ in how they report back. This one uses a
     * WebContainerListener; the next one uses a CallbackListener and adds a refreshOnShow flag.
     */
    void openWebContainer(Context context, String url, boolean isShowCloseButton, Map<String, String> param, WebContainerListener listener);
    void openWebContainer(Context context,String url, boolean isShowWindow,Map<String, String> param,boolean refreshOnShow,CallbackListener callbackListener);

    /**
     * 监听来自WebContainer页面传递的消息
     * @param messageCallback
     */
    void listenMessageFromWebContainer(MessageCallback messageCallback);

    /**
     * 发送一条消息到WebContainer容器
     * @param message
     */
    void sendMessageToWebContainer(String message);

    void realNameRegister(Activity activity, CallbackListener callback);

    /**
     * 防沉迷查询接口
     *
     * @param activity
     */
    void antiAddictionQuery(Activity activity, CallbackListener callbackListener);

    /**
     * Takes only an order id, unlike the pay overloads, which carry the full order details.
     */
    void singleGamePay(Activity activity, String orderId, CallbackListener callbackListener);

    /**
     * 扫码登录
     * @param listener
     */
    void scanLoginQRCode(CallbackListener listener);

    String getTraceId(Context context);

    void openMiniProgram(String appId, String url);

    int channelid();

    /**
     * 检查是否有日历权限
     * @param activity
     * @param callbackListener
     */
    void checkCalendarPermission(Activity activity, String serverId, CallbackListener callbackListener);

    /**
     * 请求日历权限
     * @param activity
     * @param callbackListener
     */
    void requestCalendarPermission(Activity activity, String serverId, CallbackListener callbackListener);

    /**
     * 添加提醒日历
     * @param activity
     * @param startMills 活动开始时间的毫秒值
     * @param endMills 活动结束时间的毫秒值
     * @param remindTime 活动提前提醒的时间
     * @param callbackListener
     */
    void addCalendarReminder(Activity activity, String title, String description, long startMills, long endMills, int remindTime, CallbackListener callbackListener);

    /**
     * 请求权限并添加提醒
     * @param activity 窗体引用
     * @param startMills 活动开始的毫秒值
     * @param endMills 活动结束的毫秒值
     * @param remindTime 活动提前提醒的时间
     * @param callbackListener 添加结果回调
     */
    void requestCalendarPermissionAndAddReminder(Activity activity, String title, String description, long startMills, long endMills, int remindTime, CallbackListener callbackListener);
    /**
     * 显示用户协议
     */
    public void showUserProtocol(Context context);

    /**
     * 显示隐私协议
     * @param context
     */
    public void showPrivacyProtocol(Context context);

    /**
     * 显示注销协议
     * @param context
     */
    public void showUnregisterAccountProtocol(Context context);

    /**
     * 查询历史订单
     * @param activity
     */
    void queryHistoryOrders(Activity activity, int pageIndex, int pageSize, String startTime, OrderListCallbackListener callbackListener);

    /**
     * Needs no Activity or Context; the result arrives only through the listener.
     */
    void fetchUserMessages(CallbackListener callbackListener);
}

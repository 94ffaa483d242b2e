/*
 * Shared constants for the SDK: dialog tags, metadata key names, analytics event names, lifecycle
 * callback names and service hosts. Beyond the constants it holds mutable static state, chiefly
 * two ordered host lists built from arrays at class initialization through stringsToArray.
 * setHttpList reorders httpList at runtime under lock, moving hosts to the front while keeping the
 * list free of repeats. Several plain static Strings and a boolean can also be reassigned by any
 * caller.
 */
package com.obratix.android.uo;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.LinkedList;

public class Constants {
    /**
     * Static and null unless assigned; handed to PatchProxy by the two methods here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String CLOSE_ACCOUNT_CONFIRM_DIALOG = "CloseAccounConfirmDialogFragment";
    public static final String CLOSE_ACCOUNT_ENDING_DIALOG = "CloseAccountEndingDialogFragment";
    public static final String CLOSE_ACCOUNT_RECORD_DIALOG = "CloseAccountRecordDialogFragment";
    public static final String CLOSE_ACCOUNT_WAITING_DIALOG = "CloseAccountWaitingDialogFragment";
    public static final String SDK_VER = "3.6.4";                //SDK版本
    /**
     * Not final, unlike SDK_VER, so it can be reassigned at runtime.
     */
    public static String CHANNEL_SDK_TYPE = "0";
    public static final String TRADE_NO = "out_trade_no";           //交易单号
    public static final String BS_TRADE_NO = "bs_out_trade_no";     //bs交易单号
    public static final String RESULT_KEY = "result";       //返回的结果

    /**
     * Push action codes 1 to 3.
     */
    public static final int PUSH_ACTION_LOGIN = 0x01;   //登录
    public static final int PUSH_ACTION_LOGOUT = 0x02;  //注销
    public static final int PUSH_ACTION_APPONLINE = 0x03;  //APP在线

    public static final String USER_ACCOUNT_UID = "user_account_uid";


    public static final String META_KEY_APPID = "BILIGAME_APPID";
    public static final String META_KEY_APPKEY = "BILIGAME_APPKEY";
    public static final String META_KEY_LICENSE = "BILIGAME_LICENSE";
    /**
     * The only metadata key here without a prefix and without a ONE_ counterpart.
     */
    public static final String META_FIX_LABEL = "FIX_LABEL";
    public static final String META_KEY_CPID = "BILIGAME_CPID";
    public static final String META_KEY_CHANNELID = "BILIGAME_CHANNELID";
    public static final String META_KEY_SERVERID = "BILIGAME_SERVERID";
    public static final String META_KEY_SERVERNAME = "BILIGAME_SERVERNAME";


    public static final String META_KEY_CHANNEL_CPID = "BILIGAME_CHANNEL_CPID";
    public static final String META_KEY_CHANNEL_APPID = "BILIGAME_CHANNEL_APPID";
    public static final String META_KEY_CHANNEL_APPKEY = "BILIGAME_CHANNEL_APPKEY";
    public static final String META_KEY_CHANNEL_APPSECRET = "BILIGAME_CHANNEL_APPSECRET";
    public static final String META_KEY_CHANNEL_SERVERID = "BILIGAME_CHANNEL_SERVERID";
    public static final String META_KEY_CHANNEL_VERSION = "BILIGAME_CHANNEL_SDK_VERSION";

    public static final String META_KEY_CHANNEL_PAYMENT_RATIO = "BILIGAME_CHANNEL_PAYMENT_RATIO";

    public static final String META_ONE_SDK_VERSION = "ONE_SDK_VERSION";

    /**
     * Each ONE_ key pairs with a prefixed key of the same suffix above, including ORIENTATION
     * further down.
     */
    public static final String META_KEY_APPID_ONE = "ONE_APPID";
    public static final String META_KEY_APPKEY_ONE = "ONE_APPKEY";
    public static final String META_KEY_ORIENTATION_ONE = "ONE_ORIENTATION";
    public static final String META_KEY_LICENSE_ONE = "ONE_LICENSE";
    public static final String META_KEY_CPID_ONE = "ONE_CPID";
    public static final String META_KEY_CHANNELID_ONE = "ONE_CHANNELID";
    public static final String META_KEY_SERVERID_ONE = "ONE_SERVERID";
    public static final String META_KEY_SERVERNAME_ONE = "ONE_SERVERNAME";

    public static final String META_KEY_CHANNEL_CPID_ONE = "ONE_CHANNEL_CPID";
    public static final String META_KEY_CHANNEL_APPID_ONE = "ONE_CHANNEL_APPID";
    public static final String META_KEY_CHANNEL_APPKEY_ONE = "ONE_CHANNEL_APPKEY";
    public static final String META_KEY_CHANNEL_APPSECRET_ONE = "ONE_CHANNEL_APPSECRET";
    public static final String META_KEY_CHANNEL_SERVERID_ONE = "ONE_CHANNEL_SERVERID";
    public static final String META_KEY_CHANNEL_VERSION_ONE = "ONE_CHANNEL_SDK_VERSION";
    public static final String META_KEY_CHANNEL_PAYMENT_RATIO_ONE = "ONE_CHANNEL_PAYMENT_RATIO";

    public static final String META_KEY_ORIENTATION = "BILIGAME_ORIENTATION";

    public static final String BILIBILI_HTTP_UA_GAMESDK = "Mozilla/5.0 UO-SDK-Client";

    public static final String BILIBILI_UO_GAMESDK_API_URL = "http://10.23.84.53:8080";
    public static final String BILIBILI_UO_GAMESDK_API_URL_1 = "https://uosdk.gamesdk.example";
    public static final String BILIBILI_UO_GAMESDK_API_URL_2 = "https://l1-uosdk-api.gamesdk.example";
    /**
     * Array order sets the default priority of httpList: the first host comes first.
     */
    public static final String[] BILIBILI_UO_GAMESDK_API_URLS = {BILIBILI_UO_GAMESDK_API_URL_1, BILIBILI_UO_GAMESDK_API_URL_2};
    /**
     * A new LinkedList is built at class load, so setHttpList can move entries without touching
     * the array.
     */
    public static LinkedList<String> httpList = stringsToArray(BILIBILI_UO_GAMESDK_API_URLS);
    public static final String BILIBILI_STATIC_GAMESDK_URL = "https://static.gamesdk.example";//静态资源

    public static String DEFAULT_RELATIVE_APPS = "[\"tv.danmaku.bili\",\"com.bilibili.qing\",\"com.bilibili.comic\"]";//注册渠道没有相关游戏的默认appkey列表（json字符串）
    public static String GAME_INFO_URL = "http://game-infoc.gamesdk.example";//游戏信息上报路径


    public static String DEVICE_UPDATE_HOST1 = "http://line1-sdk-app-api.gamesdk.example";
    private static String DEVICE_UPDATE_HOST2 = "http://line3-sdk-app-api.gamesdk.example";
    private static String DEVICE_UPDATE__URLS[] = {DEVICE_UPDATE_HOST1, DEVICE_UPDATE_HOST2};
    /**
     * Built the same way as httpList but never reordered by setHttpList.
     */
    public static LinkedList<String> deviceUpdateList = stringsToArray(DEVICE_UPDATE__URLS);

    public static final String BILI_HTTP_UA_BILIDROID = "Mozilla/5.0 BiliAuth/0.0.1";


    public static final String ANITADDICTION_STATUS = "status";


    public static final String PRIVACY_VERSION = "privacy_version";
    public static final String IS_NEW_USER = "is_new_user";

    public static final String FEATURE_FLAGS_HOST = "https://api.gamesdk.example/";
    /**
     * Meant to follow FEATURE_FLAGS_HOST: the host ends with a slash and this path does not start
     * with one, so plain concatenation gives exactly one separator.
     */
    public static final String FEATURE_FLAGS_PATHS = "sdk-hot-deploy/featureFlag/client/config";


    //是否支持第三方商品查询
    public static boolean obtainOwnedPurchases = true;

    public static final String PAGE_NAME_INIT = "init";
    /**
     * Event names begin with their page name, e.g. page "login" and "login.start.api"; the kickout
     * events below use underscore names without that prefix.
     */
    public static final String EVENT_INIT_START = "init.start.api";
    public static final String EVENT_INIT_FINISH = "init.finish.api";
    public static final String EVENT_INIT_ACTIVATE = "init.activate.api";

    public static final String PAGE_NAME_LOGIN = "login";
    public static final String EVENT_LOGIN_START = "login.start.api";
    public static final String EVENT_LOGIN_FINISH = "login.finish.api";

    public static final String PAGE_NAME_QRCODE = "qrcode";
    public static final String EVENT_QRCODE_CIICK = "qrcode.click";
    public static final String EVENT_QRCODE_API = "qrcode.api";

    public static final String PAGE_NAME_AGREEMENT = "agreement";
    public static final String EVENT_AGREEMENT_START = "agreement.start.api";
    public static final String EVENT_AGREEMENT_PAGE_LOAD = "agreement.page_load.api";
    public static final String EVENT_AGREEMENT_CONFIG = "agreement.config.api";
    public static final String EVENT_AGREEMENT_PAGE_VIEW = "agreement.page.view";
    public static final String EVENT_AGREEMENT_IGNORE_VIEW = "agreement.ignore.view";
    public static final String EVENT_AGREEMENT_AGREE_CLICK = "agreement.agree.click";
    public static final String EVENT_AGREEMENT_REFUSE_CLICK = "agreement.refuse.click";
    public static final String EVENT_AGREEMENT_ERROR_PAGE_VIEW = "agreement.error_page.view";
    public static final String EVENT_AGREEMENT_PROTOCOL_CLICK = "agreement.protocol.click";
    public static final String EVENT_AGREEMENT_REFRESH_CLICK = "agreement.refresh.click";

    public static final String PAGE_NAME_PAY = "pay";
    public static final String EVENT_PAY_START = "pay.start.api";
    public static final String EVENT_PAY_CREATE_ORDER = "pay.create_order.api";
    public static final String EVENT_PAY_ORDER_RESULT = "pay.create_order_result.api";
    public static final String EVENT_PAY_PAY_RESULT = "pay.pay_result.api";

    public static final String PAGE_NAME_KICKOUT = "kickout";
    public static final String EVENT_TRIGGER_KICKOUT = "trigger_kickout";
    public static final String EVENT_KICKOUT_JSON_ERROR = "kickout_json_error";
    public static final String EVENT_KICKOUT_RELOGIN = "kickout_relogin";

    public static final String PAGE_NAME_QRCODEAUTH = "qrcodeauth";
    public static final String PAGE_NAME_QRCODEAUTH_VIEW = "qrcodeauth.view";
    public static final String PAGE_NAME_QRCODEAUTH_CLICK = "qrcodeauth.click";

    public static final String HAS_AGREE_PROTOCOL = "has_agree_protocol";

    public static final String PROTOCOL_SWITCH_ACCOUNT = "protocol_switch_account";
    public static final String TENCENT_CALLBACK_USAGE = "yybSplashCallback";
    /**
     * Empty by default and reassignable.
     */
    public static String TENCENT_CONFIG_YSDK = "";
    public static String TENCENT_ANTIADDICT_CONTENT_BEFORE18 = "【健康系统】非常遗憾，由于您的账号实名信息未满18周岁，根据《非匿名指令》分级要求，将无法注册游戏。请参考官方公告信息。";

    /**
     * Each callback name is "uo" followed by the lifecycle method name.
     */
    public static final String UO_LIFECYCLE_CALLBACK_ONCREATE = "uoOnCreate";
    public static final String UO_LIFECYCLE_CALLBACK_ONSTART = "uoOnStart";
    public static final String UO_LIFECYCLE_CALLBACK_ONRESTART = "uoOnRestart";
    public static final String UO_LIFECYCLE_CALLBACK_ONNEWINTENT = "uoOnNewIntent";
    public static final String UO_LIFECYCLE_CALLBACK_ONACTIVITYRESULT = "uoOnActivityResult";
    public static final String UO_LIFECYCLE_CALLBACK_ONRESUME = "uoOnResume";
    public static final String UO_LIFECYCLE_CALLBACK_ONPAUSE = "uoOnPause";
    public static final String UO_LIFECYCLE_CALLBACK_ONSTOP = "uoOnStop";
    public static final String UO_LIFECYCLE_CALLBACK_ONDESTROY = "uoOnDestroy";
    public static final String UO_LIFECYCLE_CALLBACK_ONCONFIGURATIONCHANGED = "uoOnConfigurationChanged";
    public static final String UO_LIFECYCLE_CALLBACK_ONREQUESTPERMISSIONSRESULT = "uoOnRequestPermissionsResult";
    public static final String UO_LIFECYCLE_CALLBACK_ONSAVEINSTANCESTATE = "uoOnSaveInstanceState";

    /**
     * Package-private; inside this class it guards only the changes setHttpList makes to httpList.
     */
    static final Object lock = new Object();

    /**
     * Moves the comma-separated urls in urlslist to the front of httpList
     */
    public static void setHttpList(String urlslist) {
        if (PatchProxy.proxy(new Object[]{urlslist}, null, changeQuickRedirect, true, 2772, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (urlslist != null) {
            // Pieces are not trimmed, so " a" keeps its space; empty pieces are dropped by
            // stringsToArray, e.g. "a,,b" gives [a, b].
            String[] slist = urlslist.split(",");
            LinkedList<String> llist = stringsToArray(slist);

            // An empty input string splits to one empty piece, which yields an empty list, not
            // null, so nothing changes.
            if (llist != null && llist.size() > 0) {
                String hs;
                // Walking backwards while inserting at index 0 puts the given hosts at the front
                // in their given order: with httpList [A, B] and "B,C", C goes first giving [C, A,
                // B], then B moves giving [B, C, A].
                for (int i = llist.size() - 1; i >= 0; i--) {
                    hs = llist.get(i);
                    if (!TextUtils.isEmpty(hs)) {
                        // The lock is taken per host, so each remove-and-insert pair runs as one
                        // step for other holders of lock.
                        synchronized (lock) {
                            // Removing before inserting keeps each host in the list at most once.
                            if (httpList.contains(hs)) {
                                httpList.remove(hs);
                            }
                            httpList.add(0, hs);
                        }
                    }
                }
            }
        }
    }

    /**
     * Str to linkedlist, skipping null and empty entries; null for a null or empty array
     */
    public static LinkedList<String> stringsToArray(String[] slist) {
        // When PatchProxy reports the call as supported, its LinkedList result is returned
        // unchecked.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{slist}, null, changeQuickRedirect, true, 2771, new Class[]{String[].class}, LinkedList.class);
        if (result.isSupported) {
            return (LinkedList) result.result;
        }
        // An array whose entries are all null or empty still returns an empty list, not null, so
        // callers such as setHttpList check both.
        if (slist != null && slist.length > 0) {
            LinkedList<String> res = new LinkedList();
            for (int i = 0; i < slist.length; ++i) {
                String s = slist[i];
                if (s != null && s.length() > 0) {
                    // The original String references are added as they are, with no trimming.
                    res.add(slist[i]);
                }
            }
            return res;
        } else {
            return null;
        }
    }

}

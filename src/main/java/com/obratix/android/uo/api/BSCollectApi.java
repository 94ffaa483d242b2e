/*
 * Builds analytics reports for game events and sends them as GET query strings to a collection
 * server. The constructor fills a shared parameter list with game, device, network and buvid
 * values. Each event method (login, pay, activate and so on) appends its own key-value pairs plus
 * an actionname, then starts a background request. generateUrl turns the list into the query
 * string, skipping empty values, and the server's response is only logged. Every method first asks
 * PatchProxy whether to replace its body, and returns at once when the result is supported.
 */
package com.obratix.android.uo.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.HwIdHelper;
import com.base.commonlib.buvid.PersistEnv;
import com.base.commonlib.buvid.SPUtils;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.api.net.BasicNameValuePair;
import com.obratix.android.uo.api.net.HttpGet;
import com.obratix.android.uo.utils.DeviceInfo;
import com.obratix.android.uo.utils.FileUtils;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.UONetUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class BSCollectApi {
    public static final String ACCOUNT = "account";
    private static final String ACTIONNAME = "actionname";
    private static final String APP_ID = "app_id";
    private static final String CHANNEL_ID = "channel_id";
    private static final String CHINA_MOBILE = "1";
    /**
     * 电信
     */
    private static final String CHINA_TELCOM = "3";
    /**
     * 联通
     */
    private static final String CHINA_UNICOM = "2";
    public static final String CODE = "code";
    /**
     * 服务器 URL
     */
    public static String COLLECT_URL = "https://game-infoc.biligame.com";
    public static final String CUR_BUVID = "cur_buvid";
    private static final String EDGE = "2";
    public static final String GAME_MONEY = "game_money";
    public static final String GAME_ROLE_ID = "game_role_id";
    public static final String GAME_ROLE_NAME = "game_role_name";
    private static final String GPRS = "1";
    private static final String LJCHANNEL_LABEL = "lengjing_channel_label";
    private static final String MERCHANT_ID = "merchant_id";
    public static final String MESSAGE = "message";
    private static final String MODEL = "model";
    private static final String NET = "net";
    public static final String OLD_BUVID = "old_buvid";
    private static final String OPERATORS = "operators";
    private static final String OTHER_NET = "5";
    public static final String OUT_TRADE_NO = "out_trade_no";
    private static final String PF_VER = "pf_ver";
    private static final String PLATFORM = "platform";
    public static final String RES = "res";
    public static final String ROLE = "role";
    public static final String ROLE_ID = "role_id";
    public static final String ROLE_NAME = "role_name";
    private static final String SDK_VER = "sdk_ver";
    private static final String SERVER_ID = "server_id";
    public static final String SERVER_NAME = "server_name";
    public static final String SUBJECT = "subject";
    public static final String TOTAL_FEE = "total_fee";
    private static final String TYPE = "type";
    private static final String UDID = "udid";
    private static final String UID = "uid";
    public static final String USERNAME = "username";
    /**
     * 当前版本号
     */
    private static final String VER = "ver";
    private static final String WIFI = "4";
    /**
     * 3G 上网
     */
    private static final String _3G = "3";
    /**
     * 产品唯一id
     */
    private static String udid;
    private DeviceInfo deviceInfo;
    /**
     * Grows with each event call and is never cleared, so an instance that reports twice sends the
     * earlier event's keys again alongside the new ones.
     */
    private List<BasicNameValuePair> params;

    /**
     * 运营商
     */
    public String operator = OTHER_NET;
    /**
     * 上网类型
     */
    public String net = OTHER_NET;
    /**
     * 手机型号
     */
    public String model = "";
    /**
     * android 版本号
     */
    public String pf_ver = "";
    public Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 收集所有上报共用的参数
     */
    public BSCollectApi(Context context, String serverId, String loginUid) {

        String cpId = BSGameInfo.getInstance().cpId;
        String appId = BSGameInfo.getInstance().appId;
        //渠道id
        String channelId = BSGameInfo.getInstance().channelId;

        //游戏版本号
        String gameVersion = getAppVersion(context);

        //游戏 udid
        String gameUdid = getUdid(context);

        // Assigned before getNetStatus, because that method reads context for the connectivity
        // service and DeviceInfo.
        this.context = context;

        params = new LinkedList<>();
        // Runs before the list is filled, so net, operator, model and pf_ver hold the detected
        // values rather than their defaults when they are copied into pairs.
        getNetStatus();

        // An empty serverId or loginUid is stored here but later left out of the URL by
        // generateUrl.
        params.add(new BasicNameValuePair(SERVER_ID, serverId));
        params.add(new BasicNameValuePair(MERCHANT_ID, cpId));
        params.add(new BasicNameValuePair(APP_ID, appId));
        params.add(new BasicNameValuePair(UID, loginUid));// 此 uid 为登录 uid
        params.add(new BasicNameValuePair(UDID, gameUdid));
        // TYPE and PLATFORM reuse the EDGE and _3G constants, so they are always sent as "2" and
        // "3", whatever network is detected.
        params.add(new BasicNameValuePair(TYPE, EDGE));
        params.add(new BasicNameValuePair(VER, gameVersion));
        params.add(new BasicNameValuePair(CHANNEL_ID, channelId));
        params.add(new BasicNameValuePair(PLATFORM, _3G));
        params.add(new BasicNameValuePair(NET, net));
        params.add(new BasicNameValuePair(OPERATORS, operator));
        params.add(new BasicNameValuePair(MODEL, model));
        params.add(new BasicNameValuePair(PF_VER, pf_ver));
        params.add(new BasicNameValuePair(SDK_VER, "3.6.4"));
        PersistEnv persistEnv = SPUtils.getBuvid(context);
        // Buvid pairs are added only when SPUtils returns a stored value; otherwise the report
        // carries neither key.
        if (persistEnv != null) {
            params.add(new BasicNameValuePair(OLD_BUVID, persistEnv.oldBuvid));
            params.add(new BasicNameValuePair(CUR_BUVID, persistEnv.curBuvid));
        }

    }

    /**
     * 在后台线程把当前参数上报到采集服务器
     */
    private void doPostParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request runs off the calling thread. generateUrl is called when doInBackground runs,
        // not when the task is queued, so pairs appended in between are included too.
        new AsyncTask<Void, Void, Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected Void doInBackground(Void... params) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2956, new Class[]{Void[].class}, Void.class);
                if (proxy.isSupported) {
                    return (Void) proxy.result;
                }

                String url = generateUrl();

                HttpGet httpGet = new HttpGet(url);
                UONetUtil.addCommonHeaders(httpGet);

                String content;
                try {
                    // The response body is only logged, and an IOException or HttpException ends
                    // the task silently, so callers never learn whether the report arrived.
                    content = HttpManager.executeForString(context, httpGet);
                    LogUtils.d(content);
                } catch (IOException | HttpException e) {
                    return null;
                }
                return null;
            }
        }.execute();
    }

    private String generateUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2950, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: pairs app_id=12, uid="" and ver="1.0 b" give COLLECT_URL +
        // "/?app_id=12&ver=1.0+b". The empty uid is skipped and the trailing & is cut.
        String finalUrl = COLLECT_URL + "/?";
        // UTF-8 is a charset every Java platform must support, so encode does not throw here in
        // practice.
        try {
            for (BasicNameValuePair basicNameValuePair : this.params) {
                String key = basicNameValuePair.getName();
                String value = basicNameValuePair.getValue();
                // A null or empty value drops its key entirely. If every value is empty, the URL
                // ends with "/?".
                if (value == null || value.length() == 0) {
                    continue;
                }
                finalUrl += key + "=" + URLEncoder.encode(value, "utf-8") + "&";
            }
            if (finalUrl.endsWith("&") && finalUrl.length() >= 2) {
                finalUrl = finalUrl.substring(0, finalUrl.length() - 1);
            }
        } catch (UnsupportedEncodingException e1) {
        }
        return finalUrl;
    }

    /**
     * 获取游戏版本号
     */
    private static String getAppVersion(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2951, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // Reads versionName of the host app's own package and returns "" if the package lookup
        // fails. versionName itself can be null, which generateUrl then skips.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        String version = "";
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * 读取运营商、手机型号、android 版本号和上网类型
     */
    private void getNetStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; that case is handled only
        // after the device fields are read.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        deviceInfo = new DeviceInfo(context);
        JSONObject data = deviceInfo.getDeviceInfo();

        //运营商
        String type = "UNKNOWN";
        try {
            type = data.getString("ProvidersName ");
        } catch (Exception e) {
        }
        if (!type.equals("UNKNOWN")) {
            if (type.equals("CHINA_MOBILE")) {
                operator = CHINA_MOBILE;
            } else if (type.equals("CHINA_UNICOM")) {
                operator = CHINA_UNICOM;
            } else if (type.equals("CHINA_TELCOM")) {
                operator = CHINA_TELCOM;
            }
        }
        //手机型号
        try {
            model = data.getString("model");
        } catch (Exception e) {
        }
        //android 版本号
        try {
            pf_ver = data.getString("release");
        } catch (Exception e) {
        }

        // The early return comes after the device fields are read, so they are filled even
        // offline, while net stays OTHER_NET.
        if (mNetworkInfo == null || !mNetworkInfo.isConnectedOrConnecting()) {
            return;
        }
        switch (mNetworkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:// 手机网络
                // Mobile subtypes map to report codes. The listed UMTS/HSPA/EVDO/EHRPD group gives
                // "3", GPRS gives "1", EDGE gives "2", and any other subtype, such as LTE, gives
                // "5".
                switch (mNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        net = _3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        net = GPRS;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        net = EDGE;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        net = OTHER_NET;
                        break;
                }
                break;
            case ConnectivityManager.TYPE_MOBILE_DUN:// 头部是PC的手机网络
                net = OTHER_NET;
                break;
            case ConnectivityManager.TYPE_WIFI:// wifi
                net = WIFI;
                break;
            case ConnectivityManager.TYPE_ETHERNET:// 网线
                net = OTHER_NET;
                break;
            default:
                net = OTHER_NET;
                break;
        }
    }

    /**
     * 获取产品唯一 id
     */
    private static String getUdid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2937, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // Cached in the static field, so the hardware id is computed once per process. A null
        // result is not cached, and the lookup repeats on the next call.
        if (null == udid) {
            udid = HwIdHelper.getHwId(context);
        }
        return udid;
    }

    public void actionNameUpload(String actionName) {
        if (PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 2947, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Sends whatever pairs have accumulated plus this action name; no event-specific fields
        // are added.
        params.add(new BasicNameValuePair(ACTIONNAME, actionName));

        doPostParams();
    }

    public void license(int res, ObraTixError error) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), error}, this, changeQuickRedirect, false, 2940, new Class[]{Integer.TYPE, ObraTixError.class}, Void.TYPE).isSupported) {
            return;
        }

        params.add(new BasicNameValuePair(RES, "" + res));
        // error is dereferenced directly, so a null error throws NullPointerException before
        // anything is sent.
        params.add(new BasicNameValuePair(MESSAGE, error.getErrorMessage()));
        params.add(new BasicNameValuePair(CODE, String.valueOf(error.getErrorCode())));
        params.add(new BasicNameValuePair(ACTIONNAME, "license"));

        doPostParams();
    }

    public void login(int res, String account, int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), account, new Integer(code), message}, this, changeQuickRedirect, false, 2938, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // MESSAGE goes in first. The three-argument overload then appends res, account, code and
        // the action name and posts, so one request carries all of them.
        params.add(new BasicNameValuePair(MESSAGE, message));
        login(res, account, code);
    }

    public void login(int res, String account, int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), account, new Integer(code)}, this, changeQuickRedirect, false, 2939, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // res and code become strings by concatenation, e.g. res 0 becomes "0". A null account is
        // left out of the URL.
        params.add(new BasicNameValuePair(RES, "" + res));
        params.add(new BasicNameValuePair(ACCOUNT, account));
        params.add(new BasicNameValuePair(CODE, "" + code));
        params.add(new BasicNameValuePair(ACTIONNAME, "login"));

        doPostParams();
    }

    public void channelId(int res, String token, int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), token, new Integer(code)}, this, changeQuickRedirect, false, 2942, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        params.add(new BasicNameValuePair(RES, "" + res));
        // The token is sent under the account key.
        params.add(new BasicNameValuePair(ACCOUNT, token));
        params.add(new BasicNameValuePair(CODE, "" + code));
        params.add(new BasicNameValuePair(ACTIONNAME, "channelId"));

        doPostParams();
    }

    /**
     * errorCode can be a ObraTixError, which adds both code and message, or any other object,
     * which adds only its string form. A null becomes "null".
     */
    public void pay(int res, String money, String uid, String role, String gameMoney, String orderNo, String subject, Object errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), money, uid, role, gameMoney, orderNo, subject, errorCode}, this, changeQuickRedirect, false, 2943, new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only an ObraTixError adds MESSAGE; any other errorCode yields a single CODE pair.
        if (errorCode instanceof ObraTixError) {
            ObraTixError error = (ObraTixError) errorCode;
            params.add(new BasicNameValuePair(CODE, "" + error.getErrorCode()));
            params.add(new BasicNameValuePair(MESSAGE, error.getErrorMessage()));
        } else {
            params.add(new BasicNameValuePair(CODE, "" + errorCode));
        }
        params.add(new BasicNameValuePair(RES, "" + res));
        // Concatenating with "" turns a null money or gameMoney into the text "null", which is not
        // empty and so is sent. A null orderNo, uid, role or subject is dropped by generateUrl.
        params.add(new BasicNameValuePair(TOTAL_FEE, "" + money));
        params.add(new BasicNameValuePair(OUT_TRADE_NO, orderNo));
        params.add(new BasicNameValuePair(USERNAME, uid));
        params.add(new BasicNameValuePair(ROLE, role));
        params.add(new BasicNameValuePair(SUBJECT, subject));
        params.add(new BasicNameValuePair(GAME_MONEY, "" + gameMoney));
        params.add(new BasicNameValuePair(ACTIONNAME, "pay"));

        doPostParams();
    }


    public void singlepay(int res, String uid, String role, String orderNo, String extInfo, Object errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), uid, role, orderNo, extInfo, errorCode}, this, changeQuickRedirect, false, 2944, new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }


        // Same error-code handling as pay: an ObraTixError adds both code and message, and
        // anything else adds only its string form.
        if (errorCode instanceof ObraTixError) {
            ObraTixError error = (ObraTixError) errorCode;
            params.add(new BasicNameValuePair(CODE, "" + error.getErrorCode()));
            params.add(new BasicNameValuePair(MESSAGE, error.getErrorMessage()));
        } else {
            params.add(new BasicNameValuePair(CODE, "" + errorCode));
        }
        params.add(new BasicNameValuePair(RES, "" + res));
        params.add(new BasicNameValuePair(OUT_TRADE_NO, orderNo));
        params.add(new BasicNameValuePair(USERNAME, uid));
        params.add(new BasicNameValuePair(ROLE, role));
        // extInfo is sent under the subject key, and the action name is "singlePay" with a capital
        // P.
        params.add(new BasicNameValuePair(SUBJECT, extInfo));
        params.add(new BasicNameValuePair(ACTIONNAME, "singlePay"));

        doPostParams();
    }

    public void queryHistory(int res, String role, String token, Object errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), role, token, errorCode}, this, changeQuickRedirect, false, 2945, new Class[]{Integer.TYPE, String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        if (errorCode instanceof ObraTixError) {
            ObraTixError error = (ObraTixError) errorCode;
            params.add(new BasicNameValuePair(CODE, "" + error.getErrorCode()));
            params.add(new BasicNameValuePair(MESSAGE, error.getErrorMessage()));
        } else {
            params.add(new BasicNameValuePair(CODE, "" + errorCode));
        }
        params.add(new BasicNameValuePair(RES, "" + res));
        // The token goes under the literal key "TOKEN" in upper case, unlike the lower-case keys
        // used elsewhere.
        params.add(new BasicNameValuePair("TOKEN", token));
        params.add(new BasicNameValuePair(ROLE, role));
        params.add(new BasicNameValuePair(ACTIONNAME, "queryHistory"));

        doPostParams();
    }

    public void notify(String userName, String serverName, String roleId, String roleName) {
        if (PatchProxy.proxy(new Object[]{userName, serverName, roleId, roleName}, this, changeQuickRedirect, false, 2946, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Reported under the action name game_zone, with userName sent under the account key.
        params.add(new BasicNameValuePair(ACTIONNAME, "game_zone"));
        params.add(new BasicNameValuePair(ACCOUNT, userName));
        params.add(new BasicNameValuePair(SERVER_NAME, serverName));
        params.add(new BasicNameValuePair(GAME_ROLE_ID, roleId));
        params.add(new BasicNameValuePair(GAME_ROLE_NAME, roleName));

        doPostParams();
    }

    public void activate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2941, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A non-empty marker file means an earlier activation request succeeded, so nothing is
        // sent again. The file is read on the calling thread.
        if (!TextUtils.isEmpty(FileUtils.readFileData(context, "collectApi_activate"))) {
            return;
        }
        params.add(new BasicNameValuePair(ACTIONNAME, "activate"));

        // Unlike doPostParams, this task records success in the marker file. When the request
        // fails, no marker is written and a later call retries.
        new AsyncTask<Void, Void, Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected Void doInBackground(Void... params) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2954, new Class[]{Void[].class}, Void.class);
                if (proxy.isSupported) {
                    return (Void) proxy.result;
                }

                String url = generateUrl();
                HttpGet httpGet = new HttpGet(url);
                UONetUtil.addCommonHeaders(httpGet);

                String content;
                try {
                    content = HttpManager.executeForString(context, httpGet);
                    LogUtils.d(content);
                    // Reached only when executeForString returns without throwing.
                    FileUtils.writeFileData(context, "collectApi_activate", "activate");
                } catch (IOException | HttpException e) {
                    return null;
                }
                return null;
            }
        }.execute();
    }

    public void createRole(String userId, String serverId, String roleId, String roleName) {
        if (PatchProxy.proxy(new Object[]{userId, serverId, roleId, roleName}, this, changeQuickRedirect, false, 2948, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // UID and SERVER_ID are appended a second time. Unless a value is empty, the URL carries
        // both the constructor's value and this one under the same key, in list order.
        params.add(new BasicNameValuePair(ACTIONNAME, "create_role"));
        params.add(new BasicNameValuePair(UID, userId));
        params.add(new BasicNameValuePair(SERVER_ID, serverId));
        params.add(new BasicNameValuePair(ROLE_ID, roleId));
        params.add(new BasicNameValuePair(ROLE_NAME, roleName));

        doPostParams();
    }

}

/*
 * Wraps the client endpoints of the game SDK server: session binding, order creation and query,
 * account unregistration, balance and payment calls, activation reports, configuration and
 * privacy-protocol fetches. Each public method starts from defaultQueryParams or the privacy
 * variant, adds its own fields, signs and form-encodes the list in createEntity, and posts it with
 * common headers through HttpManager.executeForString inside an anonymous BSGameAuthOperation,
 * then hands the text to a private parser. Most operations run through Execute with
 * Constants.httpList, while doReport and getUoSdkHotConfig call doRequest directly on one fixed
 * host. State shared across calls is static: mUser, set after a successful bind.session and read
 * by the order calls, plus BSUploadDeviceInfoTask.BD_INFO_CALL_TIME and the Constants values that
 * the config replies replace. Each method except the constructor first asks PatchProxy whether a
 * replacement is supported and returns that result when it is.
 */
package com.obratix.android.uo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonRisk.CommonRisk;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.commonlib.logger.Logger;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.trackingdata.Track;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.BSWebContainer;
import com.obratix.android.uo.Constants;
import com.obratix.android.uo.api.net.BasicNameValuePair;
import com.obratix.android.uo.api.net.HttpGet;
import com.obratix.android.uo.api.net.HttpPost;
import com.obratix.android.uo.api.net.UrlEncodedFormEntity;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.model.HistoryModel;
import com.obratix.android.uo.model.OrderModel;
import com.obratix.android.uo.model.ProtocolModel;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.utils.CloudStorageUtil;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.SPUtils;
import com.obratix.android.uo.utils.SignUtils;
import com.obratix.android.uo.utils.UONetUtil;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 封装调用BSGameSdkServer的服务的接口
 */
public class ObraTixProxyApi {
    /**
     * Redirect handle read by every PatchProxy.proxy guard in the outer class. Each anonymous
     * operation below declares its own static field of the same name, and its doRequest guard
     * reads that field instead of this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last user whose bind.session reply had code 0. parseOpenId assigns it, and doBuildOrder and
     * doQueryOrder read its age, so a successful doGetBSOpenId must come before either order call.
     * doBuildOrder also reads channelUID from it.
     */
    private static User mUser;
    /** Host of the hot config (uoSdkHotConfig.json). */
    public static String HOT_CONFIG_HOST = "https://static.gamecdn.example";

    /**
     * 解析响应内容并确认其为JSON对象
     */
    public static JSONObject checkIsJSONObject(String responseContent) throws JSONException, ObraTixProxyApiException {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped. Every method and anonymous doRequest in this class opens with the same
        // guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseContent}, null, changeQuickRedirect, true, 3011, new Class[]{String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Null or empty text fails here with an ObraTixProxyApiException instead of reaching the
        // tokenizer.
        if (TextUtils.isEmpty(responseContent)){
            throw new ObraTixProxyApiException("Response is empty");
        }
        // nextValue reads a single JSON value. A top-level array such as "[1]" yields a JSONArray
        // and is rejected below with "Json resolve error", and malformed text throws JSONException
        // straight to the caller.
        Object json = (new JSONTokener(responseContent)).nextValue();
        if (json != null && json instanceof JSONObject) {
            return (JSONObject) json;
        } else {
            throw new ObraTixProxyApiException("Json resolve error");
        }
    }

    public ObraTixProxyApi() {
    }

    /**
     * 对参数签名并构建表单实体
     */
    private static UrlEncodedFormEntity createEntity(List<BasicNameValuePair> queryParams)
            throws UnsupportedEncodingException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{queryParams}, null, changeQuickRedirect, true, 3009, new Class[]{List.class}, UrlEncodedFormEntity.class);
        if (proxyResult.isSupported) {
            return (UrlEncodedFormEntity) proxyResult.result;
        }
        // The whole list is signed and encoded in this one step, so every parameter must already
        // be in it. Each request below therefore builds its full list first and calls createEntity
        // last, just before setEntity.
        SignUtils.addSign(queryParams);
        // The pairs are encoded with the UTF-8 charset named here, so non-ASCII values such as
        // role or product names are sent as UTF-8.
        return new UrlEncodedFormEntity(queryParams, "utf-8");
    }

    /**
     * 公共请求参数，不含设备信息
     */
    private static List<BasicNameValuePair> defaultQueryParams(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3007, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Passing null as bd_info drops only the bd_info pair. oaid, udid, bd_id and both buvid
        // values are still added by the two-argument overload, so this list does carry device
        // identifiers.
        return defaultQueryParams(context, null);
    }

    /**
     * 隐私协议请求参数
     */
    private static List<BasicNameValuePair> defaultQueryParamsForPrivacyProtocol(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3010, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Unlike defaultQueryParams, this list has no oaid, udid, bd_id or buvid pairs. It carries
        // only the game and channel ids, the SDK type and version, an optional channel SDK version
        // and a timestamp.
        List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("cp_id", BSGameInfo.getInstance().cpId));
        list.add(new BasicNameValuePair("app_id", BSGameInfo.getInstance().appId));
        list.add(new BasicNameValuePair("channel_id", BSGameInfo.getInstance().channelId));
        list.add(new BasicNameValuePair("channel_sdk_type", Constants.CHANNEL_SDK_TYPE));
        list.add(new BasicNameValuePair("sdk_version", "3.6.4"));

        // channel_sdk_version is sent only when BSGameInfo holds a non-null value. An empty string
        // still passes this check and is sent.
        if (null != BSGameInfo.getInstance().channelSdkVersion) {
            list.add(new BasicNameValuePair("channel_sdk_version", BSGameInfo.getInstance().channelSdkVersion));
        }

        // Milliseconds since the epoch, read when the list is built, so every request list gets
        // its own timestamp.
        list.add(new BasicNameValuePair("timestamp", System.currentTimeMillis() + ""));
        return list;
    }

    /**
     * Posts user_token to account/close/apply. Returns a Bundle with voucher_no, tips and
     * closeTime when the reply has code 0, and null for any other code or malformed JSON. Empty
     * text or a non-object reply throws ObraTixProxyApiException from parseApplyUnregisterAccount.
     */
    public static Bundle applyUnregisterAccount(final Activity context, final String user_token) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, user_token}, null, changeQuickRedirect, true, 2975, new Class[]{Activity.class, String.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        // The anonymous operation captures the final parameters. Execute receives
        // Constants.httpList and a label, and doRequest builds its URL from the host string it is
        // given.
        return new BSGameAuthOperation<Bundle>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Bundle doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3032, new Class[]{String.class}, Bundle.class);
                if (patchResult.isSupported) {
                    return (Bundle) patchResult.result;
                }
                String url = host + "/api/client/account/close/apply";
                // Each doRequest call builds a fresh list with its own timestamp. user_token is
                // appended before createEntity so that it is inside the signed form.
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(context);
                queryParams.add(new BasicNameValuePair("user_token", user_token));
                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                request.setEntity(createEntity(queryParams));
                String respStr = null;
                respStr = HttpManager.executeForString(context, request);
                return parseApplyUnregisterAccount(respStr);
            }
        }.Execute(0, Constants.httpList, "applyUnregisterAccount");
    }

    /**
     * Posts user_token to account/close/cancel and returns data.success from the reply. The result
     * is false when data is absent, when success is missing, or when the text is malformed JSON.
     * Empty text or a non-object reply throws.
     */
    public static boolean cancelApplyUnregisterAccount(final Activity context, final String user_token) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, user_token}, null, changeQuickRedirect, true, 2976, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return new BSGameAuthOperation<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3034, new Class[]{String.class}, Boolean.class);
                if (patchResult.isSupported) {
                    return (Boolean) patchResult.result;
                }
                String url = host + "/api/client/account/close/cancel";
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(context);
                queryParams.add(new BasicNameValuePair("user_token", user_token));
                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                request.setEntity(createEntity(queryParams));
                String respStr = null;
                respStr = HttpManager.executeForString(context, request);
                return parseCancelUnregisterAccount(respStr);
            }
        }.Execute(0, Constants.httpList, "cancelApplyUnregisterAccount");
    }

    /**
     * 支付请求调用
     *
     * @param c         Context
     * @param bs_order  服务器返回的订单号
     * @param openId    腾讯返回
     * @param openKey   腾讯返回
     * @param payToken  腾讯返回
     * @param pf        腾讯返回
     * @param pfKey     腾讯返回
     * @param money     正确金额
     * @param loginType 登陆类型
     * @return 余额
     */
    public static int consume(final Context c, final String bs_order, final String openId, final String openKey, final String payToken, final String pf, final String pfKey, final String money, final String loginType) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{c, bs_order, openId, openKey, payToken, pf, pfKey, money, loginType}, null, changeQuickRedirect, true, 2987, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return new BSGameAuthOperation<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Integer doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3054, new Class[]{String.class}, Integer.class);
                if (patchResult.isSupported) {
                    return (Integer) patchResult.result;
                }
                // This overload sends the same fields as the one below plus order_no carrying
                // bs_order. Its reply goes through parseBalance, so it returns the balance field:
                // {"balance":120} gives 120, a reply without balance gives 0, and malformed JSON
                // gives -1.
                String url = host + "/api/client/tencent.pay.m";
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(c);
                queryParams.add(new BasicNameValuePair("openid", openId));
                queryParams.add(new BasicNameValuePair("openkey", openKey));
                queryParams.add(new BasicNameValuePair("pay_token", payToken));
                queryParams.add(new BasicNameValuePair("pf", pf));
                queryParams.add(new BasicNameValuePair("pfkey", pfKey));
                queryParams.add(new BasicNameValuePair("amt", money));
                queryParams.add(new BasicNameValuePair("tencent_type", loginType));
                // getSandBoxValue returns "1" only when BSGameInfo.channelCpId equals "sandbox";
                // every other value gives "0".
                queryParams.add(new BasicNameValuePair("is_sandbox", ObraTixProxyApi.getSandBoxValue()));
                queryParams.add(new BasicNameValuePair("order_no", bs_order));

                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                LogUtils.d(request.getURI().toString());
                request.setEntity(createEntity(queryParams));

                String respStr = null;

                respStr = HttpManager.executeForString(c, request);
                LogUtils.d(respStr);

                return parseBalance(respStr);
            }

        }.Execute(0, Constants.httpList, "consume2");

    }

    /**
     * 支付请求调用
     *
     * @param c         Context
     * @param openId    腾讯返回
     * @param openKey   腾讯返回
     * @param payToken  腾讯返回
     * @param pf        腾讯返回
     * @param pfKey     腾讯返回
     * @param money     正确金额
     * @param loginType 登陆类型
     * @return 支付结果码
     */
    public static int consume(final Context c, final String openId, final String openKey, final String payToken, final String pf, final String pfKey, final String money, final String loginType) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{c, openId, openKey, payToken, pf, pfKey, money, loginType}, null, changeQuickRedirect, true, 2986, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return new BSGameAuthOperation<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Integer doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3050, new Class[]{String.class}, Integer.class);
                if (patchResult.isSupported) {
                    return (Integer) patchResult.result;
                }
                // This overload sends no order_no and reads the reply with parseConsume, which
                // returns the result field. A reply without result, or malformed JSON, gives -1,
                // and no code field is checked.
                String url = host + "/api/client/tencent.pay.m";
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(c);
                queryParams.add(new BasicNameValuePair("openid", openId));
                queryParams.add(new BasicNameValuePair("openkey", openKey));
                queryParams.add(new BasicNameValuePair("pay_token", payToken));
                queryParams.add(new BasicNameValuePair("pf", pf));
                queryParams.add(new BasicNameValuePair("pfkey", pfKey));
                queryParams.add(new BasicNameValuePair("amt", money));
                queryParams.add(new BasicNameValuePair("tencent_type", loginType));
                queryParams.add(new BasicNameValuePair("is_sandbox", ObraTixProxyApi.getSandBoxValue()));

                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                LogUtils.d(request.getURI().toString());
                request.setEntity(createEntity(queryParams));

                String respStr = null;

                respStr = HttpManager.executeForString(c, request);
                LogUtils.d(respStr);

                return parseConsume(respStr);
            }

        }.Execute(0, Constants.httpList, "consume");

    }

    /**
     * 创建订单，获取服务器的tranNo
     */
    public static void doBuildOrder(final Context context, final OrderModel order) throws ObraTixProxyApiException {
        if (PatchProxy.proxy(new Object[]{context, order}, null, changeQuickRedirect, true, 2980, new Class[]{Context.class, OrderModel.class}, Void.TYPE).isSupported) {
            return;
        }
        new BSGameAuthOperation<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3038, new Class[]{String.class}, String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                String url = host + "/api/client/add.pay.order";
                // mUser.age is read below without a null check, so this request needs a user
                // stored by an earlier successful doGetBSOpenId.
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(context);
                // 渠道相关参数
                queryParams.add(new BasicNameValuePair("order_sign", order.channel_sign));
                queryParams.add(new BasicNameValuePair("notify_cp_url", order.notify_url));
                // 订单相关参数
                queryParams.add(new BasicNameValuePair("user_id", order.uid));
                queryParams.add(new BasicNameValuePair("server_id", order.zoneId));
                // total_fee and game_money are sent as their String.valueOf text; a total_fee of
                // 600 is sent as "600".
                queryParams.add(new BasicNameValuePair("amount", String.valueOf(order.total_fee)));
                queryParams.add(new BasicNameValuePair("product_name", order.productName));
                queryParams.add(new BasicNameValuePair("subject", order.subject));
                queryParams.add(new BasicNameValuePair("game_money", String.valueOf(order.game_money)));
                queryParams.add(new BasicNameValuePair("out_trade_no", order.cp_out_trade_no));
                queryParams.add(new BasicNameValuePair("remark", order.extension_info));
                queryParams.add(new BasicNameValuePair("age", String.valueOf(mUser.age)));

                // Two kinds of guard follow. A null check still lets an empty string through,
                // while TextUtils.isEmpty skips both null and "". An order with product_id ""
                // still sends product_id with an empty value, but an order with roleId "" sends no
                // role_id.
                if (!TextUtils.isEmpty(order.uo_product_id)) {
                    queryParams.add(new BasicNameValuePair("uo_product_id", order.uo_product_id));
                }

                // 特殊渠道传递的参数
                queryParams.add(new BasicNameValuePair("channel_cp_id", order.channel_cp_id));
                queryParams.add(new BasicNameValuePair("ali_creator", order.ali_creator));
                if (null != order.product_id) {
                    queryParams.add(new BasicNameValuePair("product_id", order.product_id));
                }
                if (null != order.channel_token) {
                    queryParams.add(new BasicNameValuePair("channel_token", order.channel_token));
                }
                if (null != order.samsung_appid) {
                    queryParams.add(new BasicNameValuePair("samsung_appid", order.samsung_appid));
                }
                if (null != order.netease_pay_sdk_version) {
                    queryParams.add(new BasicNameValuePair("netease_pay_sdk_version", order.netease_pay_sdk_version));
                }
                // subPatformId follows platformId. It is added whenever platformId is non-null,
                // even when subPatformId itself is null.
                if (null != order.platformId) {
                    queryParams.add(new BasicNameValuePair("platformId", order.platformId));
                    queryParams.add(new BasicNameValuePair("subPatformId", order.subPatformId));
                }
                if (null != order.direct_mode) {
                    queryParams.add(new BasicNameValuePair("direct_mode", order.direct_mode));
                }

                if (!TextUtils.isEmpty(order.jinli_user_id)) {
                    queryParams.add(new BasicNameValuePair("jinli_user_id", order.jinli_user_id));
                }
                if (!TextUtils.isEmpty(order.kuaishou_channelid)) {
                    queryParams.add(new BasicNameValuePair("ks_channel_id", order.kuaishou_channelid));
                }
                // channel_user_id comes from the stored mUser, not from order, and is skipped only
                // when no user has been stored.
                if (null != mUser) {
                    queryParams.add(new BasicNameValuePair("channel_user_id", mUser.channelUID));
                }
                if (!TextUtils.isEmpty(order.roleId)) {
                    queryParams.add(new BasicNameValuePair("role_id", order.roleId));
                }
                if (!TextUtils.isEmpty(order.role)) {
                    queryParams.add(new BasicNameValuePair("role_name", order.role));
                }
                if (!TextUtils.isEmpty(order.cp_server_id)) {
                    queryParams.add(new BasicNameValuePair("cp_server_id", order.cp_server_id));
                }
                if (!TextUtils.isEmpty(order.cp_server_name)) {
                    queryParams.add(new BasicNameValuePair("cp_server_name", order.cp_server_name));
                }
                if (!TextUtils.isEmpty(order.currency_type)) {
                    queryParams.add(new BasicNameValuePair("currency_type", order.currency_type));
                }
                if (!TextUtils.isEmpty(order.extension)) {
                    queryParams.add(new BasicNameValuePair("extension", order.extension));
                }
                if (!TextUtils.isEmpty(order.role_level)) {
                    queryParams.add(new BasicNameValuePair("role_level", order.role_level));
                }
                if (!TextUtils.isEmpty(order.openid)) {
                    queryParams.add(new BasicNameValuePair("openid", order.openid));
                }
                if (!TextUtils.isEmpty(order.openkey)) {
                    queryParams.add(new BasicNameValuePair("openkey", order.openkey));
                }
                if (!TextUtils.isEmpty(order.pf)) {
                    queryParams.add(new BasicNameValuePair("pf", order.pf));
                }
                if (!TextUtils.isEmpty(order.pfkey)) {
                    queryParams.add(new BasicNameValuePair("pfkey", order.pfkey));
                }
                if (!TextUtils.isEmpty(order.channel_uid)) {
                    queryParams.add(new BasicNameValuePair("channel_uid", order.channel_uid));
                }
                // A non-empty tencent_type also adds is_sandbox, so the two pairs are sent
                // together or not at all.
                if (!TextUtils.isEmpty(order.tencent_type)) {
                    queryParams.add(new BasicNameValuePair("is_sandbox", ObraTixProxyApi.getSandBoxValue()));
                    queryParams.add(new BasicNameValuePair("tencent_type", order.tencent_type));
                }
                if (!TextUtils.isEmpty(order.payToken)) {
                    queryParams.add(new BasicNameValuePair("pay_token", order.payToken));
                }
                if (!TextUtils.isEmpty(order.risk_control_info)) {
                    queryParams.add(new BasicNameValuePair("risk_control_info", order.risk_control_info));
                }
                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                LogUtils.d(request.getURI().toString());
                request.setEntity(createEntity(queryParams));
                String respStr = null;
                // The reply goes to parseOrderRsp, which runs parseRsp first and throws for a
                // non-zero code before any channel field on order is written.
                respStr = HttpManager.executeForString(context, request);
                // The result is written into order by parseOrderRsp, and the operation itself
                // returns null. A non-zero response code reaches the caller as a
                // ObraTixProxyApiException.
                parseOrderRsp(respStr, order);
                return null;
            }

        }.Execute(0, Constants.httpList, "doBuildOrder");
    }

    /**
     * 创建腾讯订单
     */
    public static void doBuildTencentOrder(final Context context, final OrderModel order, final String openId, final String openKey, final String payToken, final String pf, final String pfKey
            , final String loginType) throws ObraTixProxyApiException {
        if (PatchProxy.proxy(new Object[]{context, order, openId, openKey, payToken, pf, pfKey, loginType}, null, changeQuickRedirect, true, 2983, new Class[]{Context.class, OrderModel.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        new BSGameAuthOperation<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3044, new Class[]{String.class}, String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                // Sends the core order fields of doBuildOrder without product_name, game_money or
                // age. The caller's openid, openkey, pay_token, pf, pfkey and tencent_type are
                // always sent, and only product_id and uo_product_id are optional.
                String url = host + "/api/client/add.tencent.order";
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(context);
                // 渠道相关参数
                queryParams.add(new BasicNameValuePair("order_sign", order.channel_sign));
                queryParams.add(new BasicNameValuePair("notify_cp_url", order.notify_url));
                // 订单相关参数
                queryParams.add(new BasicNameValuePair("user_id", order.uid));
                queryParams.add(new BasicNameValuePair("server_id", order.zoneId));
                queryParams.add(new BasicNameValuePair("amount", String.valueOf(order.total_fee)));
                queryParams.add(new BasicNameValuePair("subject", order.subject));
                queryParams.add(new BasicNameValuePair("out_trade_no", order.cp_out_trade_no));
                queryParams.add(new BasicNameValuePair("remark", order.extension_info));

                queryParams.add(new BasicNameValuePair("openid", openId));
                queryParams.add(new BasicNameValuePair("openkey", openKey));
                queryParams.add(new BasicNameValuePair("pay_token", payToken));
                queryParams.add(new BasicNameValuePair("pf", pf));
                queryParams.add(new BasicNameValuePair("pfkey", pfKey));
                queryParams.add(new BasicNameValuePair("tencent_type", loginType));
                queryParams.add(new BasicNameValuePair("is_sandbox", ObraTixProxyApi.getSandBoxValue()));

                if (null != order.product_id) {
                    queryParams.add(new BasicNameValuePair("product_id", order.product_id));
                }
                if (!TextUtils.isEmpty(order.uo_product_id)) {
                    queryParams.add(new BasicNameValuePair("uo_product_id", order.uo_product_id));
                }

                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                LogUtils.d(request.getURI().toString());
                request.setEntity(createEntity(queryParams));
                String respStr = null;
                respStr = HttpManager.executeForString(context, request);
                LogUtils.d(respStr);
                // parseTencentOrderRsp fills order through parseRsp, which throws on a non-zero
                // code, and then sets tencent_success to true only when the reply's result is 0.
                parseTencentOrderRsp(respStr, order);
                return null;
            }

        }.Execute(0, Constants.httpList, "doBuildTencentOrder");
    }

    /**
     * Reports a newly created role to createrole and does not read the reply. Any
     * ObraTixProxyApiException from Execute is caught and dropped, so callers never see a failure.
     * userData.roleInfo and userData.serverInfo must be non-null, because their fields are read
     * without checks.
     */
    public static void doCreteRole(final Context context, final UserExtData userData, final User user) {
        if (PatchProxy.proxy(new Object[]{context, userData, user}, null, changeQuickRedirect, true, 2982, new Class[]{Context.class, UserExtData.class, User.class}, Void.TYPE).isSupported) {
            return;
        }
        BSGameAuthOperation<String> operation = new BSGameAuthOperation<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3042, new Class[]{String.class}, String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                String url = host + "/api/client/createrole";
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(context);
                queryParams.add(new BasicNameValuePair("user_id", user.userID));
                queryParams.add(new BasicNameValuePair("role_id", userData.roleInfo.id_str));
                // This endpoint takes the role name under the key role, whereas doNotifyZone sends
                // it as role_name.
                queryParams.add(new BasicNameValuePair("role", userData.roleInfo.name));
                queryParams.add(new BasicNameValuePair("server_id", String.valueOf(userData.serverInfo.id)));
                queryParams.add(new BasicNameValuePair("server_name", userData.serverInfo.name));

                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                LogUtils.d(request.getURI().toString());
                request.setEntity(createEntity(queryParams));
                HttpManager.executeForString(context, request);
                return null;
            }
        };
        try {
            operation.Execute(0, Constants.httpList, "doCreteRole");
        } catch (ObraTixProxyApiException e) {

        }
    }

    /**
     * 绑定会话，获取用户openId
     */
    public static void doGetBSOpenId(final Activity activity, final UserParam user) throws ObraTixProxyApiException {
        if (PatchProxy.proxy(new Object[]{activity, user}, null, changeQuickRedirect, true, 2973, new Class[]{Activity.class, UserParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bindSession login event is tracked before the request, so it is recorded even when
        // binding fails.
        UOTrackUtil.trackLoginEvent("bindSession");
        new BSGameAuthOperation<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3073, new Class[]{String.class}, String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                String url = host + "/api/client/bind.session";

                HttpPost request = new HttpPost(url);

                UONetUtil.addCommonHeaders(request);
                // getLoginParams also pushes user to CloudStorageUtil and BSWebContainer while it
                // builds the list. It adds temp_session_token only when that field is non-null.
                request.setEntity(createEntity(getLoginParams(activity, user)));
                String respStr = null;

                respStr = HttpManager.executeForString(activity, request);
                // parseOpenId does one of three things. It fills user and stores it in mUser, it
                // throws for a non-zero code, or, for a kick-out answered by the risk check, it
                // binds again by calling doGetBSOpenId with a new temp_session_token.
                parseOpenId(activity, respStr, user);
                // This line runs only when parseOpenId returns normally. Clearing the token makes
                // the next bind.session omit it. When parseOpenId throws, the token stays on user.
                user.temp_session_token = null;
                return null;
            }

        }.Execute(0, Constants.httpList, "doGetBSOpenId");
    }

    public static void doLogActivate(final Context context) throws ObraTixProxyApiException {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2966, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        new BSGameAuthOperation<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3030, new Class[]{String.class}, String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                String url = host + "/api/client/activate";
                LogUtils.e("doLogActivate:" + url);
                List<BasicNameValuePair> queryParams;
                // bd_info is included only while BSUploadDeviceInfoTask.BD_INFO_CALL_TIME is below
                // 1, and a code-0 reply below increments it. With the counter at 0 the first
                // activation sends bd_info; after a code-0 reply it is 1, and later activation and
                // login lists leave bd_info out.
                if (BSUploadDeviceInfoTask.BD_INFO_CALL_TIME < 1) {
                    queryParams = ObraTixProxyApi.defaultQueryParams(context, DeviceUtil.getInstance(context).getDeviceInfo());
                } else {
                    queryParams = ObraTixProxyApi.defaultQueryParams(context);
                }
                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                LogUtils.d(request.getURI().toString());
                request.setEntity(createEntity(queryParams));

                String respStr = null;
                respStr = HttpManager.executeForString(context, request);

                JSONObject jsonResp;
                // Parse failures are logged and swallowed, so a bad or non-zero reply still
                // completes the operation with null. Only exceptions from the HTTP call itself
                // leave doRequest.
                try {
                    jsonResp = checkIsJSONObject(respStr);
                    int code = jsonResp.optInt("code");
                    // optInt defaults to 0, so a JSON object with no code field also counts as a
                    // successful activation. It then increments the counter and reports
                    // init.activate.api with result 1.
                    if (code == 0){
                        LogUtils.i("-oo3");
                        BSUploadDeviceInfoTask.BD_INFO_CALL_TIME++;
                        // 激活成功时打点
                        UOTrackUtil.reportProductEventWithArray("init",
                                "init.activate.api", new String[]{"result", "1"});
                    }
                } catch (ObraTixProxyApiException e) {
                    LogUtils.printExceptionStackTrace(e);
                } catch (JSONException e) {
                    LogUtils.printExceptionStackTrace(e);
                }
                return null;
            }

        }.Execute(0, Constants.httpList, "doLogActivate");
    }

    /**
     * Sends the chosen server and role to notify.zone. The reply is only logged, and as in
     * doCreteRole any ObraTixProxyApiException from Execute is swallowed. userData.roleInfo and
     * serverInfo must be non-null.
     */
    public static void doNotifyZone(final Context context, final UserExtData userData, final User user) {
        if (PatchProxy.proxy(new Object[]{context, userData, user}, null, changeQuickRedirect, true, 2981, new Class[]{Context.class, UserExtData.class, User.class}, Void.TYPE).isSupported) {
            return;
        }
        BSGameAuthOperation<String> operation = new BSGameAuthOperation<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3040, new Class[]{String.class}, String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                String url = host + "/api/client/notify.zone";
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(context);
                queryParams.add(new BasicNameValuePair("user_id", user.userID));
                queryParams.add(new BasicNameValuePair("role_id", userData.roleInfo.id_str));
                queryParams.add(new BasicNameValuePair("role_name", userData.roleInfo.name));
                queryParams.add(new BasicNameValuePair("server_id", String.valueOf(userData.serverInfo.id)));
                queryParams.add(new BasicNameValuePair("server_name", userData.serverInfo.name));

                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                LogUtils.d(request.getURI().toString());
                request.setEntity(createEntity(queryParams));
                String respStr = null;

                respStr = HttpManager.executeForString(context, request);
                LogUtils.d(respStr);
                return null;
            }
        };
        try {
            operation.Execute(0, Constants.httpList, "doNotifyZone");
        } catch (ObraTixProxyApiException e) {

        }
    }

    /**
     * Returns the raw reply text without parsing it, so the caller interprets the result. Like
     * doBuildOrder it reads mUser.age, which needs an earlier successful doGetBSOpenId.
     */
    public static String doQueryOrder(final Context context, final OrderModel order) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, order}, null, changeQuickRedirect, true, 2979, new Class[]{Context.class, OrderModel.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new BSGameAuthOperation<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3036, new Class[]{String.class}, String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                String url = host + "/api/client/query.pay.order";
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(context);
                /** 渠道相关参数 */
                queryParams.add(new BasicNameValuePair("order_sign", order.channel_sign));
                queryParams.add(new BasicNameValuePair("notify_cp_url", order.notify_url));
                /** 订单相关参数 */
                queryParams.add(new BasicNameValuePair("user_id", order.uid));
                queryParams.add(new BasicNameValuePair("server_id", order.zoneId));
                queryParams.add(new BasicNameValuePair("amount", String.valueOf(order.total_fee)));
                // Keys here differ from doBuildOrder: productName instead of product_name, and
                // kuaishou_channelid instead of ks_channel_id. This request also omits
                // channel_user_id, role_name, the cp_server fields, currency_type, extension,
                // role_level and risk_control_info.
                queryParams.add(new BasicNameValuePair("productName", order.productName));
                queryParams.add(new BasicNameValuePair("subject", order.subject));
                queryParams.add(new BasicNameValuePair("game_money", String.valueOf(order.game_money)));
                queryParams.add(new BasicNameValuePair("out_trade_no", order.cp_out_trade_no));
                queryParams.add(new BasicNameValuePair("remark", order.extension_info));
                // order_no is the server trade number that parseRsp stored in order.bs_trade_no
                // when the order was built, so doBuildOrder must have succeeded for this value to
                // be set.
                queryParams.add(new BasicNameValuePair("order_no", order.bs_trade_no));
                queryParams.add(new BasicNameValuePair("age", String.valueOf(mUser.age)));

                if (!TextUtils.isEmpty(order.uo_product_id)) {
                    queryParams.add(new BasicNameValuePair("uo_product_id", order.uo_product_id));
                }

                // role_id is only null-checked here, so an empty roleId is still sent, whereas
                // doBuildOrder skips an empty one.
                if (null != order.roleId) {
                    queryParams.add(new BasicNameValuePair("role_id", order.roleId));
                }

                /** 特殊渠道传递的参数 */
                queryParams.add(new BasicNameValuePair("channel_cp_id", order.channel_cp_id));
                queryParams.add(new BasicNameValuePair("ali_creator", order.ali_creator));
                if (null != order.product_id) {
                    queryParams.add(new BasicNameValuePair("product_id", order.product_id));
                }
                if (null != order.channel_token) {
                    queryParams.add(new BasicNameValuePair("channel_token", order.channel_token));
                }
                if (null != order.samsung_appid) {
                    queryParams.add(new BasicNameValuePair("samsung_appid", order.samsung_appid));
                }
                if (null != order.netease_pay_sdk_version) {
                    queryParams.add(new BasicNameValuePair("netease_pay_sdk_version", order.netease_pay_sdk_version));
                }
                if (null != order.platformId) {
                    queryParams.add(new BasicNameValuePair("platformId", order.platformId));
                    queryParams.add(new BasicNameValuePair("subPatformId", order.subPatformId));
                }

                if (null != order.direct_mode) {
                    queryParams.add(new BasicNameValuePair("direct_mode", order.direct_mode));
                }
                if (!TextUtils.isEmpty(order.jinli_user_id))
                    queryParams.add(new BasicNameValuePair("jinli_user_id", order.jinli_user_id));
                if (!TextUtils.isEmpty(order.kuaishou_channelid)) {
                    queryParams.add(new BasicNameValuePair("kuaishou_channelid", order.kuaishou_channelid));
                }
                if (!TextUtils.isEmpty(order.openid)) {
                    queryParams.add(new BasicNameValuePair("openid", order.openid));
                }
                if (!TextUtils.isEmpty(order.openkey)) {
                    queryParams.add(new BasicNameValuePair("openkey", order.openkey));
                }
                if (!TextUtils.isEmpty(order.pf)) {
                    queryParams.add(new BasicNameValuePair("pf", order.pf));
                }
                if (!TextUtils.isEmpty(order.pfkey)) {
                    queryParams.add(new BasicNameValuePair("pfkey", order.pfkey));
                }
                if (!TextUtils.isEmpty(order.channel_uid)) {
                    queryParams.add(new BasicNameValuePair("channel_uid", order.channel_uid));
                }
                if (!TextUtils.isEmpty(order.tencent_type)) {
                    queryParams.add(new BasicNameValuePair("is_sandbox", ObraTixProxyApi.getSandBoxValue()));
                    queryParams.add(new BasicNameValuePair("tencent_type", order.tencent_type));
                }
                if (!TextUtils.isEmpty(order.payToken)) {
                    queryParams.add(new BasicNameValuePair("pay_token", order.payToken));
                }

                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                LogUtils.d(request.getURI().toString());
                request.setEntity(createEntity(queryParams));
                String respStr = null;
                respStr = HttpManager.executeForString(context, request);
                return respStr;
            }
        }.Execute(0, Constants.httpList, "doQueryOrder");
    }

    /**
     * 渠道上报接口
     */
    public static void doReport(final Context context, final String action, final CallbackListener callbackListener)
            throws ObraTixProxyApiException, HttpException, IOException {
        if (PatchProxy.proxy(new Object[]{context, action, callbackListener}, null, changeQuickRedirect, true, 2984, new Class[]{Context.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // doRequest is called directly with Constants.GAME_INFO_URL instead of through Execute, so
        // Constants.httpList is not consulted and exceptions reach the caller unchanged.
        new BSGameAuthOperation<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3046, new Class[]{String.class}, String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                // action is appended as a path, so an action of "x" requests GAME_INFO_URL + "/x".
                // This GET carries no parameter list or signature, and the reply is ignored.
                String url = host + "/" + action;
                HttpGet request = new HttpGet(url);
                UONetUtil.addCommonHeaders(request);
                HttpManager.executeForString(context, request);
                return null;
            }
        }.doRequest(Constants.GAME_INFO_URL);
    }

    /**
     * 渠道激活上报
     */
    public static void doUoActivate(final Context context, final String reyunJson) throws ObraTixProxyApiException {
        if (PatchProxy.proxy(new Object[]{context, reyunJson}, null, changeQuickRedirect, true, 2967, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        new BSGameAuthOperation<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3052, new Class[]{String.class}, String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                // bd_info follows the same BD_INFO_CALL_TIME rule as doLogActivate. This reply is
                // never parsed, so a successful call here does not advance the counter.
                String url = host + "/api/client/channel/activate";
                LogUtils.e("doLogActivatedoUoActivate:" + url);
                List<BasicNameValuePair> queryParams;
                if (BSUploadDeviceInfoTask.BD_INFO_CALL_TIME < 1) {
                    queryParams = ObraTixProxyApi.defaultQueryParams(context, DeviceUtil.getInstance(context).getDeviceInfo());
                } else {
                    queryParams = ObraTixProxyApi.defaultQueryParams(context);
                }
                queryParams.add(new BasicNameValuePair("action", "activate_uo"));
                // reyunJson is sent unchanged under track_params, next to the fixed action value
                // activate_uo.
                queryParams.add(new BasicNameValuePair("track_params", reyunJson));
                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                LogUtils.d(request.getURI().toString());
                request.setEntity(createEntity(queryParams));

                HttpManager.executeForString(context, request);
                return null;
            }

        }.Execute(0, Constants.httpList, "doLogActivate");
    }

    /**
     * Builds the bind.session form for doGetBSOpenId. It holds the common parameters (with bd_info
     * until the first successful activation), the three auth fields and age on every call, and
     * then each channel field only when it is non-null. As a side effect, every call pushes user
     * to CloudStorageUtil and BSWebContainer, even when no request follows.
     */
    public static List<BasicNameValuePair> getLoginParams(Context context, UserParam user) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, user}, null, changeQuickRedirect, true, 2977, new Class[]{Context.class, UserParam.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<BasicNameValuePair> queryParams;
        if (BSUploadDeviceInfoTask.BD_INFO_CALL_TIME < 1) {
            queryParams = ObraTixProxyApi.defaultQueryParams(context, DeviceUtil.getInstance(context).getDeviceInfo());
        } else {
            queryParams = ObraTixProxyApi.defaultQueryParams(context);
        }
        queryParams.add(new BasicNameValuePair("auth_info_type", user.auth_info_type));
        queryParams.add(new BasicNameValuePair("auth_info", user.auth_info));
        // auth_stats and age are always sent, converted to text with String.valueOf.
        queryParams.add(new BasicNameValuePair("auth_stats", String.valueOf(user.auth_stats)));

        if (null != user.channelUID) {
            queryParams.add(new BasicNameValuePair("channel_user_id", user.channelUID));
        }

        if (null != user.channelToken) {
            queryParams.add(new BasicNameValuePair("channel_token", user.channelToken));
        }
        if (null != user.channelUName) {
            queryParams.add(new BasicNameValuePair("channel_username", user.channelUName));
        }
        if (null != user.extra) {
            queryParams.add(new BasicNameValuePair("extra", user.extra));
        }
        queryParams.add(new BasicNameValuePair("age", String.valueOf(user.age)));

        if (null != user.tencentLoginType) {
            queryParams.add(new BasicNameValuePair("tencent_type", user.tencentLoginType));
        }
        if (null != user.ip) {
            queryParams.add(new BasicNameValuePair("ip", user.ip));
        }

        if (null != user.machine_id) {
            queryParams.add(new BasicNameValuePair("machineid", user.machine_id));
        }

        if (null != user.pps_sign) {
            queryParams.add(new BasicNameValuePair("pps_sign", user.pps_sign));
        }
        if (null != user.pps_sign) {
            queryParams.add(new BasicNameValuePair("pps_timestamp", user.pps_timestamp));
        }
        if (null != user.kugou_timestamp) {
            queryParams.add(new BasicNameValuePair("kugou_timestamp", user.kugou_timestamp));
        }

        if (null != user.nubia_game_id) {
            queryParams.add(new BasicNameValuePair("nubia_game_id", user.nubia_game_id));
        }
        // subPatformId is added together with platformId whenever platformId is non-null, even if
        // subPatformId is null.
        if (null != user.platformId) {
            queryParams.add(new BasicNameValuePair("platformId", user.platformId));
            queryParams.add(new BasicNameValuePair("subPatformId", user.subPatformId));
        }
        if (null != user.ouwan_timestamp) {
            queryParams.add(new BasicNameValuePair("ouwan_timestamp", user.ouwan_timestamp));
        }
        // parseOpenId sets temp_session_token before a kick-out rebind, and doGetBSOpenId clears
        // it after a successful bind. Outside that flow it is usually null, so only the log line
        // runs.
        if (null != user.temp_session_token) {
            queryParams.add(new BasicNameValuePair("temp_session_token", user.temp_session_token));
        } else {
            LogUtils.i("3317:temp_session_token为空，不添加");
        }
        // All ten kaopu_* pairs are added together whenever kaopu_info is set, even when some of
        // its fields are null.
        if (null != user.kaopu_info) {
            UserParam.KaopuInfo info = user.kaopu_info;
            queryParams.add(new BasicNameValuePair("kaopu_openid", info.openid));
            queryParams.add(new BasicNameValuePair("kaopu_tag", info.tag));
            queryParams.add(new BasicNameValuePair("kaopu_tagid", info.tagid));
            queryParams.add(new BasicNameValuePair("kaopu_appid", info.appid));
            queryParams.add(new BasicNameValuePair("kaopu_channelkey", info.channelKey));
            queryParams.add(new BasicNameValuePair("kaopu_r", info.r));
            queryParams.add(new BasicNameValuePair("kaopu_devicetype", info.devicetype));
            queryParams.add(new BasicNameValuePair("kaopu_imei", info.imei));
            queryParams.add(new BasicNameValuePair("kaopu_sign", info.sign));
            queryParams.add(new BasicNameValuePair("kaopu_auth_url", info.url));
        }
        if (null != user.huawei_timestamp) {
            queryParams.add(new BasicNameValuePair("huawei_timestamp", user.huawei_timestamp));
        }
        if (null != user.oppo_ssoid) {
            queryParams.add(new BasicNameValuePair("oppo_ssoid", user.oppo_ssoid));
        }
        if (null != user.quickSDK_channel_id) {
            queryParams.add(new BasicNameValuePair("quickSDK_channel_id", user.quickSDK_channel_id));
        }
        if (null != user.kuaikan_deviceLogin) {
            queryParams.add(new BasicNameValuePair("kuaikan_deviceLogin", user.kuaikan_deviceLogin));
        }

        if (null != user.samsungSignValue) {
            queryParams.add(new BasicNameValuePair("samsung_signValue", user.samsungSignValue));
        }

        if (null != user.lyg_agentgame) {
            queryParams.add(new BasicNameValuePair("lyg_agentgame", user.lyg_agentgame));
        }

        if (null != user.lyg_url) {
            queryParams.add(new BasicNameValuePair("lyg_url", user.lyg_url));
        }

        if (null != user.jrtt_user_type) {
            queryParams.add(new BasicNameValuePair("jrtt_user_type", user.jrtt_user_type));
        }
        if (null != user.toutiao_open_id) {
            queryParams.add(new BasicNameValuePair("toutiao_open_id", user.toutiao_open_id));
        }
        if (null != user.level) {
            queryParams.add(new BasicNameValuePair("level", user.level));
        }
        if (null != user.hf_channel) {
            queryParams.add(new BasicNameValuePair("hf_channel", user.hf_channel));
        }
        if (null != user.hf_sid) {
            queryParams.add(new BasicNameValuePair("hf_sid", user.hf_sid));
        }
        // channel_sdk_version can appear more than once. defaultQueryParams may already hold it,
        // and both hf_sdk_version and channel id "28" add another pair. The LinkedList keeps each
        // pair as a separate entry rather than replacing one.
        if (null != user.hf_sdk_version) {
            queryParams.add(new BasicNameValuePair("channel_sdk_version", user.hf_sdk_version));
        }
        if ("28".equals(BSGameInfo.getInstance().channelId)) {
            LogUtils.d("KP::");
            queryParams.add(new BasicNameValuePair("channel_sdk_version", BSGameInfo.getInstance().channelSdkVersion));
        }
        if (null != user.wegame_open_id) {
            queryParams.add(new BasicNameValuePair("wegame_open_id", user.wegame_open_id));
        }

        // These syncs run before any request is sent, so both receive user even if bind.session
        // then fails.
        CloudStorageUtil.getInstance().syncUserParam(user);
        BSWebContainer.getInstance().syncUserParam(user);

        return queryParams;
    }

    /**
     * Returns a two-element array: login_params text and c_time as a decimal string.
     * {"code":0,"login_params":"x","c_time":1700} gives ["x","1700"], and a missing c_time gives
     * "0". Any failure, including a non-zero code, throws ObraTixProxyApiException.
     */
    public static String[] getSamsungLoginParams(final Activity context, final String samsung_appid, final String sdk_version,
                                                 final String pkn) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, samsung_appid, sdk_version, pkn}, null, changeQuickRedirect, true, 2971, new Class[]{Activity.class, String.class, String.class, String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        return new BSGameAuthOperation<String[]>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String[] doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3069, new Class[]{String.class}, String[].class);
                if (patchResult.isSupported) {
                    return (String[]) patchResult.result;
                }
                String url = host + "/api/client/samsung.login.params";
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(context);
                queryParams.add(new BasicNameValuePair("samsung_appid", samsung_appid));
                queryParams.add(new BasicNameValuePair("channel_sdk_version", sdk_version));
                queryParams.add(new BasicNameValuePair("package_name", pkn));
                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                request.setEntity(createEntity(queryParams));
                String respStr = null;
                respStr = HttpManager.executeForString(context, request);
                return parseSamsungLoginParams(respStr);
            }
        }.Execute(0, Constants.httpList, "getSamsungLoginParams");
    }

    private static String getSandBoxValue() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2978, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // TextUtils.equals accepts a null channelCpId, which yields "0".
        return TextUtils.equals(BSGameInfo.getInstance().channelCpId, "sandbox") ? "1" : "0";
    }

    /**
     * Fetches the server config and updates shared Constants. config_http goes to
     * Constants.setHttpList, whose host list the other operations pass to Execute, and two text
     * values are replaced only when the reply has non-empty ones. Parse failures are rethrown as
     * ObraTixProxyApiException, so the caller sees them.
     */
    public static void getUoSdkConfig(final Context context) throws ObraTixProxyApiException, HttpException, IOException {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2970, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        new BSGameAuthOperation<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3067, new Class[]{String.class}, String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                String url = host + "/api/client/config";
                LogUtils.e("getUoSdkConfig:" + url);

                HttpPost request = new HttpPost(url);
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(context);
                UONetUtil.addCommonHeaders(request);
                request.setEntity(createEntity(queryParams));
                String respStr = null;

                respStr = HttpManager.executeForString(context, request);

                JSONObject jsonResp;
                try {
                    jsonResp = checkIsJSONObject(respStr);
                    // optString gives "" when config_http is absent, and that empty value still
                    // goes to Constants.setHttpList.
                    String configHttp = jsonResp.optString("config_http");
                    Constants.setHttpList(configHttp);
                    // Constants.httpList is logged entry by entry after the update, which shows
                    // the list later Execute calls receive.
                    Iterator<String> it = Constants.httpList.iterator();
                    while(it.hasNext()){
                    	Log.i("TAG", "doRequest: "+it.next());
                    }
                    String antiAddictContent = jsonResp.optString("antiAddictContent");
                    LogUtils.i("antiAddictContent = " + antiAddictContent);
                    // antiAddictContent and config_ysdk keep their previous Constants values when
                    // the reply omits them or sends empty text.
                    if (!TextUtils.isEmpty(antiAddictContent)) {
                        Constants.TENCENT_ANTIADDICT_CONTENT_BEFORE18 = antiAddictContent;
                    }

                    String config_ysdk = jsonResp.optString("config_ysdk");
                    LogUtils.i("config_ysdk = " + config_ysdk);
                    if (!TextUtils.isEmpty(config_ysdk)) {
                        Constants.TENCENT_CONFIG_YSDK = config_ysdk;
                    }


                } catch (ObraTixProxyApiException e) {
                    LogUtils.printExceptionStackTrace(e);
                    // An ObraTixProxyApiException is rethrown as it is, and a JSONException is
                    // wrapped, so both reach the caller through Execute.
                    throw e;
                } catch (JSONException e) {
                    LogUtils.printExceptionStackTrace(e);
                    throw new ObraTixProxyApiException(e);
                }
                // The empty string returned here carries no data; callers rely only on the
                // Constants updates above.
                return "";
            }
        }.Execute(0, Constants.httpList, "config");
    }

    /**
     * Fetches uoSdkHotConfig.json with a GET from HOT_CONFIG_HOST. It sets
     * Constants.obtainOwnedPurchases, stores or recovers the track config, and applies the
     * tracking settings through setTrackConfig.
     */
    public static void getUoSdkHotConfig(final Context context) throws ObraTixProxyApiException, HttpException, IOException {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2969, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // doRequest is called directly on HOT_CONFIG_HOST rather than through Execute, so this
        // fetch does not depend on Constants.httpList.
        new BSGameAuthOperation<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3065, new Class[]{String.class}, String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                String url = host + "/gamesdk/uoSdkHotConfig.json";
                LogUtils.e("getUoSdkHotConfig:" + url);
                HttpGet request = new HttpGet(url);
                UONetUtil.addCommonHeaders(request);
                String respStr = null;

                respStr = HttpManager.executeForString(context, request);
                JSONObject jsonResp;
                String trackConfig;
                try {
                    jsonResp = checkIsJSONObject(respStr);
                    trackConfig = jsonResp.optString("trackConfig");
                    // Only the text "1" turns this on. A JSON number 1 also works, because
                    // optString renders it as "1". Any other value, including a missing key, sets
                    // it to false.
                    Constants.obtainOwnedPurchases = Objects.equals(jsonResp.optString("obtainOwnedPurchases"),
                            "1");
                    LogUtils.e("parse obtainOwnedPurchases : " + Constants.obtainOwnedPurchases);
                } catch (ObraTixProxyApiException e) {
                    LogUtils.printExceptionStackTrace(e);
                    throw e;
                } catch (Exception e) {
                    LogUtils.printExceptionStackTrace(e);
                    throw new ObraTixProxyApiException(e);
                }
                // When the reply has no trackConfig, the value last saved under "trackConfig" in
                // SPUtils is used, or the JSON literal here if nothing was saved. A non-empty
                // reply value is saved for next time, so the last good server value survives later
                // empty replies.
                if(TextUtils.isEmpty(trackConfig))
                	trackConfig = (String) SPUtils.get(context,"trackConfig","{\n"+
                		"\t\"baseCmptConfigNew\": {\n"+
                		"\t\t\"trackData\": {\n"+
                		"\t\t\t\"logState\": \"1\",\n"+
                		"\t\t\t\"androidPercent\": 100,\n"+
                		"\t\t\t\"iosPersent\": 100,\n"+
                		"\t\t\t\"strategy\": [{\n"+
                		"\t\t\t\t\"type\": \"0,24,0,0,0,0,0\",\n"+
                		"\t\t\t\t\"value\": \"0,3,0,4.4.1,0,0,0\"\n"+
                		"\t\t\t}]\n"+
                		"\t\t},\n"+
                		"\t\t\"fingerprint\": \"0\",\n"+
                		"\t\t\"heartbeats\": \"1\"\n"+
                		"\t}\n"+
                		"}");
                else
                	SPUtils.put(context,"trackConfig",trackConfig);
                setTrackConfig(trackConfig);
                return null;
            }
        }.doRequest(HOT_CONFIG_HOST);
    }

    /**
     * 获取隐私协议相关地址需要传CP和渠道ID等参数
     */
    public static ProtocolModel getUserPrivacyProtocol(final Context c) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{c}, null, changeQuickRedirect, true, 2990, new Class[]{Context.class}, ProtocolModel.class);
        if (proxyResult.isSupported) {
            return (ProtocolModel) proxyResult.result;
        }
        return new BSGameAuthOperation<ProtocolModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ProtocolModel doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3060, new Class[]{String.class}, ProtocolModel.class);
                if (patchResult.isSupported) {
                    return (ProtocolModel) patchResult.result;
                }
                String url = host + "/api/client/privacy.url";
                // Uses the privacy parameter list, which has no device identifiers, plus
                // version=1. Returns parsePrivacyProtocol's model, which is null when the JSON
                // cannot be parsed.
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParamsForPrivacyProtocol(c);
                queryParams.add(new BasicNameValuePair("version", "1"));
                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                request.setEntity(createEntity(queryParams));
                String respStr;
                respStr = HttpManager.executeForString(c, request);
                return parsePrivacyProtocol(respStr);
            }
        }.Execute(0, Constants.httpList, "userPrivacyProtocol");
    }

    /**
     * Forwards a channel payment result (both order numbers, the signature and the signed content)
     * to pay/hms/callback and returns parseCode's value. A non-zero code throws with the server
     * message, and code 0 returns -1, so callers learn of success by the absence of an exception.
     */
    public static int huaweiCashier(final Context c, final String biliOrderNo, final String channelOrderNo, final String sign, final String signString) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{c, biliOrderNo, channelOrderNo, sign, signString}, null, changeQuickRedirect, true, 2989, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return new BSGameAuthOperation<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Integer doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3058, new Class[]{String.class}, Integer.class);
                if (patchResult.isSupported) {
                    return (Integer) patchResult.result;
                }
                String url = host + "/api/client/pay/hms/callback";
                LogUtils.i("huaweiCashier bili_order_no = " + biliOrderNo);
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(c);
                queryParams.add(new BasicNameValuePair("bili_order_no", biliOrderNo));
                queryParams.add(new BasicNameValuePair("channel_order_no", channelOrderNo));
                queryParams.add(new BasicNameValuePair("huawei_sign", sign));
                queryParams.add(new BasicNameValuePair("sign_content", signString));
                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                LogUtils.d(request.getURI().toString());
                request.setEntity(createEntity(queryParams));
                String respStr = HttpManager.executeForString(c, request);

                LogUtils.d(respStr);
                return parseCode(respStr);
            }
        }.Execute(0, Constants.httpList, "consume");
    }

    /**
     * Asks account/close/init for the tips text shown before unregistering. Returns data.tips, or
     * "" when data or tips is absent or the text is malformed JSON. Empty text or a non-object
     * reply throws.
     */
    public static String initUnregisterAccount(final Activity context, final String user_token) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, user_token}, null, changeQuickRedirect, true, 2974, new Class[]{Activity.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new BSGameAuthOperation<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3075, new Class[]{String.class}, String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                String url = host + "/api/client/account/close/init";
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(context);
                queryParams.add(new BasicNameValuePair("user_token", user_token));
                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                request.setEntity(createEntity(queryParams));
                String respStr = null;
                respStr = HttpManager.executeForString(context, request);
                String tips = parseInitUnregisterAccount(respStr);
                LogUtils.i("tips");
                return tips;
            }
        }.Execute(0, Constants.httpList, "initUnregisterAccount");
    }

    private static ProtocolModel parse(String content) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 3006, new Class[]{String.class}, ProtocolModel.class);
        if (proxyResult.isSupported) {
            return (ProtocolModel) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            throw new ObraTixProxyApiException("empty response");
        }

        ProtocolModel privacyModel = null;
        try {
            Object json = (new JSONTokener(content)).nextValue();
            if (json == null || !(json instanceof JSONObject)) {
                throw new ObraTixProxyApiException("invalid json");
            }
            JSONObject respObj = (JSONObject) json;
            String privacyUrl = respObj.optString("privacy_url");
            int version = respObj.optInt("agreement_version");
            int privacyCloseUrl = respObj.optInt("privacy_url_switch");
            int agreementCloseUrl = respObj.optInt("user_url_switch");
            int privacyCloseDialog = respObj.optInt("privacy_pop_switch");
            int agreementCloseDialog = respObj.optInt("user_pop_switch");
            int reminderCloseDialog = respObj.optInt("reminder_pop_switch");

            privacyModel = new ProtocolModel();
            privacyModel.setPrivacyUrl(privacyUrl);
            privacyModel.setProtocolVersion(version);
            privacyModel.setPrivacySwitch(privacyCloseUrl);
            privacyModel.setUserAgreementSwitch(agreementCloseUrl);
            privacyModel.setPrivacyPopSwitch(privacyCloseDialog);
            privacyModel.setUserPopSwitch(agreementCloseDialog);
            privacyModel.setReminderPopSwitch(reminderCloseDialog);

            return privacyModel;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bundle parseApplyUnregisterAccount(String content) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 2992, new Class[]{String.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            throw new ObraTixProxyApiException("empty response");
        }
        try {
            Object json = (new JSONTokener(content)).nextValue();
            if (json == null || !(json instanceof JSONObject)) {
                throw new ObraTixProxyApiException("invalid json");
            }
            JSONObject respObj = (JSONObject) json;
            // code defaults to -1 here, so a reply without code returns null just like any
            // non-zero code.
            if (respObj.optInt("code", -1) == 0) {
                JSONObject data = respObj.optJSONObject("data");
                // data is read as a JSON object. close_time is stored in the Bundle under
                // closeTime as a long, and voucher_no and tips keep their reply keys.
                long closeTime = data.optLong("close_time");
                String super_guest_token = data.optString("voucher_no");
                String message = data.optString("tips");
                Bundle bundle = new Bundle();
                bundle.putString("voucher_no", super_guest_token);
                bundle.putString("tips", message);
                bundle.putLong("closeTime", closeTime);
                return bundle;
            }
            return null;
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Returns the balance field through optInt: {"balance":120} gives 120, a reply without balance
     * gives 0, and malformed JSON gives -1. No code field is checked. Empty text or a non-object
     * value throws.
     */
    private static int parseBalance(String content) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 3003, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            throw new ObraTixProxyApiException("empty response");
        }
        try {
            Object json = (new JSONTokener(content)).nextValue();
            if (json == null || !(json instanceof JSONObject)) {
                throw new ObraTixProxyApiException("invalid json");
            }
            JSONObject respObj = (JSONObject) json;
            return respObj.optInt("balance");
        } catch (JSONException e) {
        }
        return -1;
    }

    private static boolean parseCancelUnregisterAccount(String content) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 2994, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            throw new ObraTixProxyApiException("empty response");
        }
        try {
            Object json = (new JSONTokener(content)).nextValue();
            if (json == null || !(json instanceof JSONObject)) {
                throw new ObraTixProxyApiException("invalid json");
            }
            JSONObject respObj = (JSONObject) json;
            // success defaults to false, so an absent data object, an absent success key and
            // malformed text all report false.
            JSONObject data = respObj.optJSONObject("data");
            if (data != null) {
                return data.optBoolean("success", false);
            }
            return false;
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * 解析仅code的响应数据，code非0时抛出异常
     */
    private static int parseCode(String content) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 3004, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            throw new ObraTixProxyApiException("empty response");
        }
        try {
            Object json = (new JSONTokener(content)).nextValue();
            if (json == null || !(json instanceof JSONObject)) {
                throw new ObraTixProxyApiException("invalid json");
            }

            JSONObject respObj = (JSONObject) json;
            // code defaults to 1, so a reply without code counts as a failure and throws with
            // message, or with "invalid response" when message is absent. On code 0, and when the
            // text is malformed JSON, the method falls through to -1.
            int code = respObj.optInt("code", 1);
            if (code != 0) {
                String msg = respObj.optString("message", "invalid response");
                throw new ObraTixProxyApiException(code, msg);
            }
        } catch (JSONException e) {
        }
        return -1;
    }

    /**
     * 解析消费结果
     */
    private static int parseConsume(String content) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 3002, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            throw new ObraTixProxyApiException("empty response");
        }

        try {
            Object json = (new JSONTokener(content)).nextValue();
            if (json == null || !(json instanceof JSONObject)) {
                throw new ObraTixProxyApiException("invalid json");
            }
            JSONObject respObj = (JSONObject) json;
            // result defaults to -1, and no code field is read, so a failure reply without result
            // also yields -1.
            return respObj.optInt("result", -1);
        } catch (JSONException e) {
        }
        return -1;
    }

    private static String parseHistoryOrder(String content, HistoryModel model) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, model}, null, changeQuickRedirect, true, 2997, new Class[]{String.class, HistoryModel.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            throw new ObraTixProxyApiException("empty response");
        }

        try {
            String data;
            Object json = (new JSONTokener(content)).nextValue();
            if (json == null || !(json instanceof JSONObject)) {
                throw new ObraTixProxyApiException("invalid json");
            }
            JSONObject respObj = (JSONObject) json;
            // "data" is read with getString before the code check, so model.purchaseHistories is
            // set even when the code then causes a throw. A missing "data" throws, wrapped as
            // ObraTixProxyApiException.
            data = respObj.getString("data");
            LogUtils.i("parseHistoryOrder-1");
            model.purchaseHistories = data;
            LogUtils.i("parseHistoryOrder-2");

            // code defaults to 1, so a reply that has data but no code throws after
            // purchaseHistories has been set.
            int code = respObj.optInt("code", 1);
            if (0 != code) {
                String msg = respObj.optString("message", "invalid response");
                throw new ObraTixProxyApiException(code, msg);
            }

            LogUtils.i("parseHistoryOrder-3");
            return data;
        } catch (JSONException e) {
            throw new ObraTixProxyApiException(e);
        }
    }

    private static String parseInitUnregisterAccount(String content) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 2993, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            throw new ObraTixProxyApiException("empty response");
        }
        try {
            Object json = (new JSONTokener(content)).nextValue();
            if (json == null || !(json instanceof JSONObject)) {
                throw new ObraTixProxyApiException("invalid json");
            }
            JSONObject respObj = ((JSONObject) json).optJSONObject("data");
            if (respObj != null) {
                return respObj.optString("tips", "");
            }
            return "";
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Interprets the bind.session reply by code in four cases: account closing, account already
     * closed, login kick-out, and everything else. Only code 0 in the last case fills the session
     * fields and stores user in mUser. The kick-out case can instead complete the login through a
     * nested doGetBSOpenId call.
     */
    private static void parseOpenId(Activity activity, String content, UserParam user) throws ObraTixProxyApiException {
        if (PatchProxy.proxy(new Object[]{activity, content, user}, null, changeQuickRedirect, true, 2996, new Class[]{Activity.class, String.class, UserParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            throw new ObraTixProxyApiException("empty response");
        }

        try {
            Object json = (new JSONTokener(content)).nextValue();
            if (json == null || !(json instanceof JSONObject)) {
                throw new ObraTixProxyApiException("invalid json");
            }

            JSONObject respObj = (JSONObject) json;

            // code defaults to 1, so a reply without code falls to the last branch and throws.
            int code = respObj.optInt("code", 1);
            // For an account awaiting closure, the close timing and tips from account_close_info
            // and any user_token are copied to user before the throw, so a caller that catches
            // this code can read them from user.
            if (code == ObraTixProxyApiException.CODE_ACCOUNT_CLOSING){
                JSONObject jsonObject = respObj.optJSONObject("account_close_info");
                if (jsonObject != null){
                    long apply_time = jsonObject.optLong("apply_time");
                    long close_time = jsonObject.optLong("close_time");
                    long server_time = jsonObject.optLong("server_time");
                    String tips = jsonObject.optString("tips");
                    user.apply_time = apply_time;
                    user.close_time = close_time;
                    user.server_time = server_time;
                    user.tips = tips;
                }

                String user_token = respObj.optString("user_token");
                if (!TextUtils.isEmpty(user_token)) {
                    user.user_token = user_token;
                }

                String msg = respObj.optString("message", "账号注销申请中");
                throw new ObraTixProxyApiException(code, msg);
            }else if (code == ObraTixProxyApiException.CODE_ACCOUNT_HAS_CLOSE){
                // An already closed account throws with the server message, and nothing is copied
                // to user.
                String msg = respObj.optString("message", "invalid response");
                throw new ObraTixProxyApiException(code, msg);
            }else if (code == ObraTixProxyApiException.CODE_LOGIN_KICK_OUT) {
                JSONObject jsonObject2 = respObj.optJSONObject("data");
                // verify_url is looked up at the top level first and then inside data; "" means
                // neither place has it.
                String verifyUrl = respObj.optString("verify_url", "");
                if (verifyUrl.isEmpty() && jsonObject2 != null) {
                    verifyUrl = jsonObject2.optString("verify_url", "");
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("verify_url", verifyUrl);
                params.put("code", code + "");
                // The trigger_kickout event, with verify_url and code, is reported for every
                // kick-out reply before the risk check runs.
                Track.getInstance().reportCustomEvent(true, "kickout", "trigger_kickout", "", "1", params);
                if (!verifyUrl.isEmpty()) {
                    String ret = "";
                    try {
                        // waitForRisk receives the activity, the code as text and the URL.
                        // Anything it throws, errors included, is caught and printed, which leaves
                        // ret empty, so the branch below throws with the server message.
                        ret = CommonRisk.waitForRisk(activity, code + "", verifyUrl);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(ret)) {
                        JSONObject jsonRet;
                        try {
                            // ret must be a JSON object. Its temp_session_token, or "" when
                            // absent, is put on user, and doGetBSOpenId runs a second
                            // bind.session. If that nested call throws ObraTixProxyApiException,
                            // the exception passes through this catch, which handles only
                            // JSONException, and leaves parseOpenId.
                            jsonRet = new JSONObject(ret);
                            // 重新绑定会话会清空temp_session_token，上报前先保存
                            String tempSessionToken = user.temp_session_token = jsonRet.optString("temp_session_token");
                            // On success the nested call stores user in mUser. No exception is
                            // thrown here, so the outer bind.session completes normally, and the
                            // relogin event is reported only after the nested call returns.
                            doGetBSOpenId(activity, user);

                            HashMap<String, String> params2 = new HashMap<>();
                            params2.put("kickout_result", ret);
                            params2.put("temp_session_token", tempSessionToken);
                            params2.put("uid", user.userID == null ? "" : user.userID);
                            Track.getInstance().reportCustomEvent(true, "kickout", "kickout_relogin", "", "1", params2);
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                            Track.getInstance().reportCustomEvent(true, "kickout", "kickout_json_error", "", "1", new HashMap<String, String>());
                            String msg = respObj.optString("message", "invalid response");
                            throw new ObraTixProxyApiException(code, msg);
                        }
                    } else {
                        // An empty risk result is reported as kickout_json_error, the same event
                        // used for unparseable JSON, and then throws with the server message.
                        Track.getInstance().reportCustomEvent(true, "kickout", "kickout_json_error", "", "1", new HashMap<String, String>());
                        String msg = respObj.optString("message", "invalid response");
                        throw new ObraTixProxyApiException(code, msg);
                    }
                } else {
                    // A kick-out without any verify_url throws at once; the trigger event has
                    // already been reported.
                    String msg = respObj.optString("message", "invalid response");
                    throw new ObraTixProxyApiException(code, msg);
                }
            }else {
                // Any other non-zero code, including the default 1, throws with message or
                // "invalid response".
                if (0 != code) {
                    String msg = respObj.optString("message", "invalid response");
                    throw new ObraTixProxyApiException(code, msg);
                }
                // age and auth_stats are read together with getInt. If "age" is present but
                // "auth_stats" is missing or not a number, the JSONException becomes a
                // ObraTixProxyApiException, and userID and the other fields are not set.
                if (respObj.has("age")) {
                    user.age = respObj.getInt("age");
                    user.auth_stats = respObj.getInt("auth_stats");
                }

                // optString gives "" for absent fields, so userID, sessionid and channelID become
                // "" rather than keeping earlier values when the reply lacks them.
                String userId = respObj.optString("user_id");
                String channelUid = respObj.optString("channel_user_id");
                user.userID = userId;
                // A channelUID already on user takes priority, and the server value only fills an
                // empty one.
                if (TextUtils.isEmpty(user.channelUID)) {
                    user.channelUID = channelUid;
                }

                // A non-empty server channel_user_id is also copied to hf_verified_uid and
                // toutiao_channel_uid, even when channelUID kept its own value.
                if (!TextUtils.isEmpty(channelUid)) {
                    user.hf_verified_uid = channelUid;
                }

                if (!TextUtils.isEmpty(channelUid)) {
                    user.toutiao_channel_uid = channelUid;
                }

                user.sessionid = respObj.optString("session_id");
                user.channelID = respObj.optString("channel_id");

                // The kupai_* values, ali_creator and user_token overwrite user fields only when
                // non-empty, so earlier values survive a reply that omits them.
                String coolpadToken = respObj.optString("kupai_access_token");
                if (!TextUtils.isEmpty(coolpadToken)) {
                    user.channelToken = coolpadToken;
                }
                String coolpadEx = respObj.optString("kupai_expires_in");
                if (!TextUtils.isEmpty(coolpadEx)) {
                    user.coolpadExpiresIn = coolpadEx;
                }
                String coolpadOpenId = respObj.optString("kupai_open_id");
                if (!TextUtils.isEmpty(coolpadOpenId)) {
                    user.coolpadOpenId = coolpadOpenId;
                }
                String coolpadRefrestoken = respObj.optString("kupai_refresh_token");
                if (!TextUtils.isEmpty(coolpadRefrestoken)) {
                    user.coolpadRefrestoken = coolpadRefrestoken;
                }

                String ali_creator = respObj.optString("ali_creator");
                if (!TextUtils.isEmpty(ali_creator)) {
                    user.creator = ali_creator;
                }

                String user_token = respObj.optString("user_token");
                if (!TextUtils.isEmpty(user_token)) {
                    user.user_token = user_token;
                }

                // mUser now refers to the same object that was passed in, so later changes to
                // user, such as clearing temp_session_token, are also seen through mUser.
                mUser = user;
            }
        } catch (JSONException e) {
            throw new ObraTixProxyApiException(e);
        }
    }

    /**
     * Parses an add.pay.order reply into order. parseRsp runs first and throws for a non-zero code
     * before any channel field is written; the channel-specific fields are copied afterwards.
     */
    private static void parseOrderRsp(String content, OrderModel order) throws ObraTixProxyApiException {
        if (PatchProxy.proxy(new Object[]{content, order}, null, changeQuickRedirect, true, 2998, new Class[]{String.class, OrderModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            throw new ObraTixProxyApiException("empty response");
        }

        try {
            Object json = (new JSONTokener(content)).nextValue();
            if (json == null || !(json instanceof JSONObject)) {
                throw new ObraTixProxyApiException("invalid json");
            }

            JSONObject respObj = (JSONObject) json;

            parseRsp(order, respObj);

            // These optString copies always overwrite, so any of these fields that is absent from
            // the reply becomes "" on order.
            order.vivo_accesskey = respObj.optString("vivo_accessKey");
            order.vivo_trans_no = respObj.optString("vivo_orderNumber");
            order.jinli_submit_time = respObj.optString("jinli_submit_time");
            order.jinli_order_info = respObj.optString("jinli_order_info");
            order.meizu_createTime = respObj.optString("meizu_create_time");
            order.meizu_sign = respObj.optString("meizu_sign");
            order.anzhi_orderJsonData = respObj.optString("anzhi_orderJsonData");
            order.uc_sign = respObj.optString("uc_sign");
            order.fan_sign = respObj.optString("fan_sign");
            order.kuaikan_trans_data = respObj.optString("kuaikan_trans_data");
            order.kuaikan_sign = respObj.optString("kuaikan_sign");
            order.samsung_order_params = respObj.optString("samsung_order_params");
            order.netease_pay_url = respObj.optString("netease_pay_url");
            order.meitu_pay_info = respObj.optString("meitu_pay_info");

            // parseRsp already set channel_sign. Here it is overwritten by url_params when that is
            // non-empty, and otherwise set again to the same channel_sign value.
            if (!TextUtils.isEmpty(respObj.optString("url_params", ""))) {
                order.channel_sign = respObj.optString("url_params");
            } else {
                order.channel_sign = respObj.optString("channel_sign");
            }
            // tencent_success is set only when ysdk_type is present; otherwise order keeps the
            // value it had. A result of 0 makes it true, and a missing result, read as -1, makes
            // it false.
            if (!TextUtils.isEmpty(respObj.optString("ysdk_type", ""))) {
                order.ysdk_type = respObj.optString("ysdk_type");
                order.tencent_success = respObj.optInt("result", -1) == 0;
            }
            if (!TextUtils.isEmpty(respObj.optString("douyin_pay_sdk_param", ""))) {
                order.douyin_pay_sdk_param = respObj.optString("douyin_pay_sdk_param");
            }
            // sign, user_ip and extension overwrite order only when the reply has non-empty
            // values, so request-time values such as extension survive otherwise.
            if (!TextUtils.isEmpty(respObj.optString("sign", ""))) {
                order.sign = respObj.optString("sign");
            }
            // 用户端IP
            if (!TextUtils.isEmpty(respObj.optString("user_ip", ""))) {
                order.user_ip = respObj.optString("user_ip");
            }
            // 拓展字段
            if (!TextUtils.isEmpty(respObj.optString("extension", ""))) {
                order.extension = respObj.optString("extension");
            }
        } catch (JSONException e) {
            throw new ObraTixProxyApiException(e);
        }
    }

    /**
     * 隐私协议URL解析
     */
    private static ProtocolModel parsePrivacyProtocol(String content) throws ObraTixProxyApiException {
        // Builds a ProtocolModel from the privacy.url reply. Absent switches and version become 0,
        // and an absent privacy_url becomes "". Malformed JSON prints a stack trace and returns
        // null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 3005, new Class[]{String.class}, ProtocolModel.class);
        if (proxyResult.isSupported) {
            return (ProtocolModel) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            throw new ObraTixProxyApiException("empty response");
        }

        ProtocolModel privacyModel = null;
        try {
            Object json = (new JSONTokener(content)).nextValue();
            if (json == null || !(json instanceof JSONObject)) {
                throw new ObraTixProxyApiException("invalid json");
            }
            JSONObject respObj = (JSONObject) json;
            String privacyUrl = respObj.optString("privacy_url");
            int version = respObj.optInt("agreement_version");
            int privacyCloseUrl = respObj.optInt("privacy_url_switch");
            int agreementCloseUrl = respObj.optInt("user_url_switch");
            int privacyCloseDialog = respObj.optInt("privacy_pop_switch");
            int agreementCloseDialog = respObj.optInt("user_pop_switch");
            int reminderCloseDialog = respObj.optInt("reminder_pop_switch");
            int uoPushSetting = respObj.optInt("uo_push_setting");
            // Unlike the other parsers, code defaults to 0 and never causes a throw. It is stored
            // on the model for the caller to check.
            int code = respObj.optInt("code", 0);

            privacyModel = new ProtocolModel();
            privacyModel.setPrivacyUrl(privacyUrl);
            privacyModel.setProtocolVersion(version);
            privacyModel.setPrivacySwitch(privacyCloseUrl);
            privacyModel.setUserAgreementSwitch(agreementCloseUrl);
            privacyModel.setPrivacyPopSwitch(privacyCloseDialog);
            privacyModel.setUserPopSwitch(agreementCloseDialog);
            privacyModel.setReminderPopSwitch(reminderCloseDialog);
            privacyModel.setUoPushSetting(uoPushSetting);
            privacyModel.setCode(code);

            return privacyModel;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void parseRsp(OrderModel order, JSONObject respObj) throws ObraTixProxyApiException {
        if (PatchProxy.proxy(new Object[]{order, respObj}, null, changeQuickRedirect, true, 2999, new Class[]{OrderModel.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shared by both order parsers. code defaults to 1, so a reply without code throws with
        // message or "invalid response" and leaves order untouched.
        int code = respObj.optInt("code", 1);
        if (0 != code) {
            String msg = respObj.optString("message", "invalid response");
            throw new ObraTixProxyApiException(code, msg);
        } else {
            // These unconditional optString copies replace request-time values. A reply without
            // remark, for example, sets extension_info to "".
            order.bs_trade_no = respObj.optString("order_no");
            order.return_url = respObj.optString("return_url");
            order.notify_url = respObj.optString("notify_url");
            order.extension_info = respObj.optString("remark");
            order.product_id = respObj.optString("product_id");
            order.extral_info = respObj.optString("extral_info");
            order.channel_product_id = respObj.optString("channel_product_id");
            order.channel_money = respObj.optString("channel_money");
            order.channel_sign = respObj.optString("channel_sign");
            order.create_timeStamp = respObj.optString("create_timestamp");
            // amount is optional, but when present it must be integer text. "600" sets total_fee
            // to 600, while a decimal string such as "6.00" makes Integer.parseInt throw
            // NumberFormatException.
            if (respObj.has("amount")) {
                String totalFee = respObj.optString("amount");
                order.total_fee = Integer.parseInt(totalFee);
            }
            if (respObj.has("subject")) {
                order.subject = respObj.optString("subject");
            }
            if (respObj.has("product_name")) {
                order.productName = respObj.optString("product_name");
            }
            // When channel_product_id is present, product_id ends up equal to it. product_id "p1"
            // with channel_product_id "c1" leaves product_id as "c1".
            if (respObj.has("channel_product_id")) {
                order.product_id = respObj.optString("channel_product_id");
            }
        }
    }

    /**
     * 解析三星登录参数
     */
    private static String[] parseSamsungLoginParams(String content) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 2995, new Class[]{String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            throw new ObraTixProxyApiException("empty response");
        }

        try {
            String loginParams;
            String cTime;
            Object json = (new JSONTokener(content)).nextValue();
            if (json == null || !(json instanceof JSONObject)) {
                throw new ObraTixProxyApiException("invalid json");
            }
            JSONObject respObj = (JSONObject) json;

            // code defaults to 1, so a reply without code throws.
            int code = respObj.optInt("code", 1);
            if (0 != code) {
                String msg = respObj.optString("message", "invalid response");
                throw new ObraTixProxyApiException(code, msg);
            }

            loginParams = respObj.optString("login_params");
            cTime = String.valueOf(respObj.optLong("c_time"));
            return new String[]{loginParams, cTime};
        } catch (Exception e) {
            throw new ObraTixProxyApiException(e);
        }
    }

    private static void parseTencentOrderRsp(String content, OrderModel order) throws ObraTixProxyApiException {
        if (PatchProxy.proxy(new Object[]{content, order}, null, changeQuickRedirect, true, 3000, new Class[]{String.class, OrderModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            throw new ObraTixProxyApiException("empty response");
        }

        try {
            Object json = (new JSONTokener(content)).nextValue();
            if (json == null || !(json instanceof JSONObject)) {
                throw new ObraTixProxyApiException("invalid json");
            }

            JSONObject respObj = (JSONObject) json;

            parseRsp(order, respObj);
            // Unlike parseOrderRsp, this always sets tencent_success: true for result 0, and false
            // for any other result or when result is absent.
            order.tencent_success = respObj.optInt("result", -1) == 0;
        } catch (JSONException e) {
            throw new ObraTixProxyApiException(e);
        }
    }

    /**
     * @param c             Context
     * @param openId        腾讯返回
     * @param openKey       腾讯返回
     * @param payToken      腾讯返回
     * @param pf            腾讯返回
     * @param pfKey         腾讯返回
     * @param presentTimes  赠送的次数
     * @param tencentLoginType 登陆类型
     * @return 余额
     */
    public static int present(final Context c, final String openId, final String openKey, final String payToken, final String pf, final String pfKey, final String presentTimes, final String tencentLoginType) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{c, openId, openKey, payToken, pf, pfKey, presentTimes, tencentLoginType}, null, changeQuickRedirect, true, 2988, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return new BSGameAuthOperation<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Integer doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3056, new Class[]{String.class}, Integer.class);
                if (patchResult.isSupported) {
                    return (Integer) patchResult.result;
                }
                // Sends the same fields as requestBalance plus presenttimes. The reply goes
                // through parseBalance, so 0 means the reply had no balance field and -1 means
                // malformed JSON.
                String url = host + "/api/client/tencent.present.m";
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(c);
                queryParams.add(new BasicNameValuePair("openid", openId));
                queryParams.add(new BasicNameValuePair("openkey", openKey));
                queryParams.add(new BasicNameValuePair("pay_token", payToken));
                queryParams.add(new BasicNameValuePair("pf", pf));
                queryParams.add(new BasicNameValuePair("pfkey", pfKey));
                queryParams.add(new BasicNameValuePair("presenttimes", presentTimes));
                queryParams.add(new BasicNameValuePair("tencent_type", tencentLoginType));
                queryParams.add(new BasicNameValuePair("is_sandbox", ObraTixProxyApi.getSandBoxValue()));

                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                LogUtils.d(request.getURI().toString());
                request.setEntity(createEntity(queryParams));
                String respStr = null;
                respStr = HttpManager.executeForString(c, request);
                LogUtils.d(respStr);
                return parseBalance(respStr);
            }

        }.Execute(0, Constants.httpList, "present");
    }

    /**
     * 查询历史购买记录，用于补单
     */
    public static void queryHistoryOrder(final Context context, final User user, final HistoryModel historyModel)
            throws ObraTixProxyApiException, HttpException, IOException {
        if (PatchProxy.proxy(new Object[]{context, user, historyModel}, null, changeQuickRedirect, true, 2972, new Class[]{Context.class, User.class, HistoryModel.class}, Void.TYPE).isSupported) {
            return;
        }
        new BSGameAuthOperation<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3071, new Class[]{String.class}, String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                // historyModel supplies the period, page token and page size, and
                // parseHistoryOrder writes the reply's data string back into
                // historyModel.purchaseHistories. nextPageToken is sent as it is, and this code
                // does not update it from the reply.
                String url = host + "/api/client/purchase/resume";

                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(context);
                queryParams.add(new BasicNameValuePair("query_period", String.valueOf(historyModel.queryPeriod)));
                queryParams.add(new BasicNameValuePair("page_token", historyModel.nextPageToken));
                queryParams.add(new BasicNameValuePair("max_results", String.valueOf(historyModel.maxPesults)));
                queryParams.add(new BasicNameValuePair("user_id", user.userID));

                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                request.setEntity(createEntity(queryParams));
                String respStr = null;

                respStr = HttpManager.executeForString(context, request);
                return parseHistoryOrder(respStr, historyModel);
            }

        }.Execute(0, Constants.httpList, "queryHistoryOrder");
    }

    public static int requestBalance(final Context c, final String openid, final String openkey, final String payToken, final String pf, final String pfkey, final String tencentLoginType) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{c, openid, openkey, payToken, pf, pfkey, tencentLoginType}, null, changeQuickRedirect, true, 2985, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return new BSGameAuthOperation<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Integer doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3048, new Class[]{String.class}, Integer.class);
                if (patchResult.isSupported) {
                    return (Integer) patchResult.result;
                }
                String url = host + "/api/client/tencent.balance.m";
                List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(c);
                queryParams.add(new BasicNameValuePair("openid", openid));
                queryParams.add(new BasicNameValuePair("openkey", openkey));
                queryParams.add(new BasicNameValuePair("pay_token", payToken));
                queryParams.add(new BasicNameValuePair("pf", pf));
                queryParams.add(new BasicNameValuePair("pfkey", pfkey));
                queryParams.add(new BasicNameValuePair("tencent_type", tencentLoginType));
                queryParams.add(new BasicNameValuePair("is_sandbox", ObraTixProxyApi.getSandBoxValue()));
                HttpPost request = new HttpPost(url);
                UONetUtil.addCommonHeaders(request);
                LogUtils.d(request.getURI().toString());
                String respStr = null;
                int balance;
                // Every exception from signing, transport or parsing is caught and turned into -1,
                // so none of them reaches Execute. A reply without balance gives 0, which differs
                // from that -1.
                try {
                    request.setEntity(createEntity(queryParams));
                    respStr = HttpManager.executeForString(c, request);
                    LogUtils.d(respStr);

                    balance = parseBalance(respStr);
                } catch (Exception e) {
                    return -1;
                }
                return balance;
            }

        }.Execute(0, Constants.httpList, "requestBalance");
    }

    /**
     * 上报码表配置
     *
     * @param trackConfig
     */
    private static void setTrackConfig(String trackConfig) {
        if (PatchProxy.proxy(new Object[]{trackConfig}, null, changeQuickRedirect, true, 2968, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i("---setTrackConfig--");
        try {
            JSONObject jsonObject = new JSONObject(trackConfig);
            JSONObject config = (JSONObject) jsonObject.get("baseCmptConfigNew");
            JSONObject trackdata = (JSONObject) config.get("trackData");
            trackdata.optString("logState", "1");

            System.out.println();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 修改埋点开关配置值
        Track.resetSwitchState(true, true, false, FeatureFlagsAPI.getInstance().getFeatureFlagByKey("report_channel_uo", "1"));
        // All four log levels are set to "1" on every call, independent of the track config
        // contents.
        Track.getInstance().setLogLevelImportant("1");
        Track.getInstance().setLogLevelDispensable("1");
        Track.getInstance().setLogLevelNormal("1");
        Track.getInstance().setLogLevelFull("1");

        // Clearing the whitelist is posted to the main looper, so it runs on the main thread. When
        // this method itself runs on the main thread, the clearing happens only after it returns.
        Handler handler2 = new Handler(Looper.getMainLooper());
        handler2.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3064, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Track.getInstance().setWhiteList("");
            }
        });
    }

    /**
     * Uploads device info to api/device/update, using Constants.deviceUpdateList as the host list.
     * Nothing is sent when DeviceUtil returns empty device info. The reply is ignored and the
     * operation's result is "".
     */
    public static void updateDeviceInfo(final Context context) throws ObraTixProxyApiException, HttpException, IOException {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2991, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        final String bd_info = DeviceUtil.getInstance(context).getDeviceInfo();
        if (!TextUtils.isEmpty(bd_info)) {
            LogUtils.i("-oo1");
            new BSGameAuthOperation<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String doRequest(String host) throws ObraTixProxyApiException, HttpException, IOException {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 3062, new Class[]{String.class}, String.class);
                    if (patchResult.isSupported) {
                        return (String) patchResult.result;
                    }
                    LogUtils.i("-oo6");
                    String url = host + "/api/device/update";
                    HttpPost request = new HttpPost(url);
                    List<BasicNameValuePair> queryParams = ObraTixProxyApi.defaultQueryParams(context, bd_info);
                    UONetUtil.addCommonHeaders(request);
                    // The form is encoded directly rather than through createEntity, so
                    // SignUtils.addSign is not applied to this list.
                    request.setEntity(new UrlEncodedFormEntity(queryParams, "utf-8"));
                    HttpManager.executeForString(context, request);
                    return "";
                }
            }.Execute(0, Constants.deviceUpdateList, "updateDeviceInfo");
        } else {
            LogUtils.i("-oo2");
        }
    }

    /**
     * Common parameter list used by most requests: game and channel ids, udid, SDK type and
     * version, optional bd_info, cached device ids, an optional channel SDK version and a
     * timestamp. Each call returns a new mutable LinkedList, so callers can append their own
     * pairs.
     */
    private static List<BasicNameValuePair> defaultQueryParams(Context context, String bd_info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bd_info}, null, changeQuickRedirect, true, 3008, new Class[]{Context.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("oaid", BSGameInfo.getInstance().oaid));
        list.add(new BasicNameValuePair("cp_id", BSGameInfo.getInstance().cpId));
        list.add(new BasicNameValuePair("app_id", BSGameInfo.getInstance().appId));
        list.add(new BasicNameValuePair("channel_id", BSGameInfo.getInstance().channelId));

        // udid is normalized: null, "" and the text "null" all become "", so the udid pair is
        // always present.
        String udid = DeviceUtil.getInstance(context).getUdid();
        if (TextUtils.isEmpty(udid) || "null".equals(udid)) {
            udid = "";
        }

        list.add(new BasicNameValuePair("udid", udid));
        list.add(new BasicNameValuePair("channel_sdk_type", Constants.CHANNEL_SDK_TYPE));
        list.add(new BasicNameValuePair("sdk_version", "3.6.4"));

        // bd_info is added only when non-empty, so the one-argument overload, which passes null,
        // leaves it out.
        if (!TextUtils.isEmpty(bd_info)) {
            LogUtils.i("-oo5");
            LogUtils.i("3.3.7:bd===>" + bd_info);
            list.add(new BasicNameValuePair("bd_info", bd_info));
        } else {
            LogUtils.i("3.3.7:bd===>empty");
        }
        // These three ids are read from DeviceUtil with ValueType.CACHE and added without a null
        // check.
        list.add(new BasicNameValuePair("bd_id", DeviceUtil.getInstance(context).getBdid(ValueType.CACHE)));
        list.add(new BasicNameValuePair("oldBuvid", DeviceUtil.getInstance(context).getBuvidV1(ValueType.CACHE)));
        list.add(new BasicNameValuePair("curBuvid", DeviceUtil.getInstance(context).getBuvidV2(ValueType.CACHE)));

        if (null != BSGameInfo.getInstance().channelSdkVersion) {
            list.add(new BasicNameValuePair("channel_sdk_version", BSGameInfo.getInstance().channelSdkVersion));
        }

        list.add(new BasicNameValuePair("timestamp", System.currentTimeMillis() + ""));
        return list;
    }

    private static int parseOrderRsp(String content) throws ObraTixProxyApiException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 3001, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            throw new ObraTixProxyApiException("empty response");
        }
        try {
            Object json = (new JSONTokener(content)).nextValue();
            if (json == null || !(json instanceof JSONObject)) {
                throw new ObraTixProxyApiException("invalid json");
            }
            JSONObject respObj = (JSONObject) json;
        } catch (JSONException e) {
        }
        return 0;
    }

}

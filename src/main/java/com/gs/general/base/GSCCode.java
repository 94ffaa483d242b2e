/*
 * Turns numeric error codes from server responses into user-facing messages. CODE_MAP is a
 * built-in table filled once when the class loads, and CDN_CODE_MAP is filled at runtime from a
 * JSON payload by initCDNCodeMap. getErrorMessage(String, String, String) tries an explicit
 * message first, then the CDN table, then the built-in table, then the caller's original message,
 * and finally "unknown error". CDN entries only take effect after initCDNCodeMap has run; before
 * that, lookups see only the built-in table.
 */
package com.gs.general.base;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * All members are static, so both maps are shared across the whole process and are public and
 * mutable.
 */
public class GSCCode {

    /**
     * The success code has no entry in CODE_MAP, so getErrorMessage(null, null, "0") ends up
     * returning "unknown error".
     */
    public static final int S_OK = 0;
    public static final int E_JSON_RESOLVE_ERROR = -10001;
    public static final int E_JSON_PARES_ERROR = -100099;
    public static final int E_RESPONSE_EMPTY = -10002;
    public static final int ERROR_f662 = -662;
    /**
     * Holds the same value as E_REQUEST_ERROR, so both names resolve to the single -400 entry in
     * CODE_MAP.
     */
    public static final int ERROR_f400 = -400;
    public static final int ERROR_f101 = -101;
    public static final int ERROR_f410 = -410;
    public static final int E_APPLICATION_NOT_EXISTS_OR_IS_BANNDED = -1; // AppKey不存在或者已封禁
    public static final int E_ACCESS_KEY_INVALID = -2; // 无效的登录Token(登录已过期)
    public static final int E_API_SIGN_INVALID = -3; // 无效的API签名(程序错误)
    public static final int E_ORDER_SIGN_INVALID = -5; // 订单参数异常
    public static final int E_CODE_BILI_ERROR = 900001; // 服务器连接错误
    // 登录注册 / 设置错误码
    public static final int E_ACCOUNT_IS_BANNDED = -102; // 帐号已封禁
    public static final int E_CAPTCHA_IS_NOT_MATCH = -105; // 与验证码不匹配
    public static final int E_USER_IS_NOT_EXISTS = 500003; // 用户不存在
    public static final int E_PASSWORD_ERROR = 500002; // 密码错误
    public static final int E_PASSWORD_IS_LEAKED = -628; // 被泄露过的密码
    public static final int E_PASSWORD_TOO_SHORT = 500006; // 用户名或密码长度不对
    public static final int E_USERNAME_TOO_LONG = 500005; // 用户名过长
    public static final int E_USERNAME_FORMAT_ERROR = 500007; // 用户名不合法
    public static final int E_USERNAME_EXISTS = 500008; // 用户名已存在
    public static final int E_INVALD_ACTIVATION = 500010; // 无效激活码(激活失败)
    public static final int E_USED_ACTIVATION = 500011; // 激活码已被使用(激活失败)
    public static final int E_ACTIVATION_UNNECESSARY = 500012; // 不需要激活错误(激活失败)
    public static final int E_FAIL_ACTIVATION = 500013; // 激活失败，激活码可能已被使用(激活失败)
    public static final int E_TEL_EXIST = 500016; // 手机号已存在
    public static final int E_TEL_INVALID = 500015; // 手机号不合法
    public static final int E_EMAIL_EXISTS = 500009; // 邮箱已注册
    public static final int E_SEND_CAPATCHA_ERROR = 500017; // 验证码发送失败
    public static final int E_PASSWORD_RETRIED_TOO_MANY_TIMES = 500004; //密码错误次数过多
    public static final int E_FAIL = -11; //失败
    public static final int E_NICKNAME_OR_PWD_TOO_SHORT = 500020; //昵称/密码过短
    public static final int E_NICKNAME_TOO_LONG = 500021; //昵称过长
    public static final int E_NICKNAME_EXIST = 500022; //昵称已存在
    public static final int E_CODE_REGISTER_TOO_MUCH = -707; // 注册过频繁
    public static final int E_MODE_INVALID = -1007;

    //硬币不足(网站功能)
    public static final int E_COINS_IS_NOT_ENOUGH = -104;

    //积分不足(网站功能)
    public static final int E_CREDITS_IS_NOT_ENOUGH = -103;
    public static final int E_ADD_PAY_ORDER_ERROR = 500018;
    public static final int E_USER_NOT_EXIST = 500019;
    public static final int E_CODE_PW_NOT_SAFE = 500024;
    public static final int E_PWD_ERROR = 500023;
    public static final int E_NOT_MATCHED_ACTIVATION = 500014;
    public static final int E_EMAIL_FORMAT_ERROR = -621;
    public static final int ERROR_500001 = 500001;
    public static final int ERROR_500027 = 500027;
    public static final int E_TOURIST_RECHARGE_CLOSED = -15;
    public static final int ERROR_60005 = 60005;
    public static final int ERROR_60006 = 60006;
    public static final int ERROR_60010 = 60010;
    public static final int E_SERVER_ERROR = 900000;
    public static final int E_SERVER_INTERNAL_ERROR = -500;
    public static final int E_SYSTEM_ERROR = -501;
    public static final int E_SERVER_API_ERROR = -502;
    public static final int E_SERVER_REQUESET_FREQUENT = -503;
    public static final int AUTH_NEED_ERROR = 200003;
    public static final int CAPTCHA_GET_ERROR = 200002;
    public static final int E_REQUEST_ERROR = -400; //请求错误(参数不合法, 请求方式不正确)
    public static final int E_ACCESS_DENIED = -403; //拒绝访问(未登录, 或用户权限不足)
    //网站功能
    public static final int E_DOCUMENT_IS_NOT_EXISTS = -404;//请求的内容不存在(网站功能)
    public static final int E_GAME_WILL_OFFLINE = -14; //充值已暂时关闭
    public static final int E_TOURIST_REGISTER_CLOSED = -900;//游客注册关闭
    public static final int E_CONTENT_IS_TOO_LONG = -1010;
    public static final int E_CONTENT_HAVE_CONTAIN_UNALLOW_KEYWORDS = -1008;
    public static final int E_YOU_HAVE_BEEN_BANNED = -1009;
    public static final int ERROR_500050 = 500050;
    public static final int ERROR_500051 = 500051;
    public static final int ERROR_500100 = 500100;
    public static final int ERROR_500101 = 500101;
    public static final int ERROR_710009 = 710009;
    public static final int ERROR_500030 = 500030;
    public static final int ERROR_500031 = 500031;
    public static final int ERROR_720002 = 720002;
    public static final int ERROR_600000 = 600000;
    public static final int ERROR_710002 = 710002;
    public static final int ERROR_710001 = 710001;
    public static final int ERROR_710003 = 710003;
    public static final int ERROR_710008 = 710008;
    public static final int ERROR_800011 = 800011;
    public static final int ERROR_710000 = 710000;
    public static final int ERROR_200006 = 200006;
    public static final int ERROR_200005 = 200005;
    public static final int ERROR_500065 = 500065;
    public static final int ERROR_200007 = 200007;
    public static final int ERROR_200000 = 200000;
    public static final int ERROR_200001 = 200001;
    public static final int THRID_LOGIN_ERROR_IS_BIND = 500061;//该账号已绑定苹果账号,请绑定其他账号
    public static final int THRID_LOGIN_ERROR_APPLE_IS_BIND = 500063;//苹果已被绑定
    public static final int THRID_LOGIN_ERROR_APPLE_REGITER_BIND_ERROR = 500062;//苹果注册成功，绑定失败
    public static final int THRID_LOGIN_ERROR_FAIL = 500064;//请求第三方失败

    public static final int E_CAPTURE_MAX = 500025;
    public static final int E_IN_MAINTENANCE = -444;
    public static final int E_PLAYTIME_ERROR = -1011;
    public static final int E_LOTTERY_IS_NOT_STARTED = -201;
    public static final int E_LOTTERY_IS_END = -202;
    public static final int E_CARD_IS_GIVEN_AWAY = -203;
    public static final int E_INDEX_IS_NOT_EXISTS_ON_DB = -1001;
    public static final int E_INDEX_IS_EXISTS = -1002;
    public static final int E_FILENAME_IS_NOT_EXISTS = -1003;
    public static final int E_MD5_ERROR = -1004;
    public static final int E_FILESIZE_RROR = -1005;
    public static final int E_FONTSIZE_INVALID = -1006;
    //激活次数超过限制
    public static final int E_ACTIVE_COUNT_TRIGGLE_LIMITS = -624;
    /**
     * 保存CDN中的错误码
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, String> CDN_CODE_MAP = new HashMap<>();
    /**
     * Several declared constants have no entry here, for example ERROR_500027, ERROR_60010 and
     * E_JSON_PARES_ERROR. For those codes, getErrorMessage falls through to the CDN message or the
     * original message.
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, String> CODE_MAP = new HashMap<>();

    static {
        // Each key is put once, so no later put silently replaces an earlier message.
        CODE_MAP.put(-1, "AppKey不存在或者已封禁");
        CODE_MAP.put(-2, "无效的登录Token(登录已过期)");
        CODE_MAP.put(-3, "无效的API签名(程序错误)");
        CODE_MAP.put(-101, "未登录");
        CODE_MAP.put(-102, "帐号已封禁");
        CODE_MAP.put(-103, "积分不足(网站功能)");
        CODE_MAP.put(-104, "硬币不足(网站功能)");
        CODE_MAP.put(-105, "与验证码不匹配");
        CODE_MAP.put(-201, "抽奖还未开始(网站功能)");
        CODE_MAP.put(-202, "抽奖已结束(网站功能)");
        CODE_MAP.put(-203, "(网站功能)");
        CODE_MAP.put(-400, "请求错误(参数不合法,请求方式不正确)");
        CODE_MAP.put(-403, "拒绝访问(未登录,或用户权限不足)");
        CODE_MAP.put(-404, "请求的内容不存在(网站功能)");
        CODE_MAP.put(-444, "服务端维护中");
        CODE_MAP.put(-500, "服务器内部错误");
        CODE_MAP.put(-501, "服务器数据库错误");
        CODE_MAP.put(-502, "服务器内部API请求错误");
        CODE_MAP.put(-503, "服务器调用速度过快");
        CODE_MAP.put(500006, "用户名或密码长度不对");
        CODE_MAP.put(500007, "用户名不合法");
        CODE_MAP.put(500005, "用户名过长");
        CODE_MAP.put(500008, "用户名已存在");
        CODE_MAP.put(-621, "邮箱格式不合法");
        CODE_MAP.put(500009, "邮箱已注册");
        CODE_MAP.put(500001, "游戏还未激活(网站功能)");
        CODE_MAP.put(500031, "您尚未绑定手机/邮箱，为了您的账号安全，请使用用户名密码登录");
        CODE_MAP.put(-624, "激活次数超过限制(网站功能)");
        CODE_MAP.put(500004, "密码错误次数过多");
        CODE_MAP.put(500003, "不存在此用户");
        CODE_MAP.put(500002, "密码错误");
        CODE_MAP.put(-628, "被泄露过的密码");
        CODE_MAP.put(500010, "无效的激活码");
        CODE_MAP.put(500011, "激活码已被使用");
        CODE_MAP.put(500012, "该游戏不需要激活");
        CODE_MAP.put(500013, "激活失败，激活码可能已被使用");
        CODE_MAP.put(500014, "无效的激活码");
        CODE_MAP.put(500015, "手机号不合法");
        CODE_MAP.put(500016, "手机号已存在");
        CODE_MAP.put(500017, "验证码发送失败");
        CODE_MAP.put(500018, "添加订单失败");
        CODE_MAP.put(500019, "用户名不存在");
        CODE_MAP.put(500020, "昵称或者密码过短");
        CODE_MAP.put(500021, "昵称过长");
        CODE_MAP.put(500022, "昵称已存在");
        CODE_MAP.put(500023, "重置密码与原密码相同");


        // Codes -1001 to -1011 all share one generic text, with the numeric code appended so it
        // can still be told apart on screen.
        CODE_MAP.put(-1001, "(内部错误), code:-1001");
        CODE_MAP.put(-1002, "(内部错误), code:-1002");
        CODE_MAP.put(-1003, "(内部错误), code:-1003");
        CODE_MAP.put(-1004, "(内部错误), code:-1004");
        CODE_MAP.put(-1005, "(内部错误), code:-1005");
        CODE_MAP.put(-1006, "(内部错误), code:-1006");
        CODE_MAP.put(-1007, "(内部错误), code:-1007");
        CODE_MAP.put(-1008, "(内部错误), code:-1008");
        CODE_MAP.put(-1009, "(内部错误), code:-1009");
        CODE_MAP.put(-1010, "(内部错误), code:-1010");
        CODE_MAP.put(-1011, "(内部错误), code:-1011");

        //网络操作失败错误码
        CODE_MAP.put(-10002, "请检查网络,-10002");
        // These keys match E_JSON_RESOLVE_ERROR, E_RESPONSE_EMPTY and ERROR_f662. All three are
        // shown to the user as a network problem, with the code appended.
        CODE_MAP.put(-10001, "请检查网络,-10001");
        CODE_MAP.put(-662, "请检查网络,-662");

        //游客不能充值
        CODE_MAP.put(-15, "游客不能充值");
        //订单参数异常
        CODE_MAP.put(-5, "订单参数异常");

        CODE_MAP.put(900001, "服务器连接错误");
        CODE_MAP.put(60005, "服务器繁忙，请稍后尝试（60005）");
        CODE_MAP.put(60006, "服务器繁忙，请稍后尝试（60006）");
        CODE_MAP.put(500024, "密码不安全，请立即修改密码");
        // From here on, keys are given by constant name rather than literal. The effect is the
        // same, and the keys stay tied to the declared values.
        CODE_MAP.put(E_CODE_REGISTER_TOO_MUCH, "注册过频繁");
        CODE_MAP.put(E_GAME_WILL_OFFLINE, "充值已暂时关闭");
        CODE_MAP.put(E_TOURIST_REGISTER_CLOSED, "游客注册关闭");
        CODE_MAP.put(E_CAPTURE_MAX, "今日验证码发送次数已达上限");


        // Covers the risk-control and verification codes 200000 to 200002 and the real-name
        // requirement 200003.
        CODE_MAP.put(900000, "服务器连接失败（900000）");
        CODE_MAP.put(200000, "触发风控，需要极验证/或图形验证");
        CODE_MAP.put(200001, "极验证失败/或图形验证失败");
        CODE_MAP.put(200002, "获取极验或图形验证失败");
        CODE_MAP.put(AUTH_NEED_ERROR, "需要进行实名认证");
        CODE_MAP.put(ERROR_720002, "游戏商品不存在");

        // Covers the third-party login codes 500061 to 500064, with the same texts as the comments
        // on their constants except for the 500062 wording.
        CODE_MAP.put(THRID_LOGIN_ERROR_FAIL, "请求第三方失败");
        CODE_MAP.put(THRID_LOGIN_ERROR_IS_BIND, "该账号已绑定苹果账号,请绑定其他账号");
        CODE_MAP.put(THRID_LOGIN_ERROR_APPLE_IS_BIND, "苹果已被绑定");
        CODE_MAP.put(THRID_LOGIN_ERROR_APPLE_REGITER_BIND_ERROR, "注册成功，绑定第三方失败");

    }


    /**
     * Resolves the message in a fixed priority order. For example, with cdnMsg null and code
     * "500002", a CDN entry for 500002 wins if one exists; otherwise the result is "密码错误". If code
     * is null or not an integer, parsing throws, the table lookups are skipped, and only cdnMsg
     * and originMsg are considered.
     */
    public static String getErrorMessage(String cdnMsg, String originMsg, String code) {
        try {
            int errorCode = Integer.parseInt(code);
            // A non-empty cdnMsg is returned before either table is consulted, so it overrides
            // every mapped text for a numeric code.
            if (!TextUtils.isEmpty(cdnMsg)) {
                return cdnMsg;
            }
            // A CDN entry takes precedence over a built-in entry with the same key, which lets the
            // downloaded table replace local wording.
            if (CDN_CODE_MAP.containsKey(errorCode)) {
                return CDN_CODE_MAP.get(errorCode);
            }
            if (CODE_MAP.containsKey(errorCode)) {
                return CODE_MAP.get(errorCode);
            }
        } catch (Throwable ignored) {
        }
        // This repeats the cdnMsg check for the path where parsing the code failed, so a supplied
        // message is still used when the code is unreadable.
        if (!TextUtils.isEmpty(cdnMsg)) {
            return cdnMsg;
        }
        // An originMsg of exactly "invalid response" is treated as absent. For example, code "0"
        // with that message yields "unknown error".
        if (!TextUtils.isEmpty(originMsg) && !TextUtils.equals("invalid response", originMsg)) {
            return originMsg;
        }
        // This is the last fallback, reached when the code is unmapped or unparseable and neither
        // message is usable.
        return "unknown error";
    }

    /**
     * Expects a JSON object containing an "error_code" object whose keys are integer strings. For
     * example, {"error_code":{"-400":"bad request"}} leaves CDN_CODE_MAP holding -400 mapped to
     * "bad request". Empty content leaves the current map unchanged.
     */
    public static void initCDNCodeMap(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            // Malformed JSON throws here and is swallowed, so the existing CDN entries stay in
            // place.
            JSONObject root = new JSONObject(content);
            JSONObject jObj = root.optJSONObject("error_code");
            // A payload without an "error_code" object also keeps the previous entries, because
            // the clear below has not run yet.
            if (jObj == null) {
                return;
            }
            // The clear happens only after a usable object is found, so a valid payload replaces
            // the whole table rather than merging into it.
            CDN_CODE_MAP.clear();
            Iterator<String> iterator = jObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString turns non-string values into text, so a numeric message value is
                // stored as its string form.
                String message = jObj.optString(key);
                // A non-integer key throws NumberFormatException, which the outer catch swallows.
                // That ends the loop after the map has already been cleared, so only the entries
                // put before that key remain.
                Integer code = Integer.valueOf(key);
                CDN_CODE_MAP.put(code, message);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns the exception message unchanged, except that a message of exactly "Canceled" becomes
     * an empty string. A null message is returned as null, because TextUtils.equals handles null
     * and compares it as unequal to "Canceled".
     */
    public static String getErrorMessage(HttpException ex) {
        String message = ex.getMessage();
        if (TextUtils.equals("Canceled", message)) {
            return "";
        }
        return message;
    }
}

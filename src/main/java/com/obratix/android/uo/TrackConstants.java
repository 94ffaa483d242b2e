/*
 * Holds the fixed string identifiers and a default configuration for the tracking code: a config
 * key, a product id, page names, protocol status values, and event names grouped under banner
 * comments by area. There are no methods and no mutable state. Every field is a public static
 * final String set from literals, so each is a compile-time constant that Java copies into any
 * class reading it. A changed value reaches other classes only after they are recompiled. The
 * literal value, not the field name, is what any comparison or emitted record sees.
 */
package com.obratix.android.uo;

/**
 * All members are static constants, so nothing here depends on an instance.
 */
public class TrackConstants {
    /**
     * The literal is the key name only; the JSON document itself lives in TRACK_CONFIG below.
     */
    public static final String KEY_TRACK_CONFIG = "trackConfig";
    /**
     * The product id is the text "1", not a number, so String.equals matches only "1" and not "01"
     * or an integer 1.
     */
    public static final String PRO_ID = "1";
    /**
     * Eleven page names follow, each a distinct literal, so they can serve as map keys or String
     * switch labels without collision.
     */
    public static final String PAGE_NAME_USER_ACTION = "userAction";
    public static final String PAGE_NAME_INIT = "init";
    public static final String PAGE_NAME_LOGIN = "login";
    public static final String PAGE_NAME_PAY = "pay";
    public static final String PAGE_NAME_HEART_BEAT = "heartBeat";
    public static final String PAGE_NAME_PUSH = "push";
    public static final String PAGE_NAME_CLOUD_STORAGE = "cloudStorage";
    public static final String PAGE_NAME_CHANNEL_IMPL = "channelImpl";
    public static final String PAGE_NAME_CLOSE_ACCOUNT = "closeAccount";
    public static final String PAGE_NAME_UPDATE = "update";
    public static final String PAGE_NAME_PROTOCOL = "protocol";


    /**
     * The four status values are distinct, case-sensitive literals: "notShow" and "notshow" would
     * not match.
     */
    public static final String PROTOCOL_STATUS_NOTSHOW = "notShow";
    public static final String PROTOCOL_STATUS_AGREE = "agree";
    public static final String PROTOCOL_STATUS_ERROR = "error";
    public static final String PROTOCOL_STATUS_SKIP = "skip";


    /**
     * The chain of concatenated literals is itself a constant expression, so the whole JSON text
     * is one constant string. The top-level object has the single key baseCmptConfigNew, holding
     * trackData plus the string flags fingerprint "0" and heartbeats "1". Inside trackData,
     * logState is the string "1", while androidPercent and iosPersent are the numbers 100. The key
     * iosPersent must be read with exactly that spelling. The strategy array holds one object
     * whose type and value are each a single string of seven comma-separated items. Tabs and
     * newlines are whitespace between JSON tokens and do not affect parsing.
     */
    public static final String TRACK_CONFIG =
    "{\n" +
    "\t\"baseCmptConfigNew\": {\n" +
    "\t\t\"trackData\": {\n" +
    "\t\t\t\"logState\": \"1\",\n" +
    "\t\t\t\"androidPercent\": 100,\n" +
    "\t\t\t\"iosPersent\": 100,\n" +
    "\t\t\t\"strategy\": [{\n" +
    "\t\t\t\t\"type\": \"0,24,0,0,0,0,0\",\n" +
    "\t\t\t\t\"value\": \"0,3,0,4.4.1,0,0,0\"\n" +
    "\t\t\t}]\n" +
    "\t\t},\n" +
    "\t\t\"fingerprint\": \"0\",\n" +
    "\t\t\"heartbeats\": \"1\"\n" +
    "\t}\n" +
    "}";



    //**************************************************************************************//
    //                                     init
    //**************************************************************************************//

    public static final String EVENT_INIT_SHOW_PRIVACY_PROTOCOL = "showPrivacyProtocol";
    /**
     * The literal that is emitted is "showUserProtocol", whatever the field name says.
     */
    public static final String EVENT_INIT_SHOW_USER_PRIVACY = "showUserProtocol";
    public static final String EVENT_PRIVACY_PROTOCAL_SHOW = "showProtocol";
    /**
     * Each protocol failure kind has its own literal, so client, fragment, network and server
     * errors stay distinguishable. The literals use the spelling "protocal", and any matcher must
     * use that exact text.
     */
    public static final String EVENT_PRIVACY_PROTOCAL_CLIENT_ERROR = "protocalClientError";
    public static final String EVENT_PRIVACY_PROTOCAL_CATCH_FRAGMENT_ERROR = "protocalCatchFragmentError";
    public static final String EVENT_PRIVACY_PROTOCAL_NO_NETWORK = "protocalNoNetwork";
    public static final String EVENT_PRIVACY_PROTOCAL_SERVER_ERROR = "protocalServerError";
    public static final String EVENT_PRIVACY_PROTOCAL_RETRY_1 = "protocalRetry1";
    public static final String EVENT_PRIVACY_PROTOCAL_ALREADY_SHOW = "alreadyShowProtocol";
    public static final String EVENT_PRIVACY_PROTOCAL_UPDATE = "protocalUpdate";
    public static final String EVENT_PRIVACY_PROTOCAL_SKIP_AFTER_RETRY = "protocalSkipAfterRetry";
    /**
     * These three push-dialog events sit under the init banner and cover show, setting and close.
     */
    public static final String EVENT_PUSH_NOTIFICATION_DIALOG_SHOW = "pushNotificationShow";
    public static final String EVENT_PUSH_NOTIFICATION_DIALOG_SETTING = "pushNotificationSetting";
    public static final String EVENT_PUSH_NOTIFICATION_DIALOG_CLOSE= "pushNotificationClose";

    /**
     * This start, success and fail trio shares the init prefix with the literal on the line above.
     */
    public static final String EVENT_INITSTART = "initStart";
    public static final String EVENT_INITSUCCESS = "initSuccess";
    public static final String EVENT_INITFAIL = "initFail";
    /**
     * These four QR login literals share the prefix "scanLoginQRCode". The mixed-case field name
     * EVENT_LOGIN_QRCODE_Failed has no effect on its value.
     */
    public static final String EVENT_LOGIN_QRCODE = "scanLoginQRCode";
    public static final String EVENT_LOGIN_QRCODE_AUTH = "scanLoginQRCodeAuth";
    public static final String EVENT_LOGIN_QRCODE_SUCCESS = "scanLoginQRCodeSuccess";
    public static final String EVENT_LOGIN_QRCODE_Failed = "scanLoginQRCodeFailed";

    //**************************************************************************************//
    //                                     login
    //**************************************************************************************//

    public static final String EVENT_LOGINSTART = "loginStart";
    /**
     * The login group pairs its start literal, declared just above, with success and fail.
     */
    public static final String EVENT_LOGINSUCCESS = "loginSuccess";
    public static final String EVENT_LOGINFAIL = "loginFail";
    public static final String EVENT_AUTOLOGIN = "autoLogin";
    public static final String EVENT_LOGOUT = "logout";
    /**
     * The two intercept events differ only by the suffix _1 or _2, so matching must compare the
     * full string.
     */
    public static final String EVENT_AUTO_LOGIN_INTERCEPT_1 = "autoLoginIntercept_1";
    public static final String EVENT_AUTO_LOGIN_INTERCEPT_2 = "autoLoginIntercept_2";

    //**************************************************************************************//
    //                                     pay
    //**************************************************************************************//

    public static final String EVENT_PAYSTART = "payStart";
    /**
     * The pay group has a start, success and fail trio, then the same pattern for order creation.
     */
    public static final String EVENT_PAYSUCCESS = "paySuccess";
    public static final String EVENT_PAYFAIL = "payFail";
    public static final String EVENT_CREATEORDER = "createOrder";
    public static final String EVENT_CREATEORDERSUCCESS = "createOrderSuccess";
    public static final String EVENT_CREATEORDERFAIL = "createOrderFail";

    /**
     * The single-pay trio repeats the pay pattern with the prefix "single", so its literals never
     * equal the plain pay ones.
     */
    public static final String EVENT_SINGLEPAYSTART = "singlePayStart";
    public static final String EVENT_SINGLEPAYSUCCESS = "singlePaySuccess";
    public static final String EVENT_SINGLEPAYFAIL = "singlePayFail";


    //**************************************************************************************//
    //                                     heartBeat
    //**************************************************************************************//

    public static final String EVENT_HEART_BEAT_INIT = "heartBeatInit";
    /**
     * The heartbeat events come in plain and suffixed pairs.
     */
    public static final String EVENT_HEART_BEAT_START = "heartBeatStart";
    /**
     * The suffix _7289 is part of the literal itself, so these values differ from the plain init
     * and start events above.
     */
    public static final String EVENT_HEART_BEAT_INIT_7289 = "heartBeatInit_7289";
    public static final String EVENT_HEART_BEAT_START_7289 = "heartBeatStart_7289";


    //**************************************************************************************//
    //                                     push
    //**************************************************************************************//
    public static final String EVENT_PUSH_START_1 = "startPush1";
    /**
     * Together with startPush1 just above, these form a numbered sequence from 1 to 4.
     */
    public static final String EVENT_PUSH_START_2 = "startPush2";
    public static final String EVENT_PUSH_START_3 = "startPush3";
    public static final String EVENT_PUSH_START_4 = "startPush4";


    //**************************************************************************************//
    //                                     userAction
    //**************************************************************************************//
    public static final String EVENT_CREATE_ROLE = "createRole";
    /**
     * Together with createRole just above, these literals form the user action group.
     */
    public static final String EVENT_BINDSESSION = "bindSession";
    public static final String EVENT_NOTIFY_ZONE = "notifyZone";


    //**************************************************************************************//
    //                                     cloudStorage
    //**************************************************************************************//


    public static final String EVENT_CLOUD_STORAGE_INIT= "cloudStorageInit";
    /**
     * After init, register and reset come open and then Start, Succ and Fail triples for fetch
     * info, download, upload and delete. Note "Succ" here, not "Success" as in the pay events.
     */
    public static final String EVENT_CLOUD_STORAGE_REGISTER= "cloudStorageRegister";
    public static final String EVENT_CLOUD_STORAGE_RESET= "cloudStorageReset";
    public static final String EVENT_CLOUD_STORAGE_OPEN= "cloudStorageOpen";
    public static final String EVENT_CLOUD_STORAGE_FETCH_INFO_START= "cloudStorageFetchInfoStart";
    public static final String EVENT_CLOUD_STORAGE_FETCH_INFO_SUCC= "cloudStorageFetchInfoSucc";
    public static final String EVENT_CLOUD_STORAGE_FETCH_INFO_FAIL= "cloudStorageFetchInfoFail";
    public static final String EVENT_CLOUD_STORAGE_DOWNLOAD_ARCHIVE_START= "cloudStorageDownloadArchiveStart";
    public static final String EVENT_CLOUD_STORAGE_DOWNLOAD_ARCHIVE_SUCC= "cloudStorageDownloadArchiveSucc";
    public static final String EVENT_CLOUD_STORAGE_DOWNLOAD_ARCHIVE_FAIL= "cloudStorageDownloadArchiveFail";
    public static final String EVENT_CLOUD_STORAGE_UPLOAD_ARCHIVE_START= "cloudStorageUploadArchiveStart";
    public static final String EVENT_CLOUD_STORAGE_UPLOAD_ARCHIVE_SUCC= "cloudStorageUploadArchiveSucc";
    public static final String EVENT_CLOUD_STORAGE_UPLOAD_ARCHIVE_FAIL= "cloudStorageUploadArchiveFail";
    public static final String EVENT_CLOUD_STORAGE_DELETE_ARCHIVE_START= "cloudStorageDeleteArchiveStart";
    public static final String EVENT_CLOUD_STORAGE_DELETE_ARCHIVE_SUCC= "cloudStorageDeleteArchiveSucc";
    public static final String EVENT_CLOUD_STORAGE_DELETE_ARCHIVE_FAIL= "cloudStorageDeleteArchiveFail";


    //**************************************************************************************//
    //                                     channel
    //**************************************************************************************//

    public static final String EVENT_CHECKUPDATE = "checkUpdate";
    /**
     * The update check uses a start, success and fail trio with the prefix "checkUpdate".
     */
    public static final String EVENT_CHECKUPDATESUCCESS = "checkUpdateSuccess";
    public static final String EVENT_CHECKUPDATEFAIL = "checkUpdateFail";

    /**
     * This literal carries no prefix from its field name; it is just "obtainOwnedPurchases".
     */
    public static final String EVENT_HONOR_OBTAIN_OWNED_PURCHASES = "obtainOwnedPurchases";



    //**************************************************************************************//
    //                                     账号注销
    //**************************************************************************************//
    public static final String EVENT_CLOSE_ACCOUNT_START = "closeAccountStart";
    /**
     * The emitted value is "closeAccountApplyEnd", with "Apply" in it, although the field is named
     * _END.
     */
    public static final String EVENT_CLOSE_ACCOUNT_END = "closeAccountApplyEnd";
    public static final String EVENT_CLOSE_ACCOUNT_TITLEBACK = "closeAccountTitleBack";
    public static final String EVENT_CLOSE_ACCOUNT_APPLY = "closeAccountApply";
    public static final String EVENT_CLOSE_ACCOUNT_DESC = "closeAccountDesc";
    /**
     * Success of the close request is reported as "closeAccountApplySucc", using "Succ" like the
     * cloud storage events.
     */
    public static final String EVENT_CLOSE_ACCOUNT_APPLY_SUCC = "closeAccountApplySucc";
    public static final String EVENT_CLOSE_ACCOUNT_SHOW_PROTOCAL = "closeAccountShowProtocal";

}

/*
 * String constants shared by the mini program launcher. They cover tracking event ids and
 * extension keys, callback result codes, toast texts, and the field names of the config request
 * and response.
 */
package com.base.minilauncher;

public class MPConstants {

    /**
     * 编码
     */
    public static final String CHARSET = "UTF-8";

    /**
     * 埋点页面名称
     */
    public static final String PAGE_NAME = "mini_program";

    /**
     * sdk类型ID
     */
    public static final String SDK_TYPE = "1";

    /**
     * Tag of the HTTP client that signs the config request; untagged requests keep the default one.
     */
    public static final String HTTP_CLIENT_TAG = "mini_program";

    /**
     * 埋点事件ID
     */
    public static final String EVENT_ID_LAUNCH = "launch_mini_program";
    /**
     * Sent by MPLauncher after every config request, with the result code, the message and the
     * fetched WeChat app id as extensions.
     */
    public static final String EVENT_ID_CONFIG = "get_mini_program_config";
    /**
     * Sent only when sendReq returns true, with the mini program path as its extension.
     */
    public static final String EVENT_ID_SUCCESS = "launch_mini_program_success";
    public static final String EVENT_ID_FAILED = "launch_mini_program_failed";

    /**
     * 埋点参数
     */
    public static final String EXTENSIONS_KEY_RESULT = "result";
    public static final String EXTENSIONS_KEY_PATH = "path";
    public static final String EXTENSIONS_KEY_MESSAGE = "message";
    /**
     * mp_app_id carries the delegate's mini program id, while wechat_app_id carries the id fetched
     * from the config service.
     */
    public static final String EXTENSIONS_KEY_APP_ID = "mp_app_id";
    public static final String EXTENSIONS_KEY_WECHAT_APP_ID = "wechat_app_id";

    /**
     * 成功结果
     */
    public static final String RESULT_SUCCESS = "1";
    /**
     * These are the result codes handed to OnRemoteConfigCallback. Their meaning is the opposite
     * of the server's RESPONSE_CODE_SUCCESS, where 0 means success.
     */
    public static final String RESULT_ERROR = "0";

    /**
     * 跳转及其失败信息
     */
    public static final String MESSAGE_NET_ERROR = "跳转失败，请稍后重试";
    /**
     * Shown as a toast when WeChat is missing and also passed alone to MPTracker.track, as
     * MESSAGE_REGISTER_FAILED is.
     */
    public static final String MESSAGE_WITHOUT_WECHAT_APP = "当前设备暂未安装微信";
    public static final String MESSAGE_REGISTER_FAILED = "APP_ID注册到微信失败";

    /**
     * 接口地址
     */
    public static final String REQUEST_PATH = "/api/config/third_party_param";

    /**
     * 参数类型
     */
    public static final String PARAM_TYPE = "wechat_mini_app";

    /**
     * 请求参数
     */
    public static final String REQUEST_PARAM_GAME_ID = "game_id";
    public static final String REQUEST_PARAM_PARAM_TYPE = "param_type";
    public static final String REQUEST_PARAM_REQUEST_ID = "request_id";
    public static final String REQUEST_PARAM_TIMESTAMP = "timestamp";
    public static final String REQUEST_PARAM_SIGN = "sign";

    /**
     * The next four fields are added only when the delegate returns a non-empty channel id.
     */
    public static final String REQUEST_PARAM_CHANNEL_ID = "channel_id";
    public static final String REQUEST_PARAM_APP_ID = "app_id";
    public static final String REQUEST_PARAM_CP_ID = "cp_id";
    public static final String REQUEST_PARAM_SDK_VERSION = "sdk_version";
    public static final String REQUEST_PARAM_SDK_TYPE_ID = "sdk_type_id";

    /**
     * 接口返回字段
     */
    public static final String RESPONSE_CODE = "code";
    public static final String RESPONSE_DATA = "data";
    /**
     * Shares its name with the request's app_id field, but here it is read from the data object of
     * the response.
     */
    public static final String RESPONSE_APP_ID = "app_id";
    public static final String RESPONSE_REQUEST_ID = "request_id";
    public static final String RESPONSE_MESSAGE = "message";
    public static final String RESPONSE_ERROR = "获取微信APP_ID失败";
    public static final String RESPONSE_CODE_SUCCESS = "0";

}

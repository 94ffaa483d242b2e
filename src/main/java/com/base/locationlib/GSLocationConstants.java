package com.base.locationlib;

public class GSLocationConstants {
    /**
     * Hosts handed together to the HTTP client for one POST; the shown code never picks between
     * them itself. Not final, so that a run can point it at another server.
     */
    public static String[] REQUEST_HOSTS = {
            "https://line1-sdk-app-api.example",
            "https://line3-sdk-app-api.example"
    };

    /**
     * 请求的PATH
     */
    public static final String REQUEST_PATH = "/api/location/geocode";

    public static final String HTTP_CLIENT_TAG = "location_manager";

    public static final String REQUEST_PARAM_POSITION = "lat_longitude";

    public static final String REQUEST_PARAM_GAME_ID = "game_id";

    public static final String REQUEST_PARAM_SDK_LOG_TYPE = "sdk_type";

    public static final String REQUEST_PARAM_SDK_VERSION = "sdk_ver";

    public static final String REQUEST_PARAM_REQUEST_ID = "request_id";

    public static final String REQUEST_PARAM_SIGN = "sign";

    public static final String REQUEST_PARAM_TIMESTAMP = "timestamp";

    public static final String RESPONSE_CODE = "code";

    public static final String RESPONSE_DATA = "data";

    public static final String REQUEST_SUCCESS = "0";

    public static final String CALL_BACK_CODE_SUCCESS = "0";

    public static final String CALL_BACK_CODE_NO_GEOCODE = "1";

    public static final String CALL_BACK_CODE_FAILED = "2";

    /**
     * Seconds, not milliseconds: 48 * 60 * 60 = 172800, compared against currentTimeMillis() /
     * 1000.
     */
    public static final long PERMISSION_INTERVAL = 48 * 60 * 60L;

    /**
     * Holds the epoch second of the last denied permission prompt; 0 when never denied.
     */
    public static final String SP_TIME = "last_permission_time";
}

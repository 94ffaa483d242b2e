package com.http.lib.constant;

/**
 * The fields are public and not final, so any code can reassign them at run time.
 */
public class HttpConstants {

    // 默认的缓存key
    public static String CACHE_FILE_NAME = "cacheData";

    /**
     * Nothing here assigns DEFAULT_CACHE_PATH, so it stays null until set elsewhere.
     */
    public static String DEFAULT_CACHE_PATH;
    // 默认的log打印信息 log_tag
    public static String TAG = "HttpClientUtils";
}

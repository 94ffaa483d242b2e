package app.core;

public class CacheConfig2 {

    // 默认的缓存key
    public static String cacheKey = "cacheData";

    /**
     * Nothing here assigns defaultKey, so it stays null until set elsewhere.
     */
    public static String defaultKey;
    // 默认的log打印信息 log_tag
    public static String logTag = "HttpClientUtils";
}

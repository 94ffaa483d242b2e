package com.gs.general.base.interfaces;

import android.text.TextUtils;

import com.gs.general.base.constants.Constants;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.Callback;
import com.http.lib.request.Request;

import java.util.List;
import java.util.Map;

/**
 * 请求接口
 */
public class GeneralInterface {

    //直播卡片接口
    /***
     * 卡片初始化
     */
    public static final String LIVE_CARD_INIT = "/api/live/init";
    /***
     * 卡片Auth鉴权
     */
    public static final String LIVE_CARD_AUTH = "/api/live/auth";
    /***
     * 卡片关注
     */
    public static final String LIVE_CARD_FOLLOW = "/api/live/follow";
    /***
     * 卡片操作上报
     */
    public static final String LIVE_CARD_REPORT = "/api/live/card/report";
    /***
     * 卡片开播状态
     */
    public static final String LIVE_CARD_STATE = "/api/live/card/state";
    /***
     * 卡片列表
     */
    public static final String BLIVE_CARD_LIST = "/api/live/card/list";

    /***
     * 发送弹幕
     */
    public static final String LIVE_CARD_SEND = "/api/live/danmaku/send";

    //云存储-预签名
    public static final String CLOUD_STORAGE_BIG_UPDATE_URL = "/api/storage/sdk/presign/update";     //获取上传云存储地址
    public static final String CLOUD_STORAGE_BIG_DOWNLOAD_URL = "/api/storage/sdk/presign/download"; //获取下载云存储地址
    public static final String CLOUD_STORAGE_BIG_LIST = "/api/storage/sdk/presign/list";             //获取云存储列表
    public static final String CLOUD_STORAGE_BIG_DELETE = "/api/storage/sdk/presign/delete";         //删除云存储
    public static final String CLOUD_STORAGE_BIG_CANCEL = "/api/storage/sdk/presign/cancel";         //终止云存储

    public static final String CAMPAIGN_PAGE_FETCH = "/api/marketing/user/landing/page/fetch";

    /**
     * 执行get请求
     *
     * @param jsonObject  请求参数
     * @param url         请求的域名
     * @param requestPath 请求的路径
     * @param callback    回调
     */
    public static void requestGet(Map<String, Object> jsonObject, String url,
                                  String requestPath, Callback<?> callback) {
        // A timeout or switch count of -1 and a null probe path mean "leave the request default",
        // because the full overload applies only positive and non-empty values.
        requestGet(jsonObject, url, requestPath, -1, -1, null, callback);
    }

    /**
     * 执行post请求
     *
     * @param jsonObject  请求参数
     * @param url         请求的域名
     * @param requestPath 请求的路径
     * @param callback    回调
     */
    public static void requestPost(Map<String, Object> jsonObject, String url,
                                   String requestPath, Callback<?> callback) {
        requestPost(jsonObject, url, requestPath, -1, -1, null, callback);
    }

    /**
     * 执行get请求
     *
     * @param jsonObject  请求参数
     * @param urls        请求的域名
     * @param requestPath 请求的路径
     * @param callback    回调
     */
    public static void requestGet(Map<String, Object> jsonObject, List<String> urls,
                                  String requestPath, Callback<?> callback) {
        requestGet(jsonObject, urls, requestPath, -1, -1, null, callback);
    }

    /**
     * 执行post请求
     *
     * @param jsonObject        请求参数
     * @param urls              请求的域名
     * @param requestPath       请求的路径
     * @param timeoutMillis     超时时间(毫秒)
     * @param maxSwitchTimes    最大切换次数
     * @param probeList         接口可用性检测路径
     * @param callback          回调数据
     */
    public static void requestPost(Map<String, Object> jsonObject, String urls, String requestPath,
                                   long timeoutMillis, int maxSwitchTimes, String probeList, Callback<?> callback) {
        // An empty or null base address is rejected at once instead of producing a request with no
        // host; the IllegalArgumentException carries no message.
        if (TextUtils.isEmpty(urls)) {
            throw new IllegalArgumentException();
        }
        // The library's own User-Agent is removed before the SDK one is set, so only one
        // User-Agent header is sent.
        Request request = HttpClientUtils.doPost(urls)
                .removeHeader("User-Agent").setHeaders("User-Agent", Constants.USER_AGENT);
        // A null or empty parameter map is skipped, so the request goes out with no parameters
        // set.
        if (jsonObject != null && !jsonObject.isEmpty()) {
            request.setParams(jsonObject);
        }
        if (!TextUtils.isEmpty(requestPath)) {
            request.setRequestPath(requestPath);
        }
        if (timeoutMillis > 0) {
            // The timeout is given in milliseconds but passed on in whole seconds, and the
            // division truncates. For example, 2500 ms becomes 2 and 999 ms becomes 0, even though
            // it passed the "> 0" check.
            request.setTimeout(timeoutMillis / 1000);
        }
        // Zero or negative values keep the library's own switch limit; only positive counts
        // override it.
        if (maxSwitchTimes > 0) {
            request.setMaxSwitchTimes(maxSwitchTimes);
        }
        // The probe path is applied only when it is non-empty; otherwise no probing path is set.
        if (!TextUtils.isEmpty(probeList)) {
            request.setProbePath(probeList);
        }
        request.execute(callback);
    }

    /**
     * 执行get请求 By Url
     *
     * @param jsonObject        请求参数
     * @param urls              请求的域名
     * @param requestPath       请求的路径
     * @param timeoutMillis     超时时间(毫秒)
     * @param maxSwitchTimes    最大切换次数
     * @param probeList         接口可用性检测路径
     * @param callback          回调
     */
    public static void requestGet(Map<String, Object> jsonObject, String urls, String requestPath,
                                  long timeoutMillis, int maxSwitchTimes, String probeList, Callback<?> callback) {
        // This is the GET counterpart of the single-address POST above. The same rules apply: the
        // address must be non-empty, and the timeout is truncated to seconds.
        if (TextUtils.isEmpty(urls)) {
            throw new IllegalArgumentException();
        }
        Request request = HttpClientUtils.doGet(urls)
                .removeHeader("User-Agent").setHeaders("User-Agent", Constants.USER_AGENT);
        if (jsonObject != null && !jsonObject.isEmpty()) {
            request.setParams(jsonObject);
        }
        if (!TextUtils.isEmpty(requestPath)) {
            request.setRequestPath(requestPath);
        }
        if (timeoutMillis > 0) {
            // Milliseconds become whole seconds, so a value under 1000 becomes 0.
            request.setTimeout(timeoutMillis / 1000);
        }
        if (maxSwitchTimes > 0) {
            request.setMaxSwitchTimes(maxSwitchTimes);
        }
        if (!TextUtils.isEmpty(probeList)) {
            request.setProbePath(probeList);
        }
        request.execute(callback);
    }

    /**
     * 执行post请求
     *
     * @param jsonObject  请求参数
     * @param urls        请求的域名
     * @param requestPath 请求的路径
     * @param callback    回调
     */
    public static void requestPost(Map<String, Object> jsonObject, List<String> urls,
                                   String requestPath, Callback<?> callback) {
        requestPost(jsonObject, urls, requestPath, -1, -1, null, callback);
    }

    /**
     * 执行get请求
     *
     * @param jsonObject        请求参数
     * @param urls              请求的域名
     * @param requestPath       请求的路径
     * @param timeoutMillis     超时时间(毫秒)
     * @param maxSwitchTimes    最大切换次数
     * @param probeList         接口可用性检测路径
     * @param callback          回调
     */
    public static void requestGet(Map<String, Object> jsonObject, List<String> urls, String requestPath,
                                  long timeoutMillis, int maxSwitchTimes, String probeList, Callback<?> callback) {
        // The address list must be non-null and non-empty. The individual entries are not checked
        // here.
        if (urls == null || urls.isEmpty()) {
            throw new IllegalArgumentException();
        }
        Request request = HttpClientUtils.doGet(urls)
                .removeHeader("User-Agent").setHeaders("User-Agent", Constants.USER_AGENT);
        if (jsonObject != null && !jsonObject.isEmpty()) {
            request.setParams(jsonObject);
        }
        if (!TextUtils.isEmpty(requestPath)) {
            request.setRequestPath(requestPath);
        }
        if (timeoutMillis > 0) {
            // Truncated to whole seconds, for example 1500 ms becomes 1.
            request.setTimeout(timeoutMillis / 1000);
        }
        if (maxSwitchTimes > 0) {
            request.setMaxSwitchTimes(maxSwitchTimes);
        }
        if (!TextUtils.isEmpty(probeList)) {
            request.setProbePath(probeList);
        }
        request.execute(callback);
    }

    /**
     * 执行post请求
     *
     * @param jsonObject        请求参数
     * @param urls              请求的域名
     * @param requestPath       请求的路径
     * @param timeoutMillis     超时时间(毫秒)
     * @param maxSwitchTimes    最大切换次数
     * @param probeList         接口可用性检测路径
     * @param callback          回调数据
     */
    public static void requestPost(Map<String, Object> jsonObject, List<String> urls, String requestPath,
                                   long timeoutMillis, int maxSwitchTimes, String probeList, Callback<?> callback) {
        // This is the list form of POST. The same checks and defaults apply as in the list form of
        // GET: the list must be non-empty, and only positive timeout and switch values, or a
        // non-empty probe path, override the defaults.
        if (urls == null || urls.isEmpty()) {
            throw new IllegalArgumentException();
        }
        Request request = HttpClientUtils.doPost(urls)
                .removeHeader("User-Agent").setHeaders("User-Agent", Constants.USER_AGENT);
        if (jsonObject != null && !jsonObject.isEmpty()) {
            request.setParams(jsonObject);
        }
        if (!TextUtils.isEmpty(requestPath)) {
            request.setRequestPath(requestPath);
        }
        if (timeoutMillis > 0) {
            // Milliseconds are truncated to seconds, so values under 1000 become 0.
            request.setTimeout(timeoutMillis / 1000);
        }
        if (maxSwitchTimes > 0) {
            request.setMaxSwitchTimes(maxSwitchTimes);
        }
        if (!TextUtils.isEmpty(probeList)) {
            request.setProbePath(probeList);
        }
        request.execute(callback);
    }
}

package com.base.trackingdata.dispather;

import com.base.trackingdata.http.StringCallback;

import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Entry points for reporting each kind of tracking event. Most methods take forceToReport, which
 * becomes the log's focus flag: focused logs are sent at once, others are cached locally and
 * uploaded in timed batches. pageName and modelName identify where the event happened, eventId
 * names the event, gameInfo carries extra context, and the properties or extension map is written
 * as the log's JSON detail.
 */
public interface BaseAPI {
	/**
	 * 事件上报
	 *
	 * @param eventId    事件id
	 * @param properties 事件属性
	 */
	void reportEvent(String eventId, Map<String, String> properties);


	/**
	 * Variants that take a traceId and a callback; trackLevel sets the log level for this report.
	 */
	void reportCustomEvent(String traceId, String pageName, String modelName, Map<String, String> properties, int trackLevel, StringCallback callback);

	void reportCustomEvent(String traceId, String pageName, String modelName, Map<String, String> properties, StringCallback callback);

	/**
	 * 自定义事件上报
	 *
	 * @param pageName   页面名
	 * @param modelName  事件模块名
	 * @param properties 扩展
	 */
	void reportCustomEvent(boolean forceToReport, String pageName, String modelName, String eventId, String gameInfo, Map<String, String> properties);

	/**
	 * H5类型点击事件上报
	 *
	 * @param pageName   页面名
	 * @param modelName  事件模块名
	 * @param eventId    事件id
	 * @param properties 扩展
	 */
	void reportClickH5Event(boolean forceToReport, String pageName, String modelName, String eventId, String gameInfo, Map<String, String> properties);

	/**
	 * 曝光事件上报
	 *
	 * @param pageName     页面名
	 * @param modelName    事件模块名
	 * @param eventId      事件id
	 * @param startTime    曝光起始时间
	 * @param endTime      曝光结束时间
	 * @param extension    扩展
	 */
	void reportExposureH5Event(boolean forceToReport, String pageName, String modelName, String eventId, String gameInfo, String url, String backUpUrl, Map<String,
			String> extension, long startTime, long endTime);


	/**
	 * 页面浏览本地落盘事件上报
	 *
	 * @param pageName   页面名
	 * @param modelName  事件模块名
	 * @param eventId    事件id
	 * @param properties 扩展
	 */
	void reportPageViewH5Event(boolean forceToReport, String pageName, String modelName, String eventId, String gameInfo, String url, String backUpUrl, Map<String, String> properties);

	/**
	 * 页面浏览本地落盘事件上报
	 *
	 * @param pageName   页面名
	 * @param modelName  事件模块名
	 * @param eventId    事件id
	 * @param properties 扩展
	 */
	void reportPageViewEvent(boolean forceToReport, String pageName, String modelName, String eventId, String gameInfo, Map<String, String> properties);


	/**
	 * flutter系统/页面生命周期事件上报
	 *
	 * @param pageName   页面名
	 * @param modelName  事件模块名
	 * @param eventId    事件id
	 * @param properties 扩展
	 */
	void reportFlutterSystemEvent(boolean forceToReport, String pageName, String modelName, String eventId, String gameInfo, Map<String, String> properties);

	/**
	 * flutter点击事件上报
	 *
	 * @param pageName   页面名
	 * @param modelName  事件模块名
	 * @param eventId    事件id
	 * @param properties 扩展
	 */
	void reportFlutterClickEvent(boolean forceToReport, String pageName, String modelName, String eventId, String gameInfo, Map<String, String> properties);

	/**
	 * flutter曝光事件上报
	 *
	 * @param pageName   页面名
	 * @param modelName  事件模块名
	 * @param eventId    事件id
	 * @param properties 扩展
	 */
	void reportFlutterExposureEvent(boolean forceToReport, String pageName, String modelName, String eventId, String gameInfo, Map<String, String> properties, long startTime, long endTime);

	/**
	 * flutter页面浏览事件上报
	 *
	 * @param pageName   页面名
	 * @param modelName  事件模块名
	 * @param eventId    事件id
	 * @param properties 扩展
	 */
	void reportFlutterPvEvent(boolean forceToReport, String pageName, String modelName, String eventId, String gameInfo, Map<String, String> properties);


	/**
	 * flutter 的自定义事件上报
	 *
	 * @param pageName   页面名
	 * @param modelName  事件模块名
	 * @param eventId    事件id
	 * @param properties 扩展
	 */
	void reportFlutterCustomEvent(boolean forceToReport, String pageName, String modelName, String eventId, String gameInfo, Map<String, String> properties);


	/**
	 * Product events are tied to the PRODUCT type, which stays focused even when sampling is on.
	 */
	void reportProductEvent(String eventId, String pageName, Map<String, String> properties);


	/**
	 * 系统/页面生命周期事件上报
	 *
	 * @param pageName   页面名
	 * @param modelName  事件模块名
	 * @param eventId    事件id
	 * @param properties 扩展
	 */
	void reportSystemEvent(boolean forceToReport, String pageName, String modelName, String eventId, String gameInfo, Map<String, String> properties);

	/**
	 * 曝光事件上报
	 *
	 * @param pageName     页面名
	 * @param modelName    事件模块名
	 * @param eventId      事件id
	 * @param traceId      曝光id
	 * @param startTime    曝光起始时间
	 * @param endTime      曝光结束时间
	 * @param extension    扩展
	 */
	void reportExposureEvent(boolean forceToReport, String pageName, String modelName, String eventId, String traceId, Map<String, String> extension, long startTime,
							 long endTime);


	/**
	 * bi 埋点上报
	 *
	 * @param eventId 事件 id
	 */
	void reportBIEvent(boolean forceToReport, String pageName, String eventId, Map<String, String> properties);


	/**
	 * 点击事件上报
	 *
	 * @param pageName   页面名
	 * @param modelName  事件模块名
	 * @param eventId    事件id
	 * @param properties 扩展
	 */
	void reportClickEvent(boolean forceToReport, String pageName, String modelName, String eventId, String gameInfo, Map<String, String> properties);

	/**
	 * 网络请求上报
	 */
	void reportNetwork(Request request, String eventId, String gameInfo);

	/**
	 * 埋点行为管控开关
	 */
	boolean isAutoTrackEnabled();


	/***
	 * 用户登入
	 */
	void trackLogin(String userId);

	/***
	 * 用户登入
	 */
	void trackLogin(String loginId, String userId);

	/**
	 * 自动埋点
	 */

	void autoTrack(String Type, JSONObject jsonObject);

}

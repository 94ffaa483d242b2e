/*
 * Default settings for the tracking SDK, mostly kept as strings. TrackActions parses INTERVAL and
 * MAXNTERVAL as whole seconds to set the starting period of its upload timer and the cap on its
 * backoff, for example 10 and 300 seconds.
 */
package com.base.trackingdata.constants;

public class TrackConstants {
	public static final String REPORT_PATH = "/collector/api/report";
	public static final String TRACK_VERSION = "2.3.9.4";

	/**
	 * Not final, so other code may reassign it at runtime.
	 */
	public static String TOPICID = "EVENT-LOG-TOPIC";//公司的sls的topicid
	public static String TOPIC_ID_PROBE_NETWORK = "EVENT-LOG-TOPIC-NETWORK";//公司的sls的topicid


	public static String APPID = "L-EVENT-TRACING-SDK";
	public static String PROBE_NETWORK_EVENT_ID = "probe_network";

	// 集团单次最大上报log条数
	public static String BACHCOUNT = "15";
	// 集团网络通道通道控制
	public static final String CACHTHRESHOLD = "20";




	public static final String TRACK_CONFIG = "TRACK_CONFIG";
	// track id 唯一标识
	public static final String TRACKID = "TRACKID";
	public static final String LOGINID = "LOGINID";
	// track 上报log等级
	public static final String LOGLEVEL = "1";
	// track 最大上报条数
	public static final String MAXREPORTCOUNT = "1000";
	// track 本地最大缓存
	public static final String LOCALFACTOR = "2";
	// track 批量定时上传时间
	public static final String INTERVAL = "10";
	// track自动埋点点击事件 开关
	public static final String LOGENABLE = "true";
	// wifi下上传
	public static final String WIFIONLY = "false";
	// 过期log自动删除时间
	public static final String LOGSTALE = "10000";
	// 删除log最大上限
	public static final String LOGCOUNT = "300000";
	// 最大上传间隔时间
	public static final String MAXNTERVAL = "300";
}

/*
 * Turns TrackModel events into BaseBean records, passes them to the event queue, and drives the
 * periodic upload timer. The singleton constructor reads the local config and starts TrackTimer,
 * whose callback queues a timed-upload message. It then trims stored records by count and age and
 * reports init info. acceptInfo builds a bean through formatBaseBean, decides whether the bean is
 * reported at once or only written, and bumps a sequence counter. resetReportState takes upload
 * outcomes: a failure backs the timer period off, and a success restores it.
 */
package com.base.trackingdata.dispather;

import android.content.Context;
import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.config.TrackConfigHelper;
import com.base.trackingdata.constants.GlobeContext;
import com.base.trackingdata.constants.TrackConstants;
import com.base.trackingdata.constants.TrackType;
import com.base.trackingdata.model.TrackModel;
import com.base.trackingdata.mq.EventMessage;
import com.base.trackingdata.mq.EventMessageQueue;
import com.base.trackingdata.report.ReportTrackInfo;
import com.base.trackingdata.storage.database.BaseBean;
import com.base.trackingdata.storage.database.DbDataHelper;
import com.base.trackingdata.utils.TrackId;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class TrackActions implements TrackControlCenter {
	private TrackConfig trackConfig;
	private static TrackActions trackActions;
	public static final String WRITE = "write";
	/**
	 * Sequence counters for immediately reported records and cache-only records. formatBaseBean
	 * stamps the current value into trackSn, and acceptInfo increments the counter afterwards, so
	 * the first focused record carries 0.
	 */
	public static int SN_REAL_TIME = 0;
	public static int SN_FIXED_ITEM = 0;
	public static final int STATE_FAILED = 4933;
	public static final int STATE_SUCCESS = 9351;
	/**
	 * interval has no initializer and stays 0 unless the config sets it; while it is 0,
	 * reportFailure never backs off.
	 */
	private long interval, maxInterval = Integer.parseInt(TrackConstants.MAXNTERVAL);
	private long initInterval = Integer.parseInt(TrackConstants.INTERVAL);
	private long currentInterval = Integer.parseInt(TrackConstants.INTERVAL);

	/**
	 * Any exception, for example a non-numeric interval in the config, is swallowed and skips
	 * every later step, including starting the timer.
	 */
	private TrackActions() {
		try {
			trackConfig = TrackConfigHelper.getLocalConfig(Track.getRemoteSDKConfig());
			interval = Long.parseLong(trackConfig.getInterval());
			maxInterval = Long.parseLong(trackConfig.getMaxinterval());
			// A zero interval falls back to the 10-second default for the timer, but the field
			// stays 0.
			if (interval != 0) {
				initInterval = interval;
				currentInterval = interval;
				// The config gives seconds; TrackTimer expects milliseconds.
				TrackTimer.getInstance().setCallback(callback).setInterval(interval * 1000).start();
			} else {
				TrackTimer.getInstance().setCallback(callback).setInterval(Long.parseLong(TrackConstants.INTERVAL) * 1000).start();
			}
			// A non-zero local max count triggers trimming stored records against the config.
			if (trackConfig.getLocal_max_count() != null && Long.parseLong(trackConfig.getLocal_max_count()) != 0) {
				DbDataHelper.getInstance().deleteTrackInfo(GlobeContext.getGlobeContext(), trackConfig);
			}
			if (trackConfig.getLog_stale() != null) {
				long log_state = Long.parseLong(trackConfig.getLog_stale());
				// A value of -1 disables expiry. Otherwise the cutoff is now minus log_stale in
				// milliseconds, so 10000 marks records older than 10 seconds.
				if (log_state != -1) {
					long time = System.currentTimeMillis() - log_state;
					DbDataHelper.getInstance().updateOverData(GlobeContext.getGlobeContext(), time);
				}
			}
			ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportInitInfo(trackConfig);
		} catch (Exception e) {

		}

	}

	/**
	 * Synchronized lazy creation, so the constructor and its timer start run once.
	 */
	public static synchronized TrackActions getInstance() {
		if (trackActions == null) {
			trackActions = new TrackActions();
		}
		return trackActions;
	}


	@Override
	public void readTrackInfo(Context context) {
		TrackConfig trackConfig = TrackConfigHelper.getLocalConfig(Track.getRemoteSDKConfig());
		ReportTrackInfo.getInstance(context).reportTimerInfo(trackConfig);
	}


	/**
	 * Values other than STATE_SUCCESS and STATE_FAILED are ignored.
	 */
	public synchronized void resetReportState(int state) {
		if (state == STATE_SUCCESS) {
			reportSuccess();
		} else if (state == STATE_FAILED) {
			reportFailure();
		}
	}


	/**
	 * Doubles the period and adds random jitter below it. With interval 10 and max 300, a jitter
	 * of 4 gives 24, and later failures grow it further. Once the period reaches 300, the timer is
	 * pinned at 300, and the currentInterval check stops any further growth.
	 */
	private void reportFailure() {
		try {
			if (currentInterval >= maxInterval) {
				return;
			}
			if (interval != 0 && maxInterval != 0) {
				Random random = new Random();
				int heartRandomIn = random.nextInt((int) interval);
				interval = interval * 2 + heartRandomIn;
				currentInterval = interval;
				if (interval < maxInterval) {
					resetTimer(interval, interval);
				} else {
					resetTimer(maxInterval, maxInterval);
				}
			}
		} catch (Exception e) {

		}


	}


	/**
	 * Acts only after a backoff; it restores the initial period and resets both counters.
	 */
	private void reportSuccess() {
		if (currentInterval > initInterval) {
			resetTimer(initInterval, initInterval);
			interval = currentInterval = initInterval;
		}
	}

	/**
	 * The new period takes effect after the tick already scheduled, because TrackTimer reads
	 * interval only when it reschedules.
	 */
	private void resetTimer(long interval, long intervalSeconds) {
		TrackTimer.getInstance().setInterval(intervalSeconds * 1000);

	}


	public static void updateSN(boolean real) {
		if (real) {
			SN_REAL_TIME++;
		} else {
			SN_FIXED_ITEM++;
		}
	}

	/**
	 * Each tick queues a timed-upload message rather than uploading on the timer thread.
	 */
	private TrackTimer.TrackLooperCallback callback = new TrackTimer.TrackLooperCallback() {

		@Override
		public void onCallback() {
			// 2: 定时上传
			EventMessageQueue.getInstance().put(new EventMessage(2));
		}
	};

	/**
	 * 接受track info
	 */
	public synchronized void acceptInfo(TrackModel trackModel) {
		if (trackModel == null) {
			return;
		}
		// Reread on every call, so config changes apply to the next event.
		TrackConfig trackConfig = TrackConfigHelper.getLocalConfig(Track.getRemoteSDKConfig());
		BaseBean baseBean = formatBaseBean(trackModel);
		// In sampled mode the force flag is overridden: only PRODUCT and BI logs are focused.
		if (Track.isSample) {
			baseBean.is_focus = TrackType.PRODUCT.getType().equals(baseBean.getLogType()) ||
					TrackType.BI.getType().equals(baseBean.getLogType());
		}

		// Runs after sampling, so whitelisted event ids are always focused.
		if (Track.WHITE_EVENT_ID.contains(baseBean.eventId)) {
			baseBean.is_focus = true;
		}

		// With no cache threshold in the config, the event is dropped without being queued.
		if (trackConfig.getCache_threshold() != null) {

			updateSN(baseBean.isIs_focus());

			// 3: 实时上报, 1: 本地缓存
			EventMessageQueue.getInstance().put(new EventMessage(baseBean.isIs_focus() ? EventMessage.TYPE_WRITE_AND_REPORT : EventMessage.TYPE_ONLY_WRITE, baseBean));

		}


	}


	/**
	 * 构造基本的BaseBean
	 */


	public synchronized BaseBean formatBaseBean(TrackModel trackModel) {
		BaseBean baseBean = new BaseBean();
		baseBean.setLogLevel(trackModel.getLogLevel());
		baseBean.setPageName(trackModel.getPage_name());
		baseBean.setEventId(trackModel.getEvent_id());
		baseBean.setLogType(trackModel.getTrackType());
		baseBean.setLogTime(trackModel.getLogTime());
		// Each record gets a fresh random UUID here.
		baseBean.setGame_id(UUID.randomUUID().toString());
		baseBean.setIsWrite(WRITE);
		baseBean.setModel_name(trackModel.getModel_name());
		baseBean.setTrace_id(TrackId.getTrackId());
		baseBean.setIs_focus(trackModel.isForce());
		baseBean.user_id = TextUtils.isEmpty(Track.user_id)?"":Track.user_id;
		// This writes pressValue into the caller's own extension map.
		if (trackModel.getExtension() != null) {
			trackModel.getExtension()
					.put("pressValue", TrackWindowCallBack.pressValue);
		} else {
			Map<String, String> map = new HashMap<>();
			map.put("pressValue", TrackWindowCallBack.pressValue);
			trackModel.setExtension(map);
		}
		try {
			JSONObject jsonObject = new JSONObject();
			// If serializing fails, the exception is swallowed and trackDetail is left unset.
			for (Map.Entry<String, String> entry : trackModel.getExtension().entrySet()) {
				jsonObject.put(entry.getKey(), entry.getValue());
			}
			baseBean.setTrackDetail(jsonObject.toString());
		} catch (Exception e) {

		}


		// 设置设备信息
		JSONObject deviceInfoJS = new JSONObject();

		try {
			// SYSTEM events carry the full device info and other events the common set. Empty
			// values are left out, and a null track type is caught, leaving deviceInfo unset.
			Map<String, String> deviceInfo = trackModel.getTrackType().equals(TrackType.SYSTEM.getType())
					? trackModel.getAllSystemDeviceInfo() : trackModel.getCommonDeviceInfo();
			for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
				if (!TextUtils.isEmpty(entry.getValue())) {
					deviceInfoJS.put(entry.getKey(), entry.getValue());
				}
			}
			baseBean.setDeviceInfo(deviceInfoJS.toString());


		} catch (Exception e) {

		}

		// The counter is chosen from the model's force flag, while acceptInfo increments by the
		// bean's possibly overridden is_focus.
		if (trackModel.isForce()) {
			baseBean.setTrackSn(SN_REAL_TIME);
		} else {
			baseBean.setTrackSn(SN_FIXED_ITEM);
		}
		return baseBean;
	}


	/**
	 * write track info to db
	 */
	@Override
	public void writeTrackInfo(BaseBean bean, Context context) {
		DbDataHelper.getInstance().insert(context, bean);

	}


}

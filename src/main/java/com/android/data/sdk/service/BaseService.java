/*
 * A bound Android service keeps a per-second timer that periodically sends a heartbeat and stores
 * a local record of each reporting period. A client binds and calls UpBinder.transData once with a
 * DataUpModel and a PreDefined. That first call fetches the server config and then starts the
 * timer, loads saved totals and uploads stored record files. Counters and totals are shared
 * through the BaseContext singleton. File work runs on RealTimeThreadPool, while the timer runs on
 * its own single-thread scheduler. isOnline, set by binding or by start/stop, decides whether a
 * period is reported.
 */
package com.android.data.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.api.API;
import com.android.data.sdk.api.APICallback;
import com.android.data.sdk.api.BaseContext;
import com.android.data.sdk.constant.ConstantTime;
import com.android.data.sdk.domain.model.DataUpModel;
import com.android.data.sdk.net.RealTimeThreadPool;
import com.android.data.sdk.utils.FileUtils;
import com.android.data.sdk.utils.LogUtils;
import com.android.data.sdk.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class BaseService extends Service {
	/**
	 * Static, so every instance of the service shares the last model passed to transData; the pool
	 * tasks and the timer read it without null checks, so they need transData to have run first.
	 */
	private static DataUpModel dataUpModel;
	private UpBinder upBinder = new UpBinder();
	private API api;
	private PreDefined context;
	/**
	 * Interval in milliseconds, reset by transData and replaced by the server's recRate in
	 * setConfig.
	 */
	private static long time_interval = ConstantTime.DEFAULT_TIME_INTERVAL;

	private boolean isOnline = false;
	private boolean isFirst = true;
	private boolean recEnable = true;
	/**
	 * 1 means the current period sent a heartbeat and 0 means it did not; saveData writes this
	 * into the stored record.
	 */
	private int isUpload = 1;

	/**
	 * One thread, so timer ticks never overlap; after onDestroy calls shutdownNow, a later
	 * schedule call throws and initTimer logs it.
	 */
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	private ScheduledFuture<?> beeperHandler = null;
	AtomicInteger tickCounter = new AtomicInteger(0);

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.e("onCreate");
	}

	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.e("onBind");
		isOnline = true;
		return upBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtils.e("onUnbind");
		isOnline = false;
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		LogUtils.e("onDestroy");
		try {
			if(beeperHandler != null){
				// cancel(true) interrupts a tick that is running, so no heartbeat starts after the
				// service is gone.
				beeperHandler.cancel(true);
				beeperHandler = null;
			}
		} catch (Throwable e) {
		}
		isOnline = false;
		scheduler.shutdownNow();
		super.onDestroy();
	}

	//  请求接口获取配置信息
	private void getConfig(DataUpModel dataUpModel) {
		// The success and failure paths both start the timer, load the totals and upload stored
		// files. On failure, the interval set by transData stays in use.
		api.getConfig(this, dataUpModel, new APICallback() {
			@Override
			public void onSuccess(String initResult) {
				setConfig(initResult);
				initTimer();
				initTimeData();
				reportData(BaseService.this);
			}

			@Override
			public void onFail(Throwable e) {
				LogUtils.printThrowable(e);
				initTimer();
				initTimeData();
				reportData(BaseService.this);
			}
		});
	}

	//  从存储中读取本地时间数据，包括系统时间、总时空数据等
	private void initTimeData() {
		RealTimeThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Clears the shared state before filling it again, so the totals of an earlier
					// model don't carry over.
					BaseContext.getInstance().clear();
					String sdCardDirname = "bilibili_time/" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					String fileName = "time_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					String backUpFileName = "time_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();

					// The last argument picks which stored value is read: 1 total time, 2 total
					// success time, 3 total count, 4 system time, going by the setters they feed.
					BaseContext.getInstance().setTotal_time(FileUtils.getTotalNum(BaseService.this, sdCardDirname, fileName, backUpFileName, 1));
					BaseContext.getInstance().setTotal_success_time(FileUtils.getTotalNum(BaseService.this, sdCardDirname, fileName, backUpFileName, 2));
					BaseContext.getInstance().setTotal_count(FileUtils.getTotalNum(BaseService.this, sdCardDirname, fileName, backUpFileName, 3));
					BaseContext.getInstance().setSystem_time(FileUtils.getTotalNum(BaseService.this, sdCardDirname, fileName, backUpFileName, 4));
				} catch (Throwable e) {
				}
			}
		});
	}

	//  初始化定时器，每秒执行一次，处理上报数据的重要逻辑
	private void initTimer() {
		try {
			final Runnable beeper = new Runnable() {
				public void run() {
					// The counter counts seconds since the last period ended; the tick reaches the
					// period length once every interval.
					int tick = tickCounter.incrementAndGet();
					try {
						BaseContext.getInstance().setTimerIndex(tick);
					} catch (Throwable e) {
					}
					// For example, a 60000 ms interval ends a period on the 60th tick, and the
					// counter then starts again from 0.
					if (tick == BaseContext.getInstance().getTimeInterval() / 1000) {
						tickCounter.set(0);
						if (isOnline && recEnable) {
							isUpload = 0;
							// Seconds counted for this period, from the offline index plus the
							// interval minus the online index. For example, offline 10 and online
							// 20 with a 60 s interval give 10 + (60 - 20) = 50.
							long totalIndex = BaseContext.getInstance().getOfflineIndex()
									+ (BaseContext.getInstance().getTimeInterval() / 1000
									- BaseContext.getInstance().getOnlineIndex());
							// A zero exact time falls back to the full period in seconds.
							long exactTime = (0 != BaseContext.getInstance().getExactTime() ? BaseContext.getInstance().getExactTime()
									: BaseContext.getInstance().getTimeInterval() / 1000);
							// In exact mode, the heartbeat is sent only once enough seconds were
							// counted. With the numbers above, 50 is below 60, so no heartbeat
							// goes out and isUpload stays 0.
							if ((!BaseContext.getInstance().getIsExact()) || (totalIndex >= exactTime)) {
								LogUtils.e("heartBeat");
								isUpload = 1;
								dataUpModel.newReport_time();
								dataUpModel.newRequest_uuid();
								dataUpModel.clientCountIncrease();
								dataUpModel.setInterval_time(BaseContext.getInstance().getTimeInterval() / 1000);
								dataUpModel.setTotal_count(BaseContext.getInstance().getTotal_count() + "");
								dataUpModel.setTotal_success_time(BaseContext.getInstance().getTotal_success_time() + "");
								dataUpModel.setTotal_time(BaseContext.getInstance().getTotal_time() + "");
								api.heartBeat(dataUpModel, context, BaseService.this);
							}
							// A record is saved, and both indices are reset, at the end of every
							// period while online and recording is enabled, whether or not a
							// heartbeat was sent.
							saveData();
							BaseContext.getInstance().setOfflineIndex(0);
							BaseContext.getInstance().setOnlineIndex(0);
						}
					}
				}
			};
			// The first tick comes one second after scheduling, then one each second at a fixed
			// rate.
			beeperHandler = scheduler.scheduleAtFixedRate(beeper, 1000, 1000, TimeUnit.MILLISECONDS);
		} catch (Throwable e) {
			LogUtils.printThrowable(e);
		}
	}

	//  上报本地存储的数据，上报成功后删除对应文件
	private void reportData(final Context activity) {
		RealTimeThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String sdCardDirname = "bilibili_data/" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					final String memoryFileName = "data_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					// Lists the stored record files whose names are built from this model's app id
					// and uid.
					ArrayList<String> dataList = FileUtils.getFiles2OldCurData(activity, memoryFileName);
					if (dataList == null || dataList.size() == 0) {
						return;
					}
					for (int i = 0; i < dataList.size(); i++) {
						String fileName = dataList.get(i);
						// Only the file name after the last slash is used to read and delete the
						// file.
						final String memoryName = fileName.substring(fileName.lastIndexOf("/") + 1);
						String fileContent = FileUtils.readFileData2Memory(activity, memoryName, memoryFileName);
						LinkedList list = (LinkedList) SerializeUtils.deSerialization(fileContent);
						// An empty or unreadable file is deleted and skipped, so the files after it
						// in the list are still sent in this pass.
						if (list == null || list.size() == 0) {
							FileUtils.deleteFile(activity, sdCardDirname, memoryFileName, memoryName, false);
							continue;
						}
						// These replacements turn the list's toString form into JSON text. A list
						// holding {a=1, b=2} becomes [{"a":"1","b":"2"}], and the last step
						// restores the "},{" between maps that the ", " step turned into "}","{".
						String temp = list.toString().replace("{", "{\"");
						temp = temp.replace("}", "\"}");
						temp = temp.replace("=", "\":\"");
						temp = temp.replace(", ", "\",\"");
						temp = temp.replace("}\",\"{", "},{");
						// Base64.DEFAULT wraps lines, so the newlines are removed to keep the
						// content as one parameter value.
						String content = Base64.encodeToString(temp.getBytes(), Base64.DEFAULT).replaceAll("\n", "");
						HashMap<String, Object> paramMap = new HashMap<>();
						paramMap.put("uid", dataUpModel.getUid());
						paramMap.put("game_id", dataUpModel.getApp_id());
						// For a name built the way saveData builds it, the part after the last
						// underscore is the yyyyMMdd date.
						paramMap.put("ctime", memoryName.substring(memoryName.lastIndexOf("_") + 1));
						paramMap.put("appkey", dataUpModel.getAppkey());
						paramMap.put("content", content);

						api.reportData(activity, paramMap, new APICallback() {
							@Override
							public void onSuccess(String result) {
								if (!TextUtils.isEmpty(result)) {
									try {
										JSONObject jsonObject = new JSONObject(result);
										String code = jsonObject.optString("code", "-1");
										// Only code "0" deletes the file; any other reply or a
										// failure leaves it on disk to be sent in a later pass.
										if ("0".equals(code)) {
											FileUtils.deleteFile(activity, sdCardDirname, memoryFileName, memoryName, false);
										}
									} catch (Throwable e) {
										LogUtils.printThrowable(e);
									}
								}
							}

							@Override
							public void onFail(Throwable e) {
								LogUtils.printThrowable(e);
							}
						});
					}
				} catch (Throwable e) {
					LogUtils.printThrowable(e);
				}
			}
		});
	}

	//  存储数据
	private void saveData() {
		RealTimeThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					String sdCardDirname = "bilibili_data/" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					String memoryFileName = "data_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					// One record file per day, keyed by the date of the shared system time.
					String fileName = "data_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid() + "_"
							+ FileUtils.getCurDate(BaseContext.getInstance().getSystemTime(), "yyyyMMdd");
					Map<String, String> dataMap = new HashMap<>();
					dataMap.put("systemTimestamp", BaseContext.getInstance().getSystemTime() + "");
					dataMap.put("appId", dataUpModel.getApp_id());
					dataMap.put("uid", dataUpModel.getUid());
					dataMap.put("buvid", dataUpModel.getCur_buvid());
					dataMap.put("timeInterval", dataUpModel.getInterval_time() + "");
					dataMap.put("sdkVer", dataUpModel.getSdk_ver());
					dataMap.put("clientRequestId", BaseContext.getInstance().getClientRequestId());
					dataMap.put("client_request_udid", BaseContext.getInstance().getClientRequestUdid());
					dataMap.put("isUpload", isUpload + "");

					FileUtils.save(BaseService.this, sdCardDirname, memoryFileName, fileName, dataMap);
					BaseContext.getInstance().setClientRequestUdid(dataUpModel.getClient_request_uuid());
				} catch (Throwable e) {
					LogUtils.printThrowable(e);
				}
			}
		});
	}

	//  存储时空数据
	private void saveTime() {
		RealTimeThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Same directory and file names as initTimeData reads, so totals written here
					// are what that method loads.
					String fileName = "bilibili_time/" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					String memoryFileName = "time_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					String backupFileName = "time_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					FileUtils.saveTotalTime(BaseService.this, fileName, memoryFileName, backupFileName, BaseContext.getInstance().getTimeInterval() / 1000, 0);
				} catch (Throwable e) {
					LogUtils.printThrowable(e);
				}
			}
		});
	}

	//  初始化配置信息
	private void setConfig(String result) {
		try {
			if (!TextUtils.isEmpty(result)) {
				LogUtils.e(result);
				JSONObject jsonObject = new JSONObject(result);
				String code = jsonObject.optString("code", "-1");
				if ("0".equals(code)) {
					recEnable = jsonObject.optBoolean("recEnable");
					// recRate comes in seconds and is stored in milliseconds. A missing recRate
					// falls back to the default interval from keepSafeTime.
					time_interval = jsonObject.optLong("recRate", keepSafeTime() / 1000) * 1000;
					long keepSafeMinimumTime = keepSafeMinimumTime();
					// Clamps to the minimum. For example, recRate 30 with a 60000 ms minimum gives
					// 60000.
					time_interval = time_interval < keepSafeMinimumTime ? keepSafeMinimumTime : time_interval;
					BaseContext.getInstance().setRecRate(time_interval);
				}
			}
		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
		}
	}

	/**
	 * Returns the PreDefined minimum interval, or ConstantTime.MINIMUM_TIME_INTERVAL when that is
	 * 0. With no context it returns 0, so the clamp has no effect.
	 */
	private long keepSafeMinimumTime() {
		long minimumIntervalTime = 0L;
		if (context != null) {
			minimumIntervalTime = context.getMinimumIntervalTime();
			if (minimumIntervalTime == 0) {
				minimumIntervalTime = ConstantTime.MINIMUM_TIME_INTERVAL;
			}
		}
		return minimumIntervalTime;
	}

	/**
	 * Same pattern for the default interval, giving 0 when no context is set.
	 */
	private long keepSafeTime() {
		long intervalTime = 0L;
		if (context != null) {
			intervalTime = context.getIntervalTime();
			if (intervalTime == 0) {
				intervalTime = ConstantTime.DEFAULT_TIME_INTERVAL;
			}
		}
		return intervalTime;
	}

	public class UpBinder extends Binder {
		//  传入上报数据模型和配置，首次调用时拉取配置并启动定时上报
		public void transData(DataUpModel dataUpModel, PreDefined context) {
			try {
				BaseService.this.context = context;
				BaseService.dataUpModel = dataUpModel;
				api = new API(context);
				time_interval = keepSafeTime();
				if (isFirst && BaseService.dataUpModel != null) {
					BaseService.dataUpModel.newReport_time();
					BaseService.dataUpModel.newRequest_uuid();
					BaseService.dataUpModel.setInterval_time(time_interval / 1000);
					isFirst = false;
					getConfig(BaseService.dataUpModel);
				}
			} catch (Exception e) {
				LogUtils.printExceptionStackTrace(e);
			}
			LogUtils.e("transData");

		}

		/**
		 * Only toggles whether finished periods are reported; the timer keeps ticking either way.
		 */
		public void start() {
			LogUtils.e("start");
			isOnline = true;
		}

		public void stop() {
			LogUtils.e("stop");
			isOnline = false;
		}

		/**
		 * Stops the timer and lets the next transData fetch the config and start a fresh timer.
		 * The tick counter is not reset here.
		 */
		public void init() {
			isFirst = true;
			try {
				if (beeperHandler != null) {
					beeperHandler.cancel(true);
					beeperHandler = null;
				}
			} catch (Throwable e) {
			}
		}

		public DataUpModel getDataUpModel() {
			return dataUpModel;
		}
	}
}

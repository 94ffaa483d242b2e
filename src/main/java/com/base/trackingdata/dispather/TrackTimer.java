/*
 * Runs a repeating tick on its own HandlerThread. start posts an immediate message, and each
 * handled message invokes the callback, then reschedules itself after the current interval in
 * milliseconds. setInterval changes the delay from the next reschedule on, and quit stops the
 * looper.
 */
package com.base.trackingdata.dispather;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class TrackTimer {
	/**
	 * The default is 30 seconds, used until setInterval is called.
	 */
	private long interval = 30 * 1000;
	private TrackLooperCallback callback;
	private static TrackTimer instance;


	private TrackTimer() {}

	private Handler mHandler;
	private HandlerThread mThread;

	public synchronized static TrackTimer getInstance() {
		if (instance == null) {
			instance = new TrackTimer();
		}
		return instance;
	}

	/**
	 * Each call creates a new thread and handler, and the first tick fires at once.
	 */
	public void start() {
		try {
			mThread = new HandlerThread("TrackLooper");
			mThread.start();

			mHandler = new Handler(mThread.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (callback != null) {
						callback.onCallback();
					}
					mHandler.sendEmptyMessageDelayed(0, interval);
				}
			};
			mHandler.sendEmptyMessage(0);
		} catch (Exception e) {

		}

	}

	public void quit() {
		if (mThread != null) {
			mThread.quit();
		}
	}


	public interface TrackLooperCallback {
		void onCallback();
	}


	public TrackTimer setCallback(TrackLooperCallback callback) {
		this.callback = callback;
		return this;
	}

	public TrackTimer setInterval(long millisecond) {
		this.interval = millisecond;
		return this;
	}
}

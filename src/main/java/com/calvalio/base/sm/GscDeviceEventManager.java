/*
 * Collects touch and accelerometer data for each trigger and reports it as a custom tracking
 * event. init must run first. It starts one background HandlerThread whose looper drives this
 * class's handler and MotionEventHelper, records the screen size, and registers battery and
 * configuration listeners. addCaptureEventTask keeps one CaptureEventTask per trigger id, starts
 * it on that thread and turns the accelerometer listener on. addMotionEvent and addAccSensorEvent
 * pass incoming events to every stored task, and removeCaptureEventTask turns the sensor off once
 * no task is left.
 */
package com.calvalio.base.sm;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.base.commonlib.device.BatterReceiver;
import com.base.reflection.Reflection;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GscDeviceEventManager {

    public static final String TAG = "GscDeviceEventManager";

    private static Gson mJson;

    /**
     * Keyed by trigger id. It is a concurrent map because tasks are added from the caller's thread
     * while events are passed to them from the event thread.
     */
    private static Map<String, CaptureEventTask> captureEventTasks = new ConcurrentHashMap<>();

    /**
     * Started once in init. Its looper serves mHandler, MotionEventHelper's handler and the sensor
     * callbacks, so event handling runs on this single thread.
     */
    private static HandlerThread mEventThread = new HandlerThread(TAG);

    /**
     * Set by getScreenInfo and swapped by the configuration callback on the main thread; volatile
     * so other threads see those writes.
     */
    static volatile int screenWidth;

    static volatile int screenHeight;

    static Handler mHandler = null;

    static Application mApplication;

    /**
     * Set by the first init call and never cleared; addCaptureEventTask does nothing while it is
     * false.
     */
    private static boolean inited = false;

    /**
     * Called from MotionEventHelper on the event thread with all records of one input event, and
     * every task gets the same array. An exception ends the loop and is swallowed.
     */
    public static void addMotionEvent(CtMotionEvent[] events) {

        try {
            if (captureEventTasks.isEmpty()) {
                return ;
            }

            for (CaptureEventTask task : captureEventTasks.values()) {
                task.addMotionEvent(events);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Receives at most one accepted reading per second from SensorHelper. A null reading is
     * dropped before it reaches any task.
     */
    public static void addAccSensorEvent(CtSensorEvent event) {

        try {
            if (captureEventTasks.isEmpty()) {
                return ;
            }
            if (event == null) {
                return ;
            }
            for (CaptureEventTask task : captureEventTasks.values()) {
                task.addSensorEvent(event);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Adds to the given map, or to a new one when it is null. The touch and sensor lists go in as
     * JSON only when they are non-empty, and battery info is always added before the event is
     * sent. mJson is set only by init, so a non-empty list before init throws, the catch swallows
     * it and nothing is sent.
     */
    public static void reportEvent(List<CtMotionEvent> events, List<CtSensorEvent> sevents, Map<String, String> extras) {

        try {

            if (extras == null) {
                extras = new HashMap<>();
            }

            if (events != null && !events.isEmpty()) {
                extras.put("screen_touch", mJson.toJson(events));
            }

            if (sevents != null && !sevents.isEmpty()) {
                extras.put("accelerometerSensor", mJson.toJson(sevents));
            }

            extras.put("battery_power", BatteryHelper.getBatteryInfo());


            Track.getInstance().reportCustomEvent(true, "screen_monitor", "screen_monitor", "screen_monitor", LogLevel.normal.getLevel(), extras);
        } catch (Exception e) {

        }
    }


    /**
     * Synchronized so the containsKey check and the put act as one step, which gives each trigger
     * id at most one task. Empty ids, duplicates and calls before init are logged and ignored. The
     * task enters the map, and so starts receiving events, before onStart runs on the event thread
     * after the sensor is registered.
     */
    public static synchronized void addCaptureEventTask(String triggerId, int duration, Map<String, String> extra) {

        if (!inited) {
            Log.d(TAG, "please call init method first!");
            return;
        }

        if (TextUtils.isEmpty(triggerId)) {
            Log.d(TAG, "triggerId is empty!");
            return;
        }

        if (captureEventTasks.containsKey(triggerId)) {
            Log.d(TAG, "task has already exist! " + triggerId);
            return;
        }

        final CaptureEventTask task = new CaptureEventTask(mHandler, getMaxMotionEventCount(), getMaxSensorEventCount());

        captureEventTasks.put(triggerId, task);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    SensorHelper.registerSensorListener(mApplication);
                    task.onStart(triggerId, duration, extra);
                }
            }
        });
    }

    public static Map<String, CaptureEventTask> getCaptureEventTasks() {
        return captureEventTasks;
    }

    /**
     * Removes the task by its own triggerId, so a task with an empty id is ignored. Unregistering
     * when the map becomes empty is the counterpart of the registration made in
     * addCaptureEventTask.
     */
    public static void removeCaptureEventTask(CaptureEventTask task) {

        if (task == null) {
            return;
        }
        if (TextUtils.isEmpty(task.triggerId)) {
            return;
        }

        captureEventTasks.remove(task.triggerId);
        if (captureEventTasks.isEmpty()) {
            SensorHelper.unRegisterSensorListener(mApplication);
        }

    }


    /**
     * Starts from the display's real size, which includes the system bars. For the brand and model
     * prefixes checked below, it replaces that size with the bounds of the hidden
     * Configuration.windowConfiguration, read by reflection after Reflection.unseal. If any step
     * fails, the error is printed and the real-size values stay.
     */
    private static void getScreenInfo(Application application) {

        Point point = new Point();
        ((WindowManager)application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        if ("samsung".equalsIgnoreCase(Build.BRAND)) {
            String model = Build.MODEL;
            if (!TextUtils.isEmpty(model)&& (model.startsWith("SM-A10")||model.startsWith("SM-A20")||model.startsWith("SM-A30")||
                    model.startsWith("SM-A40")||model.startsWith("SM-A50")||model.startsWith("SM-A60")||model.startsWith("SM-A70")||
                    model.startsWith("SM-A80")||model.startsWith("SM-A90"))) {
                // 三星a系列屏幕高度特殊处理
                Rect windowBounds = null;
                try {
                    Reflection.unseal(application);
                    Configuration configuration = application.getResources().getConfiguration();
                    Field windowConfigurationFiled = Configuration.class.getField("windowConfiguration");
                    windowConfigurationFiled.setAccessible(true);
                    final Object windowConfiguration = windowConfigurationFiled.get(configuration);
                    Method getBoundsMethod = windowConfiguration.getClass().getMethod("getBounds");
                    getBoundsMethod.setAccessible(true);
                    windowBounds = (Rect)getBoundsMethod.invoke(windowConfiguration);
                    screenWidth = windowBounds.width();
                    screenHeight = windowBounds.height();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wraps the window's current callback in a TrackWindowCallback. The instanceof check means
     * repeated calls do not wrap an existing wrapper. A null activity, window or callback leaves
     * the window unchanged, and errors are swallowed.
     */
    public static void hookCallback(Activity activity) {

        try {
            if (activity != null && activity.getWindow() != null
                    && activity.getWindow().getCallback() != null
                    && !(activity.getWindow().getCallback() instanceof TrackWindowCallback)) {
                activity.getWindow().setCallback(new TrackWindowCallback(activity, activity.getWindow().getCallback()));
            }
        } catch (Throwable t) {

        }

    }

    /**
     * Only the first call does any work, so HandlerThread.start, which fails on a second call,
     * runs once. The order matters: the thread must be started before getLooper feeds mHandler and
     * MotionEventHelper, and addCaptureEventTask depends on mHandler being set.
     */
    public static void init(Application application) {

        if (inited) {
            return;
        }

        inited = true;

        mApplication = application;

        mJson = new GsonBuilder().create();

        mEventThread.start();

        mHandler = new Handler(mEventThread.getLooper());

        MotionEventHelper.init(mEventThread.getLooper());

        getScreenInfo(application);
        // battery level and charging state for the reports
        mApplication.registerReceiver(new BatterReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        mApplication.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Swaps only when the stored size does not match the new orientation. For example,
                // stored 1080x2340 with a landscape change gives rotated=true, and the XOR swap
                // below stores 2340x1080. A second landscape change then leaves the values alone,
                // and a square size is never swapped.
                boolean rotated = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidth < screenHeight)
                        || (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && screenWidth > screenHeight);
                if (!rotated) {
                    return;
                }
                // 交换宽高
                screenWidth ^= screenHeight;
                screenHeight ^= screenWidth;
                screenWidth ^= screenHeight;
            }

            @Override
            public void onLowMemory() {

            }
        });

    }



    /**
     * Optional. While it is null, the getters return 10 motion events, 10 sensor events and a
     * backtrace time of 1000. It is read on each call, so a provider set later applies only to
     * tasks created after that.
     */
    static ConfigProvider mProvider;

    public interface ConfigProvider {

        int getMaxSensorEventCount();

        int getMaxMotionEventCount();

        int getBacktraceTime();
    }

    public static void setConfigProvider(ConfigProvider provider) {
        mProvider = provider;
    }


    public static int getMaxMotionEventCount() {
        return mProvider != null ? mProvider.getMaxMotionEventCount() : 10;
    }

    public static int getMaxSensorEventCount() {
        return mProvider != null ? mProvider.getMaxSensorEventCount() : 10;
    }

    public static int getBacktraceTime() {
        return mProvider != null ? mProvider.getBacktraceTime() : 1000;
    }

    /**
     * Null until init. SensorHelper passes it to registerListener so that sensor callbacks run on
     * the event thread.
     */
    public static Handler getHandler() {
        return mHandler;
    }


}

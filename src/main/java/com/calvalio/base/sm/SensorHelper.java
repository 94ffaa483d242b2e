/*
 * Turns the accelerometer listener on and off for the capture tasks, with a flag so that repeated
 * calls do not register again. Callbacks arrive on GscDeviceEventManager's handler. Only
 * three-value readings at least one second apart are kept and passed to
 * GscDeviceEventManager.addAccSensorEvent. Unregistering clears the flag and the stored listener,
 * so the next registration creates a fresh one.
 */
package com.calvalio.base.sm;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.concurrent.atomic.AtomicBoolean;

public class SensorHelper {

    private static volatile AtomicBoolean hasRegistered = new AtomicBoolean(false);

    private static NumberFormat numberFormat = NumberFormat.getNumberInstance();

    static {
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    private static SensorEventListener sensorEventListener;

    public static void registerSensorListener(Application application) {

        if (hasRegistered.get()) {
            return;
        }

        hasRegistered.set(true);

        SensorManager sensorManager = (SensorManager)application.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        boolean result = sensorManager.registerListener(sensorEventListener = new SensorEventListener() {

            // Sensor time in nanoseconds of the last accepted reading. Starting at 0 lets the
            // first reading through.
            private long timestamp = 0;

            @Override
            public void onSensorChanged(SensorEvent event) {

                // 1000000000 ns is one second, so readings every 0.2 s keep roughly every fifth.
                // The mark moves only when a reading is accepted, so rejected readings do not
                // restart the window.
                long current = event.timestamp;
                // 每秒最多采集一次
                if (current - timestamp >= 1000000000) {
                    float [] values = event.values;
                    if (values != null && values.length == 3) {
                        timestamp = current;
                        GscDeviceEventManager.addAccSensorEvent(CtSensorEvent.from(event));
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        }, sensor, SensorManager.SENSOR_DELAY_NORMAL, GscDeviceEventManager.getHandler());

        // registerListener returns false when registration failed, and the result is only logged.
        Log.e("SensorHelper", "result=" +result);
    }

    /**
     * Does nothing unless registered, and then removes the listener from the accelerometer only.
     */
    public static void unRegisterSensorListener(Application application) {

        if (!hasRegistered.get()) {
            return;
        }
        hasRegistered.set(false);

        if (sensorEventListener != null) {
            SensorManager sensorManager = (SensorManager)application.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.unregisterListener(sensorEventListener, sensor);
            sensorEventListener = null;
        }
    }
}

/*
 * Reads the sticky ACTION_BATTERY_CHANGED broadcast through the application context of
 * UnityPlayer.currentActivity and returns the battery level, a small charge-state code, or the
 * temperature in Celsius. Each method fetches the broadcast again, and no state is shared between
 * calls.
 */
package com.bilibili.star.velnovio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.unity3d.player.UnityPlayer;

public class Battery {

    public static int GetBatteryLevel() {
        Activity activity = UnityPlayer.currentActivity;
        Context context = activity.getApplicationContext();
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver returns the current sticky intent without registering anything.
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        // This is the raw EXTRA_LEVEL, not divided by EXTRA_SCALE; it is -1 if the extra is
        // absent.
        int nowLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        return nowLevel;
    }


    public static int GetBatteryState() {
        Activity activity = UnityPlayer.currentActivity;
        Context context = activity.getApplicationContext();
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int nowState = -1;
        // Maps discharging or not charging to 0, charging to 1, full to 2, and unknown or missing
        // to -1.
        switch (status)
        {
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                nowState = 0;
                break;
            case BatteryManager.BATTERY_STATUS_CHARGING:
                nowState = 1;
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                nowState = 2;
                break;
            default:
                nowState = -1;
                break;
        }
        return nowState;
    }



    public static float GetBatteryTemperature() {
        Activity activity = UnityPlayer.currentActivity;
        Context context = activity.getApplicationContext();
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 gives 31.5f; a missing extra
        // gives -0.1f.
        float nowTemperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10f;
        return nowTemperature;
    }
}

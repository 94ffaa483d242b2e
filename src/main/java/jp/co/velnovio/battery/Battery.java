/*
 * Reads battery level, charging state and temperature for Unity callers from the sticky
 * ACTION_BATTERY_CHANGED broadcast. Registering a null receiver returns the latest broadcast
 * without subscribing. Each method fetches a fresh intent, and a missing extra reads as -1.
 */
package jp.co.velnovio.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.unity3d.player.UnityPlayer;

public class Battery {
    public static int GetBatteryLevel(){
        Context ctx = UnityPlayer.currentActivity.getApplicationContext();
        Intent intent = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return(intent.getIntExtra(BatteryManager.EXTRA_LEVEL,-1));
    }

    public static int GetBatteryState(){
        Context ctx = UnityPlayer.currentActivity.getApplicationContext();
        Intent intent = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS,-1);

        // Maps the status to 1 for charging, 0 for discharging or not charging, and 2 for full.
        // Any other status, including unknown or missing, stays -1.
        int battery_state = -1;

        switch (batteryStatus){
            case BatteryManager.BATTERY_STATUS_CHARGING:
                battery_state = 1;
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                battery_state = 0;
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                battery_state = 0;
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                battery_state = 2;
                break;
        }
        return battery_state;
    }

    public static float GetBatteryTemperature(){
        Context ctx = UnityPlayer.currentActivity.getApplicationContext();
        Intent intent = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,-1);
        // Divides by ten, so a raw 315 returns 31.5 and a missing extra returns -0.1.
        return temp/10.0f;
    }

}

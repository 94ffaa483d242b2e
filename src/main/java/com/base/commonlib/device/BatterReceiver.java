/*
 * Receives battery broadcasts and copies the values from each ACTION_BATTERY_CHANGED intent into
 * public static fields. These fields hold the last values seen and are shared by every instance.
 * Numbers are stored as decimal strings, and the health constant becomes a code string from "1" to
 * "5".
 */
package com.base.commonlib.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 电池参数收集工具
 */
public class BatterReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These defaults stand until the first matching broadcast arrives.
     */
    public static int plugged = 0;
    public static int batteryLevel = 0;
    public static String voltage = "0";
    public static String batteryTemp = "0";
    public static String batteryHealth = "unknown";
    public static String technology = "0";
    public static String scale = "0";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 793,
                new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }

        // Intents with any other action leave every field untouched.
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // If an exception is thrown partway through, fields assigned before it keep their new
            // values and the rest keep their old ones.
            try {
                // Reset first, so a health value outside the five listed cases, such as
                // BATTERY_HEALTH_COLD, leaves "unknown" instead of the previous code.
                batteryHealth = "unknown";
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                batteryTemp = "" + intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                voltage = "" + intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                // A missing technology extra becomes the string "null" through concatenation.
                technology = "" + intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                // The level is relative to the scale: level 45 with scale 100 means 45 percent.
                scale = "" + intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);

                switch (health) {
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        batteryHealth = "1";
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        batteryHealth = "2";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        batteryHealth = "3";
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        batteryHealth = "4";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        batteryHealth = "5";
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

}

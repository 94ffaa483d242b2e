/*
 * Reports the device's network state as short codes for tracking. getNetworkType checks, in order,
 * a null context, the ACCESS_NETWORK_STATE permission via CommonUtils.checkHasPermission, and
 * airplane mode via isAirplaneModeOn. Only then does it read the active network:
 * NetworkCapabilities from API 29 on, and NetworkInfo plus TelephonyManager below that. Any
 * exception along the way ends in "unknown".
 */
package com.base.trackingdata.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class NetworkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isAirplaneModeOn(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2564, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // A null context counts as airplane mode off.
        if (context == null) {
            return false;
        }
        // Reads the global airplane_mode_on setting with default 0, so a missing entry also means
        // off.
        return Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
    }

    /**
     * describe: 网络类型："0" 飞行模式，"1" wifi，"2"/"3"/"4"/"5" 2G/3G/4G/5G，"6" 移动网络
     */
    @SuppressLint({"MissingPermission"})
    public static String getNetworkType(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2565, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            if (context == null) {
                // Returns the literal text "null", not a null reference.
                return "null";
            }
            if (!CommonUtils.checkHasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                // Checked before any ConnectivityManager call; a missing permission gives "N/A".
                return "N/A";
            }
            if (isAirplaneModeOn(context)) {
                // Airplane mode takes priority over any active network, so even Wi-Fi switched
                // back on during it gives "0".
                return "0";
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return "unknown";
            }
            // From API 29 on, only Wi-Fi and cellular transports are told apart. Cellular gives
            // "6" with no generation; any other transport, or no active network, gives "unknown".
            if (Build.VERSION.SDK_INT >= 29) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (networkCapabilities != null) {
                        // TRANSPORT_WIFI
                        if (networkCapabilities.hasTransport(1)) {
                            return "1";
                        }
                        // TRANSPORT_CELLULAR
                        if (networkCapabilities.hasTransport(0)) {
                            return "6";
                        }
                    }
                }
                return "unknown";
            }
            // Below API 29 an active, available network is required; otherwise control falls to
            // the final "unknown".
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                // TYPE_WIFI
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
                if (wifiInfo != null) {
                    NetworkInfo.State state = wifiInfo.getState();
                    // Wi-Fi that is connected or still connecting counts as Wi-Fi before the
                    // cellular type is consulted.
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return "1";
                    }
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager == null) {
                    return "unknown";
                }
                int networkType = telephonyManager.getNetworkType();
                // Groups the telephony network type codes into the generation codes of the
                // method's doc, e.g. 13 gives "4" and 20 gives "5"; unlisted codes, including 0,
                // give "unknown".
                switch (networkType) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return "2";
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return "3";
                    case 13:
                        return "4";
                    case 20:
                        return "5";
                    default:
                        return "unknown";
                }
            }
        } catch (Exception ignore) {
        }
        return "unknown";
    }
}

/*
 * Builds a JSONObject with the OS release, the device model and the SIM carrier, and lets an
 * optional PreDefined add fields read through the TelephonyManager. Any Throwable is logged, and
 * the keys gathered up to that point are still returned.
 */
package com.android.data.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.data.sdk.PreDefined;

import org.json.JSONObject;

/**
 * Device facts for the data models: "release", "model" and the SIM's operator under
 * "ProvidersName " (CHINA_MOBILE, CHINA_UNICOM, CHINA_TELCOM or UNKNOWN), plus what the
 * PreDefined adds.
 */
public class DeviceInfo {
    private final Context mContext;

    public DeviceInfo(Context context) {
        mContext = context;
    }

    public JSONObject getDeviceInfo(PreDefined predefined) {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("release", Build.VERSION.RELEASE);
            deviceInfo.put("model", Build.MODEL);
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager passes null, which maps to UNKNOWN.
            deviceInfo.put("ProvidersName ", providersName(telephonyManager == null ? null : telephonyManager.getSimOperator()));
            // PreDefined is asked only when a TelephonyManager exists, because that manager is
            // what it is handed.
            if (predefined != null && telephonyManager != null) {
                predefined.getDeviceInfoWithPermission(telephonyManager, deviceInfo);
            }
        } catch (Throwable throwable) {
            LogUtils.printThrowable(throwable);
        }
        return deviceInfo;
    }

    /**
     * Maps the SIM operator code to a carrier name. For example, "46001" gives CHINA_UNICOM and
     * "46011" gives CHINA_TELCOM, while null or any unlisted code gives UNKNOWN.
     */
    private static String providersName(String simOperator) {
        if (simOperator == null) {
            return "UNKNOWN";
        }
        switch (simOperator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CHINA_MOBILE";
            case "46001":
            case "46006":
            case "46009":
                return "CHINA_UNICOM";
            case "46003":
            case "46005":
            case "46011":
                return "CHINA_TELCOM";
            default:
                return "UNKNOWN";
        }
    }
}

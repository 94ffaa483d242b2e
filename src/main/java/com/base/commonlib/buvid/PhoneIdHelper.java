/*
 * Fetches the Android ID and device ID through DeviceUtil's cached value type and keeps each in a
 * static field, so later calls skip DeviceUtil. isValid rejects two fixed placeholder values by
 * exact match.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;

/**
 * 获取androidId和Imei的工具类
 */
public class PhoneIdHelper {

    //直接缓存，不每次都获取
    private static String ANDROID_ID;

    private static String IMEI;

    public static String getAndroidId(Context context){
        // A null or empty result is not kept, so the next call asks DeviceUtil again.
        if(!TextUtils.isEmpty(ANDROID_ID))return ANDROID_ID;
        ANDROID_ID = DeviceUtil.getInstance(context).getAndroId(ValueType.CACHE);
        return ANDROID_ID;
    }

    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(IMEI)) {
            return IMEI;
        }
        // Same caching rule as getAndroidId: only a non-empty value sticks.
        IMEI = DeviceUtil.getInstance(context).getDeviceId(ValueType.CACHE);
        return IMEI;
    }

    /**
     * 过滤无效的imei
     * @param imei
     * @return true:有效; false:无效
     */
    public static boolean isValid(String imei) {
        // The comparison is exact, and a null imei matches neither constant, so it counts as valid
        // here.
        if (IMEI_NA.equals(imei) || MEID_NA.equals(imei)) {
            return false;
        }
        return true;
    }

    // 全 0 的无效 IMEI
    private static final String IMEI_NA = "000000000000000";

    // 全 0 的无效 MEID
    private static final String MEID_NA = "00000000000000";

}

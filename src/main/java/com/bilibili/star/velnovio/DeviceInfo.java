/*
 * GetAdId returns advertisingId, which nothing shown assigns, so it stays empty.
 */
package com.bilibili.star.velnovio;

import android.app.Activity;

public class DeviceInfo {

    private static String advertisingId = "";

    //空实现，advertisingId 保持为空字符串
    public static void GetStartAdId(final Activity context) {
    }

    public static String GetAdId() {
        return advertisingId;
    }

}

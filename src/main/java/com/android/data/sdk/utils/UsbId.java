/*
 * Finds a device identifier and caches the first valid one for the life of the process.
 */
package com.android.data.sdk.utils;

import java.io.File;

/**
 * usb 设备id
 */
public class UsbId {

    /**
     * 缓存的USB设备id
     */
    private static String sUsbId;

    /**
     * 获取设备usbId
     */
    public static String getMyUsbId() {
        // The class lock makes lookup and caching happen once even when several threads call at
        // the same time.
        synchronized (UsbId.class) {
            if (sUsbId != null) {
                return sUsbId;
            }
            // The sysfs serial file is tried first; the system properties are only a fallback.
            String id = MiscHelper.fileGetLine(new File("/sys/class/android_usb/android0/iSerial"));
            if (isValidId(id)) {
                sUsbId = id;
                return sUsbId;
            }
            // Properties are checked in this order, and the first valid trimmed value wins.
            String keys[] = {"ro.serialno"
                    , "ro.boot.serialno"
                    , "gsm.device.sn"
                    , "gsm.baseband.imei"
                    , "gsm.sim.imei"
                    , "persist.radio.device.imei"
                    , "ro.aliyun.clouduuid"
                    , "ril.barcode"};
            for (String key : keys) {
                String prop = MiscHelper.getprop(key);
                if (prop.length() == 0) {
                    continue;
                }
                String id2 = prop.trim();
                if (isValidId(id2)) {
                    sUsbId = id2;
                    return sUsbId;
                }
            }
            // A failure is not cached, so the next call searches again.
            return null;
        }
    }

    /**
     * Rejects null, empty, and any string made of one repeated char: "0000" and "7" fail, while
     * "0001" passes.
     */
    private static boolean isValidId(String id) {
        if (id == null || id.length() == 0) {
            return false;
        }
        char c = id.charAt(0);
        for (int i = 1; i < id.length(); i++) {
            if (c != id.charAt(i)) {
                return true;
            }
        }
        return false;
    }

}

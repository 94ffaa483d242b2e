/*
 * Hands out the stored sUsbId, reading it while holding the class lock.
 */
package com.base.commonlib.udid;

import com.base.autopathbase.ChangeQuickRedirect;

public class UsbId {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String sUsbId;

    public static synchronized String getMyUsbId() {
        return sUsbId;
    }
}

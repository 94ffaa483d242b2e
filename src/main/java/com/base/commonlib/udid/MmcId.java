/*
 * Returns the cached sId under the class lock, setting it to an empty string on first use when
 * nothing has assigned it yet.
 */
package com.base.commonlib.udid;

import com.base.autopathbase.ChangeQuickRedirect;

public class MmcId {
    public static ChangeQuickRedirect changeQuickRedirect;
    static String sId;

    public static String getMyMmmcId() {
        synchronized (MmcId.class) {
            if (sId != null) {
                return sId;
            }
            sId = "";
            return "";
        }
    }
}

/*
 * Rejects IMEI strings that are empty, start with the "0000" prefix, or equal an entry of a fixed
 * list regardless of case.
 */
package com.base.commonlib.buvid;

import android.text.TextUtils;

/**
 * IMEI/MEID过滤
 */
public final class RomSpecificIds {

    /**
     * 校验某些 ROM 下的特殊 IMEI
     */
    public static boolean isValidImei(String imei) {
        if (TextUtils.isEmpty(imei)) {
            return false;
        }
        if (imei.startsWith("0000")) {
            return false;
        }
        // Only a whole-string match is rejected; a longer string that merely contains a listed
        // entry passes.
        for (String s : KNOWN_FAKE_IMEI) {
            if (s.equalsIgnoreCase(imei)) {
                return false;
            }
        }
        return true;
    }

    // 已知的伪造 IMEI
    private static final String[] KNOWN_FAKE_IMEI = {
            "012345678912345",
            "812345678912345",
    };
}

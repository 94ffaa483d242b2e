/*
 * Rejects an IMEI only when it matches one of two listed placeholder values, ignoring case; any
 * other string, including null, counts as valid.
 */
package com.obratix.android.dc.buvid.file;

public final class RomSpecificIds {
    private static final String[] KNOWN_FAKE_IMEI = new String[]{
            "012345678912345",
            "812345678912345"
    };

    public static boolean isValidImei(String imei) {
        for (String i : KNOWN_FAKE_IMEI) {
            if (i.equalsIgnoreCase(imei)) {
                return false;
            }
        }
        return true;
    }


}

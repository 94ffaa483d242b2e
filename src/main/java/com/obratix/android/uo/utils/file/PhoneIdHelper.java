/*
 * Looks up the Android ID and caches it in a static field; a null or empty result is not kept, so
 * the next call queries again.
 */
package com.obratix.android.uo.utils.file;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class PhoneIdHelper {
    private static String ANDROID_ID;

    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(ANDROID_ID)) {
            return ANDROID_ID;
        } else {
            ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return ANDROID_ID;
        }
    }
}

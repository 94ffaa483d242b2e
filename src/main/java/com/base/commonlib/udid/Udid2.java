/*
 * Builds a udid2 string from the first usable source and prefixes it with a source tag plus three
 * characters taken from the digest itself. The upper-cased result is stored under "udid2" through
 * DeviceUtil and returned. Device identifiers are consulted only after the privacy policy is
 * agreed: the OAID first, then the cached Android ID, and otherwise a random UUID.
 */
package com.base.commonlib.udid;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.DigestUtils;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.UUID;

/**
 * calculate udid2
 */
public class Udid2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    //use oaid or android_id, falling back to a random uuid
    public static String calculateAtLocal(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, 
            null, changeQuickRedirect, true, 1198, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Any throwable from the lookups or hashing is swallowed here and falls through to the
        // random branch below.
        try {
            boolean clientAuthorize = DeviceUtil.getInstance(context).getAgreePrivacyPolicy();
            if (clientAuthorize) {
                String oaid = DeviceUtil.getInstance(context).getOaid();
                if (isValidOaid(oaid)) {
                    String MD5 = DigestUtils.md5(oaid);
                    // Tag XV marks an OAID source; the result is XV, then the salt, then the
                    // digest, all upper-cased.
                    return saveAndToUpperCase(context, "XV" + salt(MD5) + MD5);
                }

                String androidId = DeviceUtil.getInstance(context).getAndroId(ValueType.CACHE);

                if (isValidAndroidId(androidId)) {
                    String MD5 = DigestUtils.md5(androidId);
                    // Tag XX marks an Android ID source, built the same way as the OAID case.
                    return saveAndToUpperCase(context, "XX" + salt(MD5) + MD5);

                }
            }
        } catch (Throwable ignored) {
        }

        // Without agreement or a valid id, each call yields a new value and overwrites the saved
        // udid2.
        String uuid = UUID.randomUUID()
                .toString()
                .replace("-", "");
        // Example: the dashless uuid 0123456789abcdef0123456789abcdef has salt 2c6, giving
        // XW2C60123456789ABCDEF0123456789ABCDEF, 37 characters.
        return saveAndToUpperCase(context, "XW" + salt(uuid) + uuid);
    }

    private static String saveAndToUpperCase(Context context, String udid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, udid}, 
            null, changeQuickRedirect, true, 1199, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Every caller here passes a non-empty prefixed string, so the value is saved on each
        // shown call.
        if (TextUtils.isEmpty(udid)) {
            return "";
        }
        DeviceUtil.getInstance(context).saveValue("udid2", udid.toUpperCase());
        return udid.toUpperCase();
    }

    private static boolean isValidOaid(String oaid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{oaid}, 
            null, changeQuickRedirect, true, 1200, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Null, empty, or starting with eight zeros is treated as missing.
        return !(TextUtils.isEmpty(oaid) || oaid.startsWith("00000000"));
    }

    private static boolean isValidAndroidId(String androidId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{androidId}, 
            null, changeQuickRedirect, true, 1201, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Android ids are rejected when null, empty or starting with four zeros.
        return !(TextUtils.isEmpty(androidId) || androidId.startsWith("0000"));
    }

    private static final int SALT_P1 = 2;
    private static final int SALT_P2 = 12;
    private static final int SALT_P3 = 22;

    private static String salt(String origin) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{origin}, 
            null, changeQuickRedirect, true, 1202, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Picks the characters at indices 2, 12 and 22; a string shorter than 23 characters
            // throws and gives 000 instead.
            return "" + origin.charAt(SALT_P1) + origin.charAt(SALT_P2)
                    + origin.charAt(SALT_P3);
        } catch (IndexOutOfBoundsException ignored) {
            return "000";
        }
    }

}

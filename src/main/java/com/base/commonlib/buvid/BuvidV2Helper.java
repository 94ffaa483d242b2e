/*
 * Produces a second-generation device identifier and caches it in a lazily created singleton.
 * getBuvidV2 returns the cached value if there is one; otherwise it hands calculateAtLocal to
 * HandlerThreads.runOnBlocking and then rereads the cache. calculateAtLocal tries an IMEI, then a
 * Wi-Fi MAC, then the Android ID, but only when privacy-policy consent is recorded. If none works
 * it falls back to a random UUID. Each result is a two-letter source tag, three salt characters
 * taken from the hex string, and then the hex string itself.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.UUID;

public final class BuvidV2Helper {

    /**
     * Character positions that salt() reads from a 32-character hex string.
     */
    private final static int SALT_P1 = 2;
    private final static int SALT_P2 = 12;
    private final static int SALT_P3 = 22;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached identifier, empty until first computed. It is read and written only under the
     * BuvidV2Helper class lock.
     */
    private String mBuvid2 = "";

    private BuvidV2Helper() {
    }

    /**
     * INSTANCE is created when Holder is first loaded, which happens on the first getInstance
     * call. Class initialization guarantees that creation happens once.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final BuvidV2Helper INSTANCE = new BuvidV2Helper();

        private Holder() {
        }
    }

    public static final BuvidV2Helper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 619, new Class[0],
                BuvidV2Helper.class);
        if (proxyResult.isSupported) {
            return (BuvidV2Helper) proxyResult.result;
        }
        return Holder.INSTANCE;
    }

    public String getBuvidV2(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 620,
                new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        // The cache is copied to a local under the lock, so the emptiness check and the return see
        // the same value.
        synchronized (BuvidV2Helper.class) {
            if (!TextUtils.isEmpty(mBuvid2)) {
                result = mBuvid2;
            }
        }

        if (TextUtils.isEmpty(result)) {
            // If runOnBlocking returns before the task has stored its value, the reread below
            // still finds the cache empty and an empty string is returned.
            HandlerThreads.runOnBlocking(2, new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 623, new Class[0], void.class).isSupported) {
                        return;
                    }
                    // The cached value is upper-cased, so any hex letters in the hash appear as A
                    // to F.
                    String tmp_result = calculateAtLocal(context).toUpperCase();
                    synchronized (BuvidV2Helper.class) {
                        mBuvid2 = tmp_result;
                    }
                }
            });
            synchronized (BuvidV2Helper.class) {
                result = mBuvid2;
            }
        }
        return result;
    }

    public static String calculateAtLocal(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 621,
                new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            final DeviceUtil deviceUtil = DeviceUtil.getInstance(context);
            // Hardware identifiers are read only after consent. Without consent, control drops
            // straight to the random UUID.
            if (deviceUtil.getAgreePrivacyPolicy()) {
                //1. imei
                String imei = PhoneIdHelper.getImei(context);
                if (!TextUtils.isEmpty(imei) && RomSpecificIds.isValidImei(imei)) {
                    String md5_imei = DigestUtils.md5(imei);
                    // Example: an MD5 hex string h yields "XZ" + h[2] + h[12] + h[22] + h, which
                    // is 37 characters in all.
                    return "XZ" + salt(md5_imei) + md5_imei;
                } else {
                    //2. mac
                    String mac_addr = HwIdHelper.getWifiMacAddrBuvid(context);
                    if (!TextUtils.isEmpty(mac_addr) && HwIdHelper.isValidWifiMac(mac_addr)) {
                        String md5_mac = DigestUtils.md5(mac_addr);
                        return "XY" + salt(md5_mac) + md5_mac;
                    } else {
                        //3. android_id
                        String android_id = PhoneIdHelper.getAndroidId(context);
                        if (!TextUtils.isEmpty(android_id) && HwIdHelper.isValidAndroidId(android_id)) {
                            String md5_android_id = DigestUtils.md5(android_id);
                            return "XX" + salt(md5_android_id) + md5_android_id;
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        //4. uuid.randomuuid
        String fallback_uuid = UUID.randomUUID().toString().replace("-", "");
        // Reached when consent is missing, all three candidates are invalid, or any step above
        // throws. The 32 hex characters of the dashless UUID are used without hashing, so this
        // path gives a different value on each call.
        return "XW" + salt(fallback_uuid) + fallback_uuid;
    }

    private static String salt(String md5) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{md5}, null, changeQuickRedirect, true, 622,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Input of 23 or more characters yields three characters. Shorter input makes charAt
            // throw an out-of-bounds exception, which is caught.
            return ""
                    + md5.charAt(SALT_P1)
                    + md5.charAt(SALT_P2)
                    + md5.charAt(SALT_P3);
        } catch (IndexOutOfBoundsException ignored) {
        }
        // This fallback keeps the salt at exactly three characters even when the input is too
        // short.
        return "000";
    }
}

/*
 * Produces a device identifier string and caches it in a singleton. The first call to getBuvidV2
 * finds the cache empty, so it runs calculateAtLocal on a worker through
 * HandlerThreads.runOnBlocking and stores the upper-cased result under the class lock; later calls
 * return the cached value. calculateAtLocal tries an MD5 of the Wi-Fi MAC first, then an MD5 of
 * the Android ID, then a random UUID. Each result gets a two-letter source tag and three salt
 * characters taken from the hashed text.
 */
package com.obratix.android.uo.utils.file;

import android.content.Context;
import android.text.TextUtils;

import com.obratix.android.uo.utils.HwIdHelper;

import java.util.UUID;

public final class BuvidV2Helper {
    private static final int SALT_P1 = 2;
    private static final int SALT_P2 = 12;
    private static final int SALT_P3 = 22;

    /**
     * Empty until first computed; it is only read or written while holding the BuvidV2Helper.class
     * lock.
     */
    private String mBuvid2 = "";

    private BuvidV2Helper() {

    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches Holder, and class
     * initialization makes that creation thread safe.
     */
    private static class Holder {
        private static final BuvidV2Helper INSTANCE = new BuvidV2Helper();
    }

    public static final BuvidV2Helper getInstance() {
        return Holder.INSTANCE;
    }

    public String getBuvidV2(final Context context) {
        String buvid = "";
        synchronized (BuvidV2Helper.class) {
            if (!TextUtils.isEmpty(mBuvid2)) {
                buvid = mBuvid2;
            }
        }
        // Two threads that both see an empty cache will both compute, and the last write wins; on
        // the UUID path the two values differ.
        if (TextUtils.isEmpty(buvid)) {
            // compute on a worker thread and wait for it to finish
            HandlerThreads.runOnBlocking(2, new Runnable() {
                @Override
                public void run() {
                    String value = calculateAtLocal(context)
                            .toUpperCase();
                    synchronized (BuvidV2Helper.class) {
                        mBuvid2 = value;
                    }
                }
            });
            synchronized (BuvidV2Helper.class) {
                buvid = mBuvid2;
            }
        }
        return buvid;
    }

    /**
     * 从本地计算id 不会从文件或者其它任何地方获取
     */
    public static String calculateAtLocal(Context context) {
        String wifiMac = HwIdHelper.getWifiMacAddrBuvid(context);
        String hash;
        if (!TextUtils.isEmpty(wifiMac) && HwIdHelper.isValidWifiMac(wifiMac)) {
            hash = DigestUtils.md5(wifiMac);
            // Layout is tag, then three salt characters, then the hash, for example "XY" + salt +
            // md5(mac).
            return "XY" + salt(hash) + hash;
        }

        String androidId = PhoneIdHelper.getAndroidId(context);
        if (!TextUtils.isEmpty(androidId) && HwIdHelper.isValidAndroidId(androidId)) {
            hash = DigestUtils.md5(androidId);
            return "XX" + salt(hash) + hash;
        }

        // A dashless UUID is 32 hex characters, so indices 2, 12 and 22 exist and salt never
        // reaches its "000" branch here; this value differs on every call.
        String source = UUID.randomUUID()
                .toString()
                .replace("-", "");
        return "XW" + salt(source) + source;
    }

    /**
     * Takes the characters at indices 2, 12 and 22; any source shorter than 23 characters yields
     * "000" instead.
     */
    private static String salt(String source) {
        try {
            return "" + source.charAt(SALT_P1) + source.charAt(SALT_P2) + source.charAt(SALT_P3);
        } catch (IndexOutOfBoundsException e) {
            return "000";
        }
    }
}

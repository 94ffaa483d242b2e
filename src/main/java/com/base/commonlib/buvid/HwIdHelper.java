/*
 * Builds a hardware identifier string from the Wi-Fi MAC, a multi-media card id and a USB id, then
 * scrambles and Base64-encodes it. Every method first asks PatchProxy whether a runtime patch
 * replaces it and returns the patched result if so. The MAC, MMC id and USB id are cached in
 * static fields shared by the synchronized getters, so concurrent callers see one cached value
 * under the class lock. getHwId is the main entry point: it returns an empty string until
 * DeviceUtil reports that the privacy policy was agreed, and only then gathers and combines the
 * parts.
 */
package com.base.commonlib.buvid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.commonlib.udid.MmcId;
import com.base.commonlib.udid.UsbId;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

public class HwIdHelper {
    /**
     * Case-insensitive blacklist checked by isValidWifiMac; a MAC equal to any entry is treated as
     * invalid.
     */
    private static final String[] KNOWN_FAKE_WIFI_MAC = { "", "" };
    private static final String FAKE_MAC = "";
    /**
     * Case-insensitive blacklist for isValidAndroidId; an all-zero id is rejected.
     */
    private static final String[] KNOWN_FAKE_ANDROID_ID = { "0000000000000000" };

    // hook used by the runtime patch framework
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached Wi-Fi MAC shared by getWifiMacAddrBuvid and getWifiMacAddr; it may hold null when the
     * last fetch was rejected.
     */
    private static String sWifiMac;

    private static String sMmcId;

    private static String sUsbId;

    @SuppressLint({ "HardwareIds", "CatchAndPrintStackTrace" })
    public static synchronized String getWifiMacAddrBuvid(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ context }, null, changeQuickRedirect, true, 655,
                new Class[]{ Context.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Always refetches and overwrites the cache, unlike getWifiMacAddr, which refetches
            // only when the cached value is empty or blacklisted.
            return (sWifiMac = DeviceUtil.getInstance(context).getWifiMac(ValueType.CACHE));
        } catch (Exception ex) {
            // On failure the previously cached value is returned, which may be null.
            return sWifiMac;
        }
    }

    private static synchronized String getMmcId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 659,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only a non-null id is memoized, so a null result is requested again on the next call.
        if (sMmcId != null) return sMmcId;
        return (sMmcId = MmcId.getMyMmmcId());
    }
    @TargetApi(9)
    public static String getSupportWifiMacAdd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 663,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Interfaces whose name does not match FAKE_MAC (ignoring case) are skipped.
                if (!networkInterface.getName().equalsIgnoreCase(FAKE_MAC)) continue;
                byte[] macBytes = networkInterface.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) continue;
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format(FAKE_MAC, b));
                }
                if (res1.length() > 0) {
                    // Drops the final character of the built string, such as a separator left
                    // after the last byte.
                    res1.deleteCharAt(res1.length() - 1);
                }
                String mac = res1.toString();
                // The first matching interface that yields non-empty text wins; otherwise the loop
                // keeps looking and finally falls back to FAKE_MAC.
                if(!TextUtils.isEmpty(mac)){
                    return mac;
                }
            }
        } catch (Exception ex) {
            // ignore
        }
        return FAKE_MAC;
    }
    private static synchronized String getUsbId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 660,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Memoized the same way as getMmcId: a null id is not cached.
        if (sUsbId != null) return sUsbId;
        return (sUsbId = UsbId.getMyUsbId());
    }

    public static String getHwId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ context }, null, changeQuickRedirect, true, 662,
                new Class[]{ Context.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!DeviceUtil.getInstance(context).getAgreePrivacyPolicy()){
            return "";
        }
        // The result has the layout mac|androidId|mmc|usb, with the Android id slot always left
        // empty, so the string holds three '|' separators even when every part is missing.
        final StringBuffer sb = new StringBuffer();
        // mac address
        String mac = getWifiMacAddr(context);
        if (mac != null) {
            mac = mac.replaceAll(FAKE_MAC, "").toLowerCase();
            // Only a 12-character MAC that is not one repeated character is kept; otherwise the
            // MAC field stays empty.
            if (isValidMac(mac)) {
                sb.append(mac);
            }
        }
        sb.append('|');
        // Android id
        sb.append('|');

        // multi-media id
        String multiMediaCardId = getMmcId();
        if (multiMediaCardId != null) {
            sb.append(multiMediaCardId.toLowerCase());
        }
        sb.append('|');
        String usbId = getUsbId();
        if (usbId != null) {
            sb.append(usbId.toLowerCase());
        }
        // With every part empty the string is "|||" (length 3) and is returned unscrambled; any
        // real part makes it long enough to scramble.
        if (sb.length() < 4) return sb.toString();
        try {
            byte[] tmp_bytes = sb.toString().getBytes(Charset.defaultCharset());
            // encrypt, make simple scramble text
            tmp_bytes[0] ^= (tmp_bytes.length & 0xff); // simple shuffle
            for (int i = 1; i < tmp_bytes.length; ++i) {
                tmp_bytes[i] ^= tmp_bytes[i - 1];
            }

            // Base64.DEFAULT wraps long output and appends a trailing newline, which becomes part
            // of the returned id.
            String encode = new String(Base64.encode(tmp_bytes,  Base64.DEFAULT), Charset.defaultCharset());
            return encode;
        } catch (Exception ex) {
            return sb.toString();
        }
    }

    private static synchronized String getWifiMacAddr(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ context }, null, changeQuickRedirect, true, 658,
                new Class[]{ Context.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Refetches only when the cache is empty or blacklisted; a fetched value that is still
            // blacklisted is cleared to null so the next call tries again.
            if (TextUtils.isEmpty(sWifiMac) || !isValidWifiMac(sWifiMac)) {
                sWifiMac = DeviceUtil.getInstance(context).getWifiMac(ValueType.CACHE);
                if (!isValidWifiMac(sWifiMac)) {
                    sWifiMac = null;
                }
            }
            return sWifiMac;
        } catch (Exception ex) {
            return sWifiMac;
        }
    }

    public static boolean isValidAndroidId(String androidId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ androidId }, null, changeQuickRedirect, true, 657,
                new Class[]{ String.class }, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(androidId)) return false;
        for (String fake_android_id : KNOWN_FAKE_ANDROID_ID) {
            if (fake_android_id.equalsIgnoreCase(androidId)) return false;
        }
        // Last check rejects an id that matches FAKE_MAC taken as a regular expression.
        return !androidId.matches(FAKE_MAC);
    }

    public static boolean isValidWifiMac(String mac) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ mac }, null, changeQuickRedirect, true, 656,
                new Class[]{ String.class }, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null mac passes, because equalsIgnoreCase(null) is false for every entry.
        for (String wifimac : KNOWN_FAKE_WIFI_MAC) {
            if (wifimac.equalsIgnoreCase(mac)) return false;
        }
        return true;
    }

    private static boolean isValidMac(String mac) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ mac }, null, changeQuickRedirect, true, 661,
                new Class[]{ String.class }, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A MAC stripped of separators must be exactly 12 characters, for example "001122334455".
        if (mac == null || mac.length() != 12) {
            return false;
        }
        char now = mac.charAt(0);
        for (int i = 1; i < mac.length(); ++i) {
            // Any character differing from the first proves the MAC is not a constant filler such
            // as "000000000000", which returns false.
            if (now != mac.charAt(i)) {
                return true;
            }
        }
        return false;
    }

}

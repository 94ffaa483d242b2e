/*
 * Computes MD5 digests of strings and renders each digest as 32 lowercase hex characters. hash
 * digests one string, sign digests a key followed by a timestamp, and both format the result
 * through toHexString. The bytes are taken in the platform default charset.
 */
package com.base.locationlib;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class LocationMD5 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public LocationMD5() {
    }

    /**
     * Returns "" instead of throwing, for example when s is null.
     */
    public static String hash(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 1693, new Class[]{String.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        } else {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(s.getBytes(Charset.defaultCharset()));
                return toHexString(messageDigest.digest());
            } catch (Throwable e) {
                return "";
            }
        }
    }

    public static String sign(String key, String timeStamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, timeStamp}, null, changeQuickRedirect, true, 1694, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        } else {
            try {
                // Plain concatenation with no separator, so key "ab" with timestamp "1" digests
                // the same as key "a" with timestamp "b1".
                String content = key + timeStamp;
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(content.getBytes(Charset.defaultCharset()));
                return toHexString(messageDigest.digest());
            } catch (Throwable e) {
                return "";
            }
        }
    }

    private static String toHexString(byte[] digestArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{digestArray}, null, changeQuickRedirect, true, 1692, new Class[]{byte[].class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        } else {
            StringBuilder strValue = new StringBuilder(digestArray.length * 2);

            for(int i = 0; i < digestArray.length; ++i) {
                // Masking strips the sign extension of negative bytes: byte -1 (0xFF) gives (255 &
                // 240) >>> 4 = 15 and 255 & 15 = 15, so "ff"; the high nibble is written first.
                strValue.append(HEX_DIGITS[(digestArray[i] & 240) >>> 4]);
                strValue.append(HEX_DIGITS[digestArray[i] & 15]);
            }

            return strValue.toString();
        }
    }
}

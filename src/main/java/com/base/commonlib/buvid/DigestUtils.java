/*
 * MD5 helper that produces lowercase hex. md5 hashes a string's UTF-8 bytes, and toHexString
 * renders each byte as exactly two digits.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String md5(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 635,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // A null input throws NullPointerException here, and the catch below does not handle
            // it.
            digest.update(string.getBytes(Charset.forName("UTF-8")));
            String md5 = toHexString(digest.digest());
            return md5;
        } catch (NoSuchAlgorithmException e) {
        }
        // Returned only when the MD5 algorithm cannot be obtained.
        return "000000000000000000000000000000000000";
    }

    public static String toHexString(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 636,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder hexString = new StringBuilder();

        for (byte b : bytes) {
            // Masking with 0xFF turns a negative byte into 0 to 255, and values below 16 get a
            // leading zero. So byte 0x0A becomes "0a" and byte -1 becomes "ff".
            int integer = b & 0xFF;
            if (integer < 0x10) hexString.append('0');
            hexString.append(Integer.toHexString(integer));
        }

        return hexString.toString();
    }
}

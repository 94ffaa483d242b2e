/*
 * Computes MD5 digests of strings and renders them as lowercase hexadecimal: hash digests a value
 * alone, sign digests the value with a key appended, and both pass the raw 16-byte digest through
 * toHexString. Each method first asks PatchProxy and returns its result when it reports
 * isSupported; otherwise it runs its own body.
 */
package com.base.minilauncher;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class MPMD5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String hash(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 1732, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Bytes come from the platform default charset, so the same non-ASCII string can
            // digest differently on runtimes with different defaults.
            digest.update(value.getBytes(Charset.defaultCharset()));
            return toHexString(digest.digest());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String sign(String value, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value, key}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // The key is simply concatenated after the value: value "ab" with key "k" digests
            // "abk", and a null key becomes the text "null".
            String data = value + key;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data.getBytes(Charset.defaultCharset()));
            return toHexString(digest.digest());
        } catch (Throwable e) {
            return "";
        }
    }

    private static String toHexString(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1731, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder(2 * bytes.length);

        for (int i = 0; i < bytes.length; i++) {
            // Each byte yields two characters, high nibble first: byte 0xA5 (-91) masks to 0xA0,
            // shifts to 10 for 'a', then low nibble 5 gives '5', so a 16-byte digest becomes 32
            // characters.
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }

        return sb.toString();
    }
}

/*
 * Computes MD5 digests of strings and renders them as lowercase hexadecimal. hash digests the
 * string alone; sign digests content followed directly by key, so its result is the MD5 of the
 * concatenation. Both encode with the platform default charset and return an empty string if the
 * MD5 algorithm is unavailable, and each static method first consults PatchProxy.proxy and returns
 * its result when isSupported.
 */
package com.obratix.android.uo.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static ChangeQuickRedirect changeQuickRedirect;
	public MD5()
	{
	}

    private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    /**
     * 转换字节数组为16进制字串
     *
     * @param b
     *            字节数组
     * @return 16进制字串
     */
    public static String toHexString(byte[] b) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 3397, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking before the unsigned shift keeps a negative byte from sign-extending into a
            // negative index: 0xFF gives index 15 for both halves, so "ff", and 0x3A gives "3a".
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }


    public static final String hash(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 3398, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(s.getBytes());
            // An MD5 digest is 16 bytes, so a successful result is 32 hex characters.
            return toHexString(messagedigest.digest());
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            LogUtils.printExceptionStackTrace(noSuchAlgorithmException);
        }
        return "";
    }


    public static final String sign(String content, String key)
	{
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content, key}, null, changeQuickRedirect, true, 3399, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
		try {
			// Plain concatenation: content "ab" with key "cd" signs the same as content "abc" with
			// key "d".
			String signData = content + key;
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(signData.getBytes());
			return toHexString(messagedigest.digest());
		} catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            LogUtils.printExceptionStackTrace(noSuchAlgorithmException);
		}
		return "";
	}
}

/*
 * Hashes a string's bytes with the MessageDigest algorithm named in getInstance and returns the
 * digest as lowercase hex; sign appends arg to the data before hashing.
 */
package com.android.data.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	public final static String hash(String dataStr) {
		try {
			MessageDigest m = MessageDigest.getInstance("");

			// getBytes() uses the platform default charset, so non-ASCII input can hash
			// differently where that charset differs.
			m.update(dataStr.getBytes());

			byte[] s = m.digest();

			return toHexString(s);
			
		} catch (NoSuchAlgorithmException e) {
			LogUtils.printExceptionStackTrace(e);
		}
		// Returns "" when the algorithm is unavailable, so callers cannot tell a failure from a
		// result by type.
		return "";
	}

	public final static String sign(String dataStr, String arg) {
		try {
			dataStr = dataStr + arg;

			MessageDigest m = MessageDigest.getInstance("");
			m.update(dataStr.getBytes());
			byte[] s = m.digest();
			return toHexString(s);
		} catch (NoSuchAlgorithmException e) {
			LogUtils.printExceptionStackTrace(e);
		}
		return "";
	}

	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Writes the high nibble first; the byte 0x3F becomes "3f".
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

}

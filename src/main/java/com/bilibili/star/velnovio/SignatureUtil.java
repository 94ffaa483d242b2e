/*
 * Returns the uppercase hex SHA-256 of the app's signing certificate. getSignatureHash fetches
 * package info, computeSha256 hashes the certificate bytes, and byte2hex formats them. The result
 * is null if the package lookup fails, if there is not exactly one signature, or if the digest is
 * unavailable.
 */
package com.bilibili.star.velnovio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {

    public static String getSignatureHash(Context context) {
        String sig1 = null;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // When there are several signers, null is returned instead of choosing one.
            if (packageInfo.signatures.length == 1) {
                final Signature signature = packageInfo.signatures[0];
                final byte[] cert = signature.toByteArray();
                final byte[] sha256 = computeSha256(cert);
                sig1 = byte2hex(sha256);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return sig1;
    }

    private static byte[] computeSha256(byte[] data) {
        byte[] result = null;
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            result = sha256.digest(data);
        } catch (NoSuchAlgorithmException e) {
        }
        return result;
    }

    private static String byte2hex(byte[] bytes) {
        // A null digest from computeSha256 passes through as a null hash.
        if (bytes == null) {
            return null;
        }
        final String HEX = "0123456789ABCDEF";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking after the shift cancels sign extension; for example, (byte)0xA5 gives h=10
            // ('A') and l=5 ('5'), so a 32-byte digest becomes 64 characters.
            int h = ((b >> 4) & 0xf);
            int l = (b & 0xf);
            sb.append(HEX.charAt(h));
            sb.append(HEX.charAt(l));
        }
        return sb.toString();
    }
}

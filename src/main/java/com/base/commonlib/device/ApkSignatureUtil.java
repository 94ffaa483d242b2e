/*
 * Computes the MD5 fingerprint of the running app's signing certificate as lowercase hex. getSign
 * looks up the app's own package through PackageManager, takes the first signature, hashes its
 * bytes and hex-encodes the digest. A missing package, an empty signature list or a hashing
 * failure ends in an empty string. Each method first defers to PatchProxy when it reports
 * isSupported.
 */
package com.base.commonlib.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApkSignatureUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Signature[] getRawSignature(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 786, new Class[]{Context.class, String.class}, Signature[].class);
        if (result.isSupported) {
            return (Signature[]) result.result;
        }
        // A null or empty package name returns null without a lookup.
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which is needed for signatures to be
            // filled in. An unknown package is swallowed and gives null.
            PackageInfo pis = context.getPackageManager().getPackageInfo(packageName, 64);
            if (pis != null) {
                return pis.signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }


    /**
     * 获取签名的Md5值
     */
    public static String getSign(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 785, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only the first signature is hashed; its 16-byte MD5 digest becomes a 32-character
        // string.
        Signature[] signs = getRawSignature(context, context.getPackageName());
        if (signs != null && signs.length != 0) {
            String str = "";

            if (signs.length > 0) {
                Signature sign = signs[0];
                try {
                    str = getSignValidString(sign.toByteArray());
                } catch (Exception e) {
                }
            }
            return str;
        }
        return "";
    }

    /**
     * 获取签名字节数组的MD5值
     */
    private static String getSignValidString(byte[] paramArrayOfByte) throws NoSuchAlgorithmException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramArrayOfByte}, null, changeQuickRedirect, true, 787, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
        localMessageDigest.update(paramArrayOfByte);
        return toHexString(localMessageDigest.digest());
    }

    private static String toHexString(byte[] b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 788, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (b == null) {
            return null;
        }
        // Each byte produces two hex digits, hence the capacity.
        StringBuilder buffer = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking with 255 maps the signed byte to 0..255, so -1 becomes "ff" rather than
            // "-1". Single digits such as 0x0a get a leading zero and become "0a".
            String s = Integer.toString(b[i] & 255, 16);
            if (s.length() == 1) {
                s = '0' + s;
            }
            buffer.append(s);
        }
        return buffer.toString();
    }

}

/*
 * Builds a signature string as the Base64 text of the SHA-256 digest of a string's UTF-8 bytes.
 */
package com.base.trackingdata.utils;

import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.security.MessageDigest;

public class SingUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String signAlgorithm(String data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 2566, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            // Flag 0 is Android's default Base64 mode, which can add line breaks, so they are
            // stripped; a 32-byte digest gives 44 characters. Any failure, including a null
            // digest, returns an empty string.
            return new String(Base64.encode(getSHA256(data), 0), "UTF-8").replace("\n", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static byte[] getSHA256(String data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 2567, new Class[]{String.class}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(data.getBytes("UTF-8"));
            return messageDigest.digest();
        } catch (Exception e) {
            // Null data or a missing algorithm ends here with null, which signAlgorithm turns into
            // an empty string.
            return null;
        }
    }
}

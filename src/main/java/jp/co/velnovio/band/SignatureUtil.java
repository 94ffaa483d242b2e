/*
 * Computes the app's own signing-certificate fingerprint: getSignatureHash reads the package's
 * signatures, passes the bytes of the single signature to computeSha256, then formats the 32-byte
 * digest with byte2hex as 64 uppercase hex characters. A null passes through the whole chain. A
 * missing package, a signature count other than one, or an unavailable SHA-256 algorithm each make
 * the result null.
 */
package jp.co.velnovio.band;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

///////////////////////////////////////////////////////////////////////////
// Class
///////////////////////////////////////////////////////////////////////////
public class SignatureUtil {

    /**
     * 署名ハッシュを取得
     */
    public static String getSignatureHash(Context context) {
        String hashString = null;
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // 署名は1つだけの想定
            if (packageInfo.signatures.length == 1) {
                Signature signature = packageInfo.signatures[0];
                byte[] signatureBytes = signature.toByteArray();

                // SHA-256ハッシュ化
                byte[] sha256HashBytes = computeSha256(signatureBytes);

                // バイト配列から16進数の文字列に変換
                hashString = byte2hex(sha256HashBytes);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return hashString;
    }

    /**
     * ハッシュ化
     */
    private static byte[] computeSha256(byte[] bytes) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        }
        catch (NoSuchAlgorithmException e) {}

        // Null when the algorithm is unavailable, and byte2hex then returns null as well.
        return messageDigest != null ? messageDigest.digest(bytes) : null;
    }

    /**
     * バイト配列から16進数の文字列に変換
     */
    private static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        final String HEX = "0123456789ABCDEF";

        StringBuilder sb = new StringBuilder();
        for (final byte b : bytes) {
            // Shifting and then masking picks the high nibble even for negative bytes. For 0xA5
            // (-91), b >> 4 is -6 and & 0x0f gives 10, so 'A'. Then b & 0x0f gives 5, so '5'.
            sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
        }

        return sb.toString();
    }
}

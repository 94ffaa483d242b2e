/*
 * Computes an uppercase hexadecimal SHA-256 digest of the app's own signing certificate.
 * getSignatureHash reads the package's signatures, hashes the single one with computeSha256 and
 * formats it with byte2hex. It returns null when there is not exactly one signature, when the
 * package is not found, or when SHA-256 is unavailable, since byte2hex passes a null digest
 * through.
 */
package jp.co.velnovio.band.lib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {

    /**
     * 署名ハッシュ値取得.
     * @param context コンテキスト
     * @return 署名ハッシュ値。取得/計算に失敗した場合はnull。
     */
    public static String getSignatureHash(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            final PackageInfo packageInfo = pm.getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures.length != 1) {
                // 署名が複数ついていた場合はnullとする
                return null;
            }
            byte[] hash = computeSha256(packageInfo.signatures[0].toByteArray());
            return byte2hex(hash);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * SHA-256ハッシュ計算.
     */
    private static byte[] computeSha256(byte[] data) {
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("SHA-256");
            md.update(data);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * 符号なしbyte配列を文字列に変換.
     */
    private static String byte2hex(byte[] bytes) {
        if (bytes == null) return null;
        String hash = "0123456789ABCDEF";
        // Writes two characters per byte, so SHA-256's 32 bytes give 64 characters.
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            // Example: byte 0xA7 is -89 when signed. The shift sign-extends it to 0xFFFFFFFA, and
            // masking leaves 0x0A, which gives 'A'. The low nibble 0x07 gives '7', so the byte
            // becomes "A7".
            int index = (aByte >> 4) & 0x0F;
            sb.append(hash.charAt(index));
            index = aByte & 0x0F;
            sb.append(hash.charAt(index));
        }
        return sb.toString();
    }
}

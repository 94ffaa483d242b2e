/*
 * Encrypts or decrypts a byte array with SM4 in CBC mode with PKCS5 padding through the BC
 * provider. It checks the key, data, IV and input length first, throwing a u built with a separate
 * p code for each failure. Any cipher error is wrapped the same way, with different codes for
 * encryption and decryption.
 */
package app.core;

import com.unicom.online.account.kernel.p;
import com.unicom.online.account.kernel.u;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

/**
 * SM4加解密算法工具类
 */
public final class Sm4Cipher {

    /**
     * SM4 CBC加解密
     * @param key  密钥
     * @param iv 初始化向量
     * @param data 数据
     * @param mode 模式：加密 Cipher.ENCRYPT_MODE 解密 Cipher.DECRYPT_MODE
     * @return 加密或解密后的数据，参数错误时抛出异常
     */
    @SneakyThrows
    public static byte[] sm4CbcCrypt(byte[] key, byte[] iv, byte[] data, int mode) {
        // The key must be exactly 16 bytes, the 128-bit SM4 key size.
        if (key == null || key.length != 16) {
            throw new u(p.E10410);
        }

        if (data == null) {
            throw new u(p.E10400);
        }

        if (iv == null) {
            throw new u(p.E10411);
        }

        // Encryption accepts any non-empty length because padding fills the last block. Decryption
        // input must be a whole number of 16-byte blocks; for example, 32 bytes passes and 20
        // fails.
        if (mode == Cipher.ENCRYPT_MODE) {
            if (data.length <= 0) {
                throw new u(p.E10408);
            }
        } else if (data.length <= 0 || (data.length % 16) != 0) {
            throw new u(p.E10409);
        }

        // The IV length is checked only after the data checks, so bad data is reported before a
        // wrong-size IV.
        if (iv.length != 16) {
            throw new u(p.E10411);
        }

        SecretKeySpec key2 = new SecretKeySpec(key, "SM4");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        byte[] result;

        try {
            Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS5Padding", "BC");
            cipher.init(mode, new SecretKeySpec(key, "SM4"), ivSpec);
            result = cipher.doFinal(data);

        } catch (Exception e) {

            // The mode picks the error code, so callers can tell encryption failures from
            // decryption failures.
            if (mode == Cipher.ENCRYPT_MODE) {
                throw new u(p.E10204, e);
            } else {
                throw new u(p.E10205, e);
            }
        }

        return result;
    }
}

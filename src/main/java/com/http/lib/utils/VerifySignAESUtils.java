/*
 * Encrypts and decrypts UTF-8 strings with AES using the mode and padding named in
 * CIPHER_ALGORITHM, carrying ciphertext as Base64 without line breaks. getInstance lazily creates
 * one shared instance from a key string. On first use, getKey pads or truncates that string to 16
 * characters through toMakeKey and builds the key, and each cipher is created once and cached.
 * encrypt and decrypt lock their cipher around doFinal so the cached object can be shared between
 * threads, and both return null on empty input or any failure. Every method first consults
 * PatchProxy through changeQuickRedirect.
 */
package com.http.lib.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

//AES方式密钥加密
public class VerifySignAESUtils {
    /**
     * 算法/模式/填充
     **/
    public final static String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    /**
     * 创建密钥算法
     **/
    public static final String KEY_ALGORITHM = "AES";

    public final static Charset CHARSET_UTF8 = Charset.forName("UTF-8");
    /**
     * Holds the instance made by getInstance. The public constructor can still create separate
     * instances.
     */
    public static VerifySignAESUtils INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the raw key text from construction; getKey overwrites it in place with its
     * 16-character form the first time the key is built.
     */
    public String secretKey;
    public static final String DEFAULT_VALUE = "0";
    /**
     * The target length and padding text that getKey passes to toMakeKey. Sixteen characters make
     * a 128-bit key only when every character encodes to one UTF-8 byte.
     */
    public static final int SECRET_KEY_LENGTH = 16;

    public VerifySignAESUtils(String secretKey){
        this.secretKey = secretKey;
    }

    public static VerifySignAESUtils getInstance(String secretKey){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{secretKey},
                null, changeQuickRedirect, true, 4272, new Class[]{String.class},
                VerifySignAESUtils.class);
        if (patchProxyResult.isSupported) {
            return (VerifySignAESUtils) patchProxyResult.result;
        }
        // Double-checked creation that locks on the CIPHER_ALGORITHM string constant. Only the
        // first call's secretKey is used; later calls return the same instance whatever key they
        // pass.
        if(INSTANCE == null){
            synchronized (CIPHER_ALGORITHM) {
                if(INSTANCE == null) {
                    INSTANCE = new VerifySignAESUtils(secretKey);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The key and both ciphers stay null until first needed by encrypt or decrypt.
     */
    public Key key;
    public Cipher encryptCipher;
    public Cipher decryptCipher;

    private Key getKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 4275, new Class[]{},
                Key.class);
        if (patchProxyResult.isSupported) {
            return (Key) patchProxyResult.result;
        }
        // The key is built once, after normalizing secretKey. For example, "abc" becomes "abc"
        // followed by thirteen "0" characters.
        if (this.key == null) {
            secretKey = toMakeKey(secretKey, SECRET_KEY_LENGTH, DEFAULT_VALUE);
            this.key = new SecretKeySpec(secretKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
        }
        return this.key;
    }

    /**
     * @return 生成规定位数密钥
     */
    public static String toMakeKey(String secretKey, int length, String text) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{secretKey, new Integer(length), text},
                null, changeQuickRedirect, true, 4276, new Class[]{String.class,
                        int.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // 获取密钥长度
        int strLen = secretKey.length();
        // 判断长度是否小于应有的长度
        if (strLen < length) {
            // 用默认字符补全
            StringBuilder builder = new StringBuilder();
            // 将key添加至builder中
            builder.append(secretKey);
            // 遍历添加默认字符
            for (int i = 0; i < length - strLen; i++) {
                // Each missing position appends the whole text once, so the result length is
                // strLen plus (length − strLen) × text length. "abcdef" with 16 and "0" gives
                // "abcdef0000000000", a 20-character key keeps its first 16, and a null secretKey
                // throws NullPointerException.
                builder.append(text);
            }
            // 赋值
            secretKey = builder.toString();
        } else if (strLen > length) {
            // 截取前面的密钥
            secretKey = secretKey.substring(0, length);
        }
        return secretKey;
    }

    public static byte[] base64Decode(String base64) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{base64},
                null, changeQuickRedirect, true, 4277, new Class[]{String.class},
                byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        // NO_WRAP matches base64Encode, so encrypt output decodes here. Malformed input throws
        // IllegalArgumentException, which decrypt catches.
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    public static String base64Encode(byte[] bytes) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes},
                null, changeQuickRedirect, true, 4278, new Class[]{byte[].class},
                String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private Cipher getEncryptCipher() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 4273, new Class[]{},
                Cipher.class);
        if (patchProxyResult.isSupported) {
            return (Cipher) patchProxyResult.result;
        }
        // The cipher is created and initialised once under the shared lock. If either step fails,
        // the field is reset to null, so this call returns null and the next call tries again.
        if (encryptCipher == null) {
            synchronized (CIPHER_ALGORITHM) {
                if (encryptCipher == null) {
                    try {
                        encryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                        // getKey runs inside this lock, so on this path the one-time key build
                        // also happens under it.
                        encryptCipher.init(Cipher.ENCRYPT_MODE, getKey());
                    } catch (Exception e) {
                        encryptCipher = null;
                        e.printStackTrace();
                    }
                }
            }
        }
        return encryptCipher;
    }

    private Cipher getDecryptCipher() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 4274, new Class[]{},
                Cipher.class);
        if (patchProxyResult.isSupported) {
            return (Cipher) patchProxyResult.result;
        }
        if (decryptCipher == null) {
            synchronized (CIPHER_ALGORITHM) {
                if (decryptCipher == null) {
                    try {
                        decryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                        decryptCipher.init(Cipher.DECRYPT_MODE, getKey());
                    } catch (Exception e) {
                        decryptCipher = null;
                        e.printStackTrace();
                    }
                }
            }
        }
        return decryptCipher;
    }

    /**
     * @return AES加密
     */
    public String encrypt(String data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data},
                this, changeQuickRedirect, false, 4279, new Class[]{String.class},
                String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Null or empty input returns null, the same value returned on failure, so callers cannot
        // tell the two apart.
        if (TextUtils.isEmpty(data)) return null;
        Cipher cipher = getEncryptCipher();
        if(cipher != null){
            try {
                byte[] bytes;
                // doFinal changes the cipher's internal state, so calls on the shared cached
                // cipher are serialized. doFinal also leaves the cipher ready for the next call
                // with the same key.
                synchronized (cipher) {
                    bytes = cipher.doFinal(data.getBytes(CHARSET_UTF8));
                }
                return base64Encode(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * @return AES解密
     */
    public String decrypt(String data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data},
                this, changeQuickRedirect, false, 4280, new Class[]{String.class},
                String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (TextUtils.isEmpty(data)) return null;
        Cipher cipher = getDecryptCipher();
        if(cipher != null){
            try {
                byte[] bytes;
                synchronized (cipher) {
                    // The input is Base64-decoded first. A bad Base64 string, a wrong key or bad
                    // padding throws, and the method then reaches the null return below.
                    bytes = cipher.doFinal(base64Decode(data));
                }
                return new String(bytes, CHARSET_UTF8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}

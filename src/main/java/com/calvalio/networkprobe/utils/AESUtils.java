/*
 * Encrypts and decrypts strings with AES through one lazily created shared instance. encrypt turns
 * text into UTF-8 bytes, runs them through a cached encrypt Cipher and returns single-line Base64.
 * decrypt undoes those steps with a cached decrypt Cipher. Both Ciphers are initialised on first
 * use with the key from getKey: the first 16 bytes of the SHA-1 digest of secretKey, built once.
 * Every method first hands its arguments to PatchProxy.proxy, and when the result has isSupported
 * set it returns that result instead of running its own body. Failures inside encrypt and decrypt
 * are printed and become a null return.
 */
package com.calvalio.networkprobe.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes对称加密工具类
 */
public class AESUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AESUtils";
    /**
     * AES key length in bytes. getKey cuts the 20-byte SHA-1 digest down to this, so the Ciphers
     * get a 128-bit key.
     */
    public static final int SECRET_KEY_LENGTH = 16;
    /**
     * Used by both encrypt and decrypt so that text maps to the same bytes on both sides, whatever
     * the platform default charset is.
     */
    private static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");
    private static final String DEFAULT_VALUE = "0";

    private static final String KEY_ALGORITHM = "AES";
    //算法/加密模式/填充方式
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * Passphrase hashed by toMakeKey. It is read only while key is still null, so after the first
     * successful getKey its value no longer matters.
     */
    private String secretKey = "YOUR_SECRET_KEY";

    //Cipher 加解密过程所需的一切材料 密钥、运算的数据分组、填充的方式等等 线程不安全 但是实例可以重用 多线程使用需要独立的实例
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    /**
     * Cached key. It stays null when SHA-1 is unavailable; Cipher.init then fails, both getters
     * return null, and encrypt and decrypt return null.
     */
    private Key key;
    private static AESUtils INSTANCE;

    /**
     * Double-checked creation of the single instance. The second null test inside the lock stops
     * two racing threads from each building one. The lock is the CIPHER_ALGORITHM constant, the
     * same monitor the two Cipher getters use.
     */
    public static AESUtils getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3778, new Class[0], AESUtils.class);
        if(result.isSupported) {
            return (AESUtils) result.result;
        }
        if(INSTANCE == null){
            synchronized (CIPHER_ALGORITHM){
                if(INSTANCE == null)
                    INSTANCE = new AESUtils();
            }
        }
        return INSTANCE;
    }

    private AESUtils(){
    }
    /**
     * Builds the encrypt Cipher once, with the same double-checked pattern as getInstance, and
     * returns the cached one afterwards.
     */
    private Cipher getEncryptCipher(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3779, new Class[0], Cipher.class);
        if(result.isSupported) {
            return (Cipher) result.result;
        }
        if(encryptCipher == null){
            synchronized (CIPHER_ALGORITHM){
                if(encryptCipher == null){
                    try {
                        encryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                        encryptCipher.init(Cipher.ENCRYPT_MODE, getKey());
                    } catch (Exception e) {
                        // Cleared so that a Cipher which was created but failed init is not
                        // cached; the next call tries again.
                        encryptCipher = null;
                        e.printStackTrace();
                    }
                }
            }
        }
        return encryptCipher;
    }

    /**
     * Mirror of getEncryptCipher in DECRYPT_MODE with the same key, so the output of encrypt
     * decrypts here.
     */
    private Cipher getDecryptCipher(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3780, new Class[0], Cipher.class);
        if(result.isSupported) {
            return (Cipher) result.result;
        }
        if(decryptCipher == null){
            synchronized (CIPHER_ALGORITHM){
                if(decryptCipher == null){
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
     * 生成Key
     * @return
     */
    private Key getKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3781, new Class[0], Key.class);
        if(result.isSupported) {
            return (Key) result.result;
        }

        if(key == null){
            //生成key密钥
            byte[] keyByte = toMakeKey(secretKey);
            // copyOf keeps the first 16 of the 20 digest bytes: digest bytes d0..d19 give key
            // bytes d0..d15.
            if(keyByte != null)
                key = new SecretKeySpec(Arrays.copyOf(keyByte,SECRET_KEY_LENGTH), KEY_ALGORITHM);
        }
        return key;

    }

    /**
     * 创建原始key对象
     *
     * @param secretKey 自定义key
     * @return key的SHA-1摘要
     */
    private static byte[] toMakeKey(String secretKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{secretKey}, null, changeQuickRedirect, true, 3782, new Class[]{String.class}, byte[].class);
        if(result.isSupported) {
            return (byte[]) result.result;
        }
        // SHA-1 maps a passphrase of any length to 20 bytes, so any secretKey yields enough key
        // material. Only NoSuchAlgorithmException is caught, and it gives null.
        try {
            return MessageDigest.getInstance("SHA-1").digest(secretKey.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String encrypt(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 3783, new Class[]{String.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        }
        // TextUtils.isEmpty treats null and "" alike, so both return null, the same value used for
        // failure.
        if(TextUtils.isEmpty(content)){
            return null;
        }
        Cipher encryptCipher = getEncryptCipher();
        if(encryptCipher != null){
            try {
                byte[] bytes = content.getBytes(CHARSET_UTF8);
                byte[] encryptRes;
                // The Cipher is shared across threads and is not thread-safe, so doFinal runs
                // under the Cipher's own monitor. doFinal also resets the Cipher for the next
                // call.
                synchronized (encryptCipher) {
                    encryptRes = encryptCipher.doFinal(bytes);//加密
                }
                // PKCS5 padding rounds up to the next 16-byte block and always adds at least one
                // byte: 5 bytes give 16 and 16 bytes give 32. 16 bytes encode as 24 Base64
                // characters.
                return base64Encode(encryptRes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Expects the Base64 that encrypt produces. Malformed Base64, a length that is not a multiple
     * of 16 or bad padding each throw inside the try and yield null.
     */
    public String decrypt(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 3784, new Class[]{String.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        }
        if(TextUtils.isEmpty(content)){
            return null;
        }
        Cipher decryptCipher = getDecryptCipher();
        if(decryptCipher != null){
            try {
                byte[] bytes = base64Decode(content);
                byte[] decryptRes;
                synchronized (decryptCipher) {
                    decryptRes = decryptCipher.doFinal(bytes);
                }
                return new String(decryptRes, CHARSET_UTF8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Android Base64.decode throws IllegalArgumentException on malformed input; decrypt catches
     * it.
     */
    public static byte[] base64Decode(String strIn){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strIn}, null, changeQuickRedirect, true, 3785, new Class[]{String.class}, byte[].class);
        if(result.isSupported) {
            return (byte[]) result.result;
        }
        return Base64.decode(strIn, Base64.NO_WRAP);
    }

    /**
     * NO_WRAP keeps the whole result on one line, with no line breaks or trailing newline.
     */
    public static String base64Encode(byte[] bytesIn){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytesIn}, null, changeQuickRedirect, true, 3786, new Class[]{byte[].class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        }
        return Base64.encodeToString(bytesIn, Base64.NO_WRAP);
    }
}

/*
 * Encrypts and decrypts UTF-8 strings with AES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text without line breaks. One shared instance is built from the first
 * secret passed to getInstance. On first use that secret is padded with "0" characters to 32 and
 * turned into a key, and one Cipher per direction is built from that key and cached. encrypt and
 * decrypt lock the cached Cipher while using it, and return null on empty input or on failure.
 * Every method first offers its call to PatchProxy and returns the proxy's result instead when it
 * reports isSupported.
 */
package com.base.commonlib.device;

import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    /**
     * Shared instance created by getInstance; once it exists, the secret passed to later calls is
     * not used.
     */
    private static AESUtils INSTANCE = null;
    private static final String KEY_ALGORITHM = "AES";
    public static final int SECRET_KEY_LENGTH = 32;
    private static final String DEFAULT_VALUE = "0";
    private static final String TAG = "AESUtils";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both ciphers are built lazily on first use and then reused; null means not built yet, or the
     * last attempt failed.
     */
    private Cipher decryptCipher;
    private Cipher encryptCipher;
    private Key key;
    /**
     * Holds the raw secret until getKey runs, then the padded form used as key material.
     */
    private String secretKey;


    private AESUtils(String secret) {
        this.secretKey = secret;
    }

    public static byte[] base64Decode(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 783, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        return Base64.decode(input, Base64.NO_WRAP);
    }

    public static String base64Encode(byte[] input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 784, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /**
     * Builds the decrypt cipher once (mode 2 is Cipher.DECRYPT_MODE) and caches it. On any
     * failure, including a key size AES rejects or a null secret, the field is reset to null, so
     * callers see null and the next call tries again.
     */
    private Cipher getDecryptCipher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 778, new Class[0], Cipher.class);
        if (result.isSupported) {
            return (Cipher) result.result;
        }
        if (this.decryptCipher == null) {
            try {
                this.decryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                this.decryptCipher.init(2, getKey());
            } catch (Exception e) {
                this.decryptCipher = null;
                e.printStackTrace();
            }
        }
        return this.decryptCipher;
    }

    /**
     * Same as getDecryptCipher but in mode 1, Cipher.ENCRYPT_MODE, sharing the same key from
     * getKey.
     */
    private Cipher getEncryptCipher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 777, new Class[0], Cipher.class);
        if (result.isSupported) {
            return (Cipher) result.result;
        }
        if (this.encryptCipher == null) {
            try {
                this.encryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                this.encryptCipher.init(1, getKey());
            } catch (Exception e) {
                this.encryptCipher = null;
                e.printStackTrace();
            }
        }
        return this.encryptCipher;
    }

    /**
     * Double-checked creation under a lock on the algorithm string constant. Only the first call's
     * secret takes effect: getInstance("a") followed by getInstance("b") returns the instance
     * keyed from "a" both times.
     */
    public static AESUtils getInstance(String secret) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{secret}, null, changeQuickRedirect, true, 776, new Class[]{String.class}, AESUtils.class);
        if (result.isSupported) {
            return (AESUtils) result.result;
        }
        if (INSTANCE == null) {
            synchronized (CIPHER_ALGORITHM) {
                if (INSTANCE == null) {
                    INSTANCE = new AESUtils(secret);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Pads the secret on the first call and caches the SecretKeySpec, so both ciphers share one
     * key. With "abc" the key becomes "abc" followed by 29 "0" characters, which is 32 UTF-8
     * bytes, an AES-256 key.
     */
    private Key getKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 779, new Class[0], Key.class);
        if (result.isSupported) {
            return (Key) result.result;
        }
        if (this.key == null) {
            this.secretKey = toMakeKey(this.secretKey, SECRET_KEY_LENGTH, DEFAULT_VALUE);
            this.key = new SecretKeySpec(this.secretKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
        }
        return this.key;
    }

    // 长度不足时在末尾用 pad 补齐
    private static String toMakeKey(String secret, int length, String pad) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{secret, new Integer(length), pad}, null, changeQuickRedirect, true, 782, new Class[]{String.class, Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Padding counts characters, not bytes. A secret longer than length is returned unchanged,
        // and non-ASCII characters encode to more than one UTF-8 byte, so the key bytes can exceed
        // 32; cipher setup then fails and encrypt and decrypt return null.
        int secLen = secret.length();
        if (secLen < length) {
            StringBuilder sb = new StringBuilder();
            sb.append(secret);
            for (int i = 0; i < length - secLen; i++) {
                sb.append(pad);
            }
            secret = sb.toString();
        }
        return secret;
    }

    public String decrypt(String encryptStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encryptStr}, this, changeQuickRedirect, false, 781, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(encryptStr)) {
            return null;
        }
        // Decodes the Base64, decrypts, and reads the result as UTF-8. Malformed Base64, a wrong
        // key or bad padding is caught by the broad catch and gives null.
        Cipher c = getDecryptCipher();
        if (c != null) {
            try {
                // The cipher is shared between callers and holds state during doFinal, so it is
                // locked; doFinal returns it to its initialized state for the next call.
                synchronized (c) {
                    return new String(c.doFinal(base64Decode(encryptStr)), CHARSET_UTF8);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public String encrypt(String secStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{secStr}, this, changeQuickRedirect, false, 780, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(secStr)) {
            return null;
        }
        // The output is Base64 of a whole number of 16-byte blocks: "hello" is 5 bytes, is padded
        // to 16, and encodes to 24 characters.
        Cipher c = getEncryptCipher();
        if (c != null) {
            try {
                synchronized (c) {
                    return base64Encode(c.doFinal(secStr.getBytes(CHARSET_UTF8)));
                }
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }
}

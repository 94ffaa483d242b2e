/*
 * Encrypts with the public key and decrypts with the private key of an RSA pair kept in the
 * Android Keystore under a caller-chosen alias, using OAEP padding with an explicit parameter set.
 * The pair is created on first use. encrypt and decrypt store the context and alias in static
 * fields that the key helpers and the generator spec read, then run a single-block cipher. The
 * string variants add UTF-8 and Base64 conversion and turn a null result into an empty string.
 */
package jp.co.velnovio.band.keystore;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.security.auth.x500.X500Principal;

/**
 * AndroidKeyStoreに保存したRSA鍵ペアを用いてOAEP(SHA-256)で暗号化・復号化を行うクラスです。
 */
@SuppressWarnings("unused")
public class KeyStoreCipherSha256 {

    private static final String KEY_PROVIDER = "AndroidKeyStore";
    private static final String KEY_STORE_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    /**
     * Filled by each encrypt or decrypt call before any key helper runs; the helpers and the
     * generator spec read these fields instead of taking parameters.
     */
    private static Context mContext;
    /**
     * Cached once loaded so later calls reuse the same instance.
     */
    private static KeyStore mKeyStore;
    private static String mKeyStoreAlias = "";

    public static byte[] encrypt(byte[] sourceData, Context context, String alias) {
        mContext = context;
        mKeyStoreAlias = alias;
        byte[] encryptData = null;
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // Sets SHA-256 as the OAEP digest, SHA-1 for MGF1 and the default empty label; decrypt
            // builds the identical spec, and ciphertext only decrypts when both sides use these
            // same parameters.
            OAEPParameterSpec mOAEPParameterSpec = new OAEPParameterSpec(
                    "SHA-256",
                    "MGF1",
                    new MGF1ParameterSpec("SHA-1"),
                    PSource.PSpecified.DEFAULT);
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(), mOAEPParameterSpec);
            // OAEP with SHA-256 limits input to the modulus size minus 66 bytes, e.g. 190 bytes
            // for a 256-byte modulus; larger input throws and null is returned.
            encryptData = cipher.doFinal(sourceData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptData;
    }

    public static byte[] decrypt(byte[] encryptedData, Context context, String alias) {
        mContext = context;
        mKeyStoreAlias = alias;

        byte[] decryptData = null;
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            OAEPParameterSpec mOAEPParameterSpec = new OAEPParameterSpec(
                    "SHA-256",
                    "MGF1",
                    new MGF1ParameterSpec("SHA-1"),
                    PSource.PSpecified.DEFAULT);
            // An alias with no entry gets a newly generated pair here, so decrypting older data
            // then fails and null comes back.
            cipher.init(Cipher.DECRYPT_MODE, getPrivateKey(), mOAEPParameterSpec);
            decryptData = cipher.doFinal(encryptedData);
        } catch (Exception e) {
            // Decrypt failures are logged through Log.e under the tag Unity, while the other paths
            // print a stack trace.
            Log.e("Unity", e.toString());
        }
        return decryptData;
    }

    public static String encryptString(String sourceData, Context context, String alias) {
        byte[] encryptData = encrypt(sourceData.getBytes(StandardCharsets.UTF_8), context, alias);
        if (encryptData == null) {
            return "";
        }
        // An empty string only signals failure, because any successful encryption yields at least
        // one RSA block.
        return Base64.encodeToString(encryptData, Base64.DEFAULT);
    }

    public static String decryptString(String sourceData, Context context, String alias) {
        // Decoding happens outside decrypt's try block, so malformed Base64 throws
        // IllegalArgumentException to the caller.
        byte[] decryptData = decrypt(Base64.decode(sourceData, Base64.DEFAULT), context, alias);
        if (decryptData == null) {
            return "";
        }
        // Uses the platform default charset, which is UTF-8 on Android, matching encryptString.
        return new String(decryptData);
    }

    private static KeyStore getKeyStoreInstance() {
        if (mKeyStore != null) {
            return mKeyStore;
        }

        try {
            mKeyStore = KeyStore.getInstance(KEY_PROVIDER);
            // load(null) initializes the AndroidKeyStore, which takes no input stream; the store
            // cannot be queried before it is loaded.
            mKeyStore.load(null);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("I/O Exception");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            throw new RuntimeException("Security Exception");
        }

        return mKeyStore;
    }

    private static PublicKey getPublicKey() {
        PublicKey publicKey;
        try {
            KeyStore keyStore = getKeyStoreInstance();
            // The public key comes from the stored certificate; a missing alias triggers
            // generation, which also saves the pair under that alias.
            if (keyStore.containsAlias(mKeyStoreAlias)) {
                publicKey = keyStore.getCertificate(mKeyStoreAlias).getPublicKey();
            } else {
                KeyPair keyPair = createKeyPair();
                publicKey = keyPair.getPublic();
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable Public Key.");
        }

        return publicKey;
    }

    private static PrivateKey getPrivateKey() {
        PrivateKey privateKey;
        try {
            KeyStore keyStore = getKeyStoreInstance();
            if (keyStore.containsAlias(mKeyStoreAlias)) {
                // Keystore entries here need no password, so null is passed.
                privateKey = (PrivateKey) keyStore.getKey(mKeyStoreAlias, null);
            } else {
                KeyPair keyPair = createKeyPair();
                privateKey = keyPair.getPrivate();
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable Private Key.");
        }

        return privateKey;
    }

    /**
     * 鍵ペアを生成・取得する
     *
     * @return 生成した鍵ペアの情報
     */
    private static KeyPair createKeyPair() {
        KeyPairGenerator keyPairGenerator;
        try {
            keyPairGenerator = KeyPairGenerator.getInstance(KEY_STORE_ALGORITHM, KEY_PROVIDER);
            keyPairGenerator.initialize(createKeyPairGeneratorSpec());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
            return null;
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return null;
        }

        // The AndroidKeyStore generator stores the new pair under the spec's alias as it returns
        // it.
        return keyPairGenerator.generateKeyPair();
    }

    /**
     * 鍵ペアを生成する際の設定（有効期間等）を生成する
     *
     * @return 鍵ペア生成設定情報
     */
    private static KeyPairGeneratorSpec createKeyPairGeneratorSpec() {
        Calendar before = Calendar.getInstance();
        Calendar after = Calendar.getInstance();
        after.add(1, 100);
        // Builds a self-signed certificate spec with subject CN=alias, a serial of 100000 for
        // every alias, a start date of now and an end date taken from `after`.
        return (new KeyPairGeneratorSpec.Builder(mContext)).setAlias(mKeyStoreAlias).setSubject(
                new X500Principal(
                        String.format("CN=%s", mKeyStoreAlias)))
                .setSerialNumber(
                        BigInteger.valueOf(
                                100000)).setStartDate(before.getTime()).setEndDate(after.getTime()).build();
    }
}

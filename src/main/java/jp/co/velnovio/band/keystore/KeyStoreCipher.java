/*
 * Encrypts and decrypts data with an RSA key pair kept in the Android Keystore under a
 * caller-chosen alias, using PKCS#1 v1.5 padding. Each public entry point first stores its context
 * and alias in static fields. The private helpers then read those fields to open the cached
 * KeyStore and fetch the key for that alias, or generate and store a new pair when the alias is
 * absent. The string variants wrap the byte versions with UTF-8 and Base64. Failures inside the
 * cipher step come back as a null array or an empty string.
 */
package jp.co.velnovio.band.keystore;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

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
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/**
 * AndroidKeyStoreに保存したRSA鍵ペアを用いて暗号化・復号化を行うクラスです。
 */
@SuppressWarnings("unused")
public class KeyStoreCipher {

    private static final String KEY_PROVIDER = "AndroidKeyStore";
    private static final String KEY_STORE_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * Set on every encrypt or decrypt call and read later by createKeyPairGeneratorSpec, which
     * takes no parameters.
     */
    private static Context mContext;
    /**
     * Cached after the first successful load so later calls skip reopening the store; stays null
     * if loading threw.
     */
    private static KeyStore mKeyStore;
    /**
     * Holds the alias of the most recent encrypt or decrypt call; getPublicKey, getPrivateKey and
     * the generator spec all read it, so it must be set before they run.
     */
    private static String mKeyStoreAlias = "";

    /**
     * 暗号化処理
     *
     * @param sourceData 暗号化するデータ
     * @param context    暗号化に使用するアプリケーションのコンテキスト
     * @param alias      暗号化に使用する鍵ペア情報に対するエイリアス
     * @return sourceDataを暗号化したデータ
     */
    public static byte[] encrypt(byte[] sourceData, Context context, String alias) {
        // Stored before getPublicKey runs, because the helpers read these static fields instead of
        // taking arguments.
        mContext = context;
        mKeyStoreAlias = alias;
        byte[] encryptData = null;
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
            // doFinal handles one RSA block only: with PKCS#1 v1.5 the input may be at most the
            // modulus size minus 11 bytes, e.g. 245 bytes for a 256-byte modulus; longer input
            // throws and null is returned.
            encryptData = cipher.doFinal(sourceData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptData;
    }

    /**
     * 復号化処理
     *
     * @param encryptedData 復号化するデータ
     * @param context       復号化に使用するアプリケーションのコンテキスト
     * @param alias         復号化に使用する鍵ペア情報に対するエイリアス
     * @return encryptedDataを復号化したデータ
     */
    public static byte[] decrypt(byte[] encryptedData, Context context, String alias) {
        mContext = context;
        mKeyStoreAlias = alias;
        byte[] decryptData = null;
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // If the alias has no entry yet, getPrivateKey creates a fresh pair, so data encrypted
            // under any other key then fails in doFinal and null is returned.
            cipher.init(Cipher.DECRYPT_MODE, getPrivateKey());
            decryptData = cipher.doFinal(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptData;
    }

    /**
     * 暗号化処理
     *
     * @param sourceData 暗号化する文字列
     * @param context    暗号化に使用するアプリケーションのコンテキスト
     * @param alias      暗号化に使用する鍵ペア情報に対するエイリアス
     * @return sourceDataを暗号化・Base64エンコード処理を行った文字列
     */
    public static String encryptString(String sourceData, Context context, String alias) {
        byte[] encryptData = encrypt(sourceData.getBytes(StandardCharsets.UTF_8), context, alias);
        if (encryptData == null) {
            // An empty result only comes from a failure, since even empty input encrypts to a full
            // RSA block.
            return "";
        }
        return Base64.encodeToString(encryptData, Base64.DEFAULT);
    }

    /**
     * 復号化処理
     *
     * @param sourceData 復号化する文字列（既にBase64でエンコードされているものとする）
     * @param context    復号化に使用するアプリケーションのコンテキスト
     * @param alias      復号化に使用する鍵ペア情報に対するエイリアス
     * @return sourceDataをBase64でデコード・復号化を行った文字列
     */
    public static String decryptString(String sourceData, Context context, String alias) {
        // Base64.decode runs outside decrypt's try block, so malformed Base64 throws
        // IllegalArgumentException to the caller instead of returning an empty string.
        byte[] decryptData = decrypt(Base64.decode(sourceData, Base64.DEFAULT), context, alias);
        if (decryptData == null) {
            return "";
        }
        // Decodes with the platform default charset, which on Android is UTF-8, matching the
        // encoding used by encryptString.
        return new String(decryptData);
    }

    /**
     * AndroidKeyStoreのインスタンスを取得する。（読み出しが済んでいれば、ファイルI/Oをせずにメモリ上から取得する）
     *
     * @return KeyStoreインスタンス
     */
    private static KeyStore getKeyStoreInstance() {
        if (mKeyStore != null) {
            return mKeyStore;
        }

        try {
            mKeyStore = KeyStore.getInstance(KEY_PROVIDER);
            // A KeyStore must be loaded before it can be queried; the AndroidKeyStore provider
            // takes no input stream, hence null.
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
            // An existing alias reuses the stored certificate's public key; otherwise a pair is
            // generated, and generation through the AndroidKeyStore provider also saves it under
            // the alias for later calls.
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
                // AndroidKeyStore entries carry no password, so null is passed.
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

        // The generator both returns the new pair and stores it in the Android Keystore under the
        // alias taken from the spec.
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
        // Validity runs from now to 100 years later; the self-signed certificate uses CN=alias and
        // the same serial number, 100000, for every alias.
        after.add(Calendar.YEAR, 100);
        return new KeyPairGeneratorSpec.Builder(mContext)
                .setAlias(mKeyStoreAlias)
                .setSubject(new X500Principal(String.format("CN=%s", mKeyStoreAlias)))
                .setSerialNumber(BigInteger.valueOf(100000))
                .setStartDate(before.getTime())
                .setEndDate(after.getTime())
                .build();
    }
}

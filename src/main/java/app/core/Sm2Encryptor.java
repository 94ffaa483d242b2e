/*
 * Encrypts data with an SM2 public key using Bouncy Castle on the sm2p256v1 curve and returns the
 * ciphertext in C1C3C2 order. Input is validated first, and each failure raises u with its own p
 * code. The key bytes are then split into X and Y, turned into a curve point, and paired with the
 * curve's domain parameters. The engine's output is laid out C1C2C3 and is rearranged by array
 * copies at the end.
 */
package app.core;

import com.unicom.online.account.kernel.p;
import com.unicom.online.account.kernel.u;

import java.math.BigInteger;
import java.security.SecureRandom;

import lombok.SneakyThrows;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public final class Sm2Encryptor {
    static {
        // Set in the static initializer so the property is in place before any encrypt call in
        // this class reaches Bouncy Castle.
        System.setProperty("org.bouncycastle.asn1.allow_unsafe_integer", "true");
    }

    public static Sm2Encryptor create() {
        return new Sm2Encryptor();
    }

    /**
     * 使用SM2公钥加密数据
     *
     * - 传入的公钥必须是65字节未压缩格式 (0x04 + X + Y)。
     * - 加密结果为 C1C3C2 格式。
     *
     * @param publicKeyBytes 65字节未压缩公钥
     * @param data           需要加密的数据
     * @return 加密后的数据（C1C3C2格式）
     */
    @SneakyThrows
    public static byte[] encrypt(byte[] publicKeyBytes, byte[] data) {
        // ==================== 1. 参数校验 ====================
        if (publicKeyBytes == null) {
            throw new u(p.E10400);
        }
        if (data == null) {
            throw new u(p.E10400);
        }
        if (data.length == 0) {
            throw new u(p.E10415);
        }
        if (publicKeyBytes.length != 65) {
            throw new u(p.E10417);
        }
        if (publicKeyBytes[0] != 0x04) {
            throw new u(p.E10403);
        }

        // ==================== 2. 解析公钥参数 ====================
        ECPublicKeyParameters pubKeyParams;
        try {
            byte[] x = new byte[32];
            byte[] y = new byte[32];
            // X is bytes 1 to 32 and Y is bytes 33 to 64; the signum 1 below reads each one as an
            // unsigned big-endian number.
            System.arraycopy(publicKeyBytes, 1, x, 0, 32);
            System.arraycopy(publicKeyBytes, 33, y, 0, 32);

            BigInteger bx = new BigInteger(1, x);
            BigInteger by = new BigInteger(1, y);
            ECParameterSpec parameterSpec = ECNamedCurveTable.getParameterSpec("sm2p256v1");
            ECPoint point = parameterSpec.getCurve().createPoint(bx, by);

            ECParameterSpec spec = ECNamedCurveTable.getParameterSpec("sm2p256v1");
            ECCurve curve = spec.getCurve();
            ECDomainParameters domainParams = new ECDomainParameters(
                    curve,
                    spec.getG(),
                    spec.getN(),
                    spec.getH(),
                    spec.getSeed()
            );
            pubKeyParams = new ECPublicKeyParameters(point, domainParams);
        } catch (Exception e) {
            throw new u(p.E10416);
        }

        // ==================== 3. 执行加密 ====================
        SM2Engine sm2Engine = new SM2Engine();
        // A fresh SecureRandom supplies the ephemeral key, so encrypting the same data twice gives
        // different output.
        SecureRandom secureRandom = new SecureRandom();
        sm2Engine.init(true, new ParametersWithRandom(pubKeyParams, secureRandom));

        try {
            byte[] defaultEncrypteddata = sm2Engine.processBlock(data, 0, data.length);

            // C1 is 65 bytes and C3 is a 32-byte SM3 digest, so 97 is the size with an empty C2,
            // and anything shorter cannot be split.
            if (defaultEncrypteddata == null || defaultEncrypteddata.length < 97) {
                throw new u(p.E10406);
            }

            // For 10 bytes of data the output is 107 bytes: C1 at 0-64 stays where it is, C3 moves
            // from 75-106 to 65-96, and C2 moves from 65-74 to 97-106.
            byte[] encrypteddata = new byte[defaultEncrypteddata.length];
            System.arraycopy(defaultEncrypteddata, 0, encrypteddata, 0, 65);
            System.arraycopy(defaultEncrypteddata,
                    defaultEncrypteddata.length - 32,
                    encrypteddata,
                    65,
                    32);
            System.arraycopy(defaultEncrypteddata,
                    65,
                    encrypteddata,
                    97,
                    defaultEncrypteddata.length - 97);

            return encrypteddata;
        } catch (InvalidCipherTextException e) {
            throw new u(p.E10200, e);
        }
    }
}

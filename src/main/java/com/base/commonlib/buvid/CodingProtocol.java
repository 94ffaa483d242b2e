/*
 * Helpers for the stored-identifier format. getChecksum produces an 8-byte Adler-32 checksum,
 * concatenate joins byte arrays, and merge combines two PersistEnv records. Decoder compares the
 * first eight bytes of a stored blob against getChecksum computed over the rest. merge takes each
 * identifier from the first record unless that identifier is empty there.
 */
package com.base.commonlib.buvid;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.zip.Adler32;

public class CodingProtocol {
    /**
     * Integer mode codes that match the ordinals of the Mode enum; Decoder.decode takes the int
     * form.
     */
    public final static int LEGACY = 0;
    public final static int PUBLIC = 1;
    public final static int PRIVATE = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum Mode {
        LEGACY,
        PUBLIC,
        PRIVATE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static byte[] getChecksum(byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 625,
                new Class[]{byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // real check sum
        Adler32 crc = new Adler32();
        // Adler32 yields an unsigned 32-bit value held in a long, and the 8 big-endian bytes start
        // with four zeros. Example: checksum 0x12345678 becomes 00 00 00 00 12 34 56 78.
        crc.update(data);
        byte[] checksum = longToBytes(crc.getValue());
        return checksum;
    }

    private static long bytesToLong(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 627,
                new Class[]{byte[].class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Expects exactly 8 bytes. More bytes overflow the buffer on put; fewer bytes leave
        // getLong without enough data after flip and it throws.
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.put(bytes);
        ((Buffer) buffer).flip();//need flip
        return buffer.getLong();
    }

    private static byte[] longToBytes(long x) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x}, null, changeQuickRedirect, true, 626,
                new Class[]{long.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.putLong(x);
        return buffer.array();
    }

    public static byte[] concatenate(byte[] a, byte[] b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 628,
                new Class[]{byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // When one side is null, the other array itself is returned, not a copy; when both are
        // null, the result is null.
        if (a == null) return b;
        if (b == null) return a;
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    public static PersistEnv merge(PersistEnv env1, PersistEnv env2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{env1, env2}, null, changeQuickRedirect, true, 624,
                new Class[]{PersistEnv.class, PersistEnv.class}, PersistEnv.class);
        if (result.isSupported) {
            return (PersistEnv) result.result;
        }
        // When one record is null, the other is returned as is; when both are null, the result is
        // null.
        if (env1 == null) {
            return env2;
        } else if (env2 == null) {
            return env1;
        }

        // Each id comes from env1, or from env2 where env1 has none.
        PersistEnv merged = new PersistEnv();
        // Empty means null or zero-length. Example: env1 {buvid:"", buvid2:"b"} and env2
        // {buvid:"a", buvid2:"c"} merge to buvid "a" and buvid2 "b".
        merged.buvid = TextUtils.isEmpty(env1.buvid) ? env2.buvid : env1.buvid;
        merged.buvid2 = TextUtils.isEmpty(env1.buvid2) ? env2.buvid2 : env1.buvid2;
        return merged;
    }
}

/*
 * Turns a stored byte blob into a PersistEnv. decode splits off the first eight bytes as a
 * checksum, and verify recomputes the checksum over the remainder with CodingProtocol.getChecksum.
 * Only on a match is the remainder read as JSON text by parseDataBytes and doDecode. Every failure
 * along this path returns null instead of throwing.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Arrays;

import org.json.JSONObject;

public class Decoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PersistEnv decode(byte[] data, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, mode}, null, changeQuickRedirect, true,
                631, new Class[]{byte[].class, int.class}, PersistEnv.class);
        if (result.isSupported) {
            return (PersistEnv) result.result;
        }
        // Eight bytes or fewer cannot hold both a checksum and any data. A 9-byte blob, 8 checksum
        // bytes plus 1 data byte, is the shortest that gets past this check.
        if (data == null || data.length <= 8) {
            return null;
        }
        byte[] checksum = Arrays.copyOfRange(data, 0, 8);
        byte[] data_bytes = Arrays.copyOfRange(data, 8, data.length);
        boolean v = verify(data_bytes, checksum);
        if (v) {
            return parseDataBytes(data_bytes, mode);
        } else {
            return null;
        }
    }

    private static boolean verify(byte[] data, byte[] checksum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, checksum}, null, changeQuickRedirect, true, 632,
                new Class[]{byte[].class, byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        byte[] real_chk = CodingProtocol.getChecksum(data);
        // Arrays.equals compares the length and every byte, so a stored checksum of a different
        // length never matches.
        return Arrays.equals(real_chk, checksum);
    }

    private static PersistEnv parseDataBytes(byte[] data_bytes, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data_bytes, mode}, null, changeQuickRedirect, true,
                633, new Class[]{byte[].class, int.class}, PersistEnv.class);
        if (result.isSupported) {
            return (PersistEnv) result.result;
        }
        // The bytes are decoded with the platform default charset.
        String json = new String(data_bytes);
        return doDecode(json, mode);
    }

    public static PersistEnv doDecode(String json, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, mode}, null, changeQuickRedirect, true,
                634, new Class[]{String.class, int.class}, PersistEnv.class);
        if (result.isSupported) {
            return (PersistEnv) result.result;
        }
        PersistEnv env = null;
        try {
            env = new PersistEnv();
            JSONObject object = new JSONObject(json);
            // optString returns an empty string for a missing key, so a JSON object with no ids
            // still yields a non-null PersistEnv with empty fields. Text that is not a JSON object
            // throws and returns null.
            env.buvid = object.optString("buvid");
            env.buvid2 = object.optString("buvid2");
        } catch (Throwable t) {
            return null;
        }
        return env;
    }
}

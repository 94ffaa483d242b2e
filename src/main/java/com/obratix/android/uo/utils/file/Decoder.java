/*
 * Decodes a persisted environment record whose first 8 bytes are a checksum over the rest, which
 * holds JSON text. decode splits the buffer and recomputes the checksum through
 * CodingProtocol.getChecksum. Only on an exact match does it parse the payload with doDecode. A
 * short buffer or checksum mismatch gives null, and a parse problem gives a partly filled
 * PersistEnv.
 */
package com.obratix.android.uo.utils.file;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class Decoder {

    public static final int BYTES = 8;

    public static PersistEnv decode(byte[] contents, int version) {
        // A buffer of exactly 8 bytes has no payload and is rejected as well.
        if (contents == null || contents.length <= BYTES) {
            return null;
        }

        byte[] checksum = copyOfRange(contents, 0, BYTES);
        byte[] bytes = copyOfRange(contents, BYTES, contents.length);
        if (verify(bytes, checksum)) {
            return parseDataBytes(bytes, version);
        } else {
            return null;
        }
    }

    /**
     * The result is always to - from bytes long, and a range past the end leaves the tail
     * zero-filled. For example, length 10, from 8, to 12 gives 4 bytes, of which 2 are copied and
     * 2 are zeros; from outside 0..length throws.
     */
    public static byte[] copyOfRange(byte[] original, int from, int to) {
        if (from > to) {
            throw new IllegalArgumentException();
        } else {
            int originalLength = original.length;
            if (from >= 0 && from <= originalLength) {
                int newLength = to - from;
                int copyLength = Math.min(newLength, originalLength - from);
                byte[] copy = new byte[newLength];
                System.arraycopy(original, from, copy, 0, copyLength);
                return copy;
            } else {
                throw new ArrayIndexOutOfBoundsException();
            }
        }
    }

    private static boolean verify(byte[] bytes, byte[] checksum) {
        byte[] newOne = CodingProtocol.getChecksum(bytes);
        return Arrays.equals(newOne, checksum);
    }

    private static PersistEnv parseDataBytes(byte[] bytes, int version) {
        // Decodes with the platform default charset.
        String json = new String(bytes);
        return doDecode(json, version);
    }

    /**
     * version is ignored, so every value uses the JSON layout. getString throws on the first
     * missing key, leaving later fields null. The return in finally swallows any exception, so a
     * PersistEnv is always returned, even for unparsable text.
     */
    public static PersistEnv doDecode(String variable, int version) {
        PersistEnv env = new PersistEnv();
        switch (version) {
            case 1:
            default:
                try {
                    JSONObject json = new JSONObject(variable);
                    env.buvid = json.getString("buvid");
                    env.buvid2 = json.getString("buvid2");
                    env.oldBuvid = json.getString("oldBuvid");
                    env.curBuvid = json.getString("curBuvid");
                    env.guid = json.getString("guid");
                    env.androidid = json.getString("androidid");
                } catch (JSONException ignore) {
                } finally {
                    return env;
                }
        }
    }


}

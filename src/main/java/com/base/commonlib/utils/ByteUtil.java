package com.base.commonlib.utils;

public class ByteUtil {

    /**
     * Big-endian, as RandomAccessFile.readInt reads it back.
     */
    public static byte[] intToBytes(int value) {
        // Example: 0x01020304 gives {1, 2, 3, 4}.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * Returns buf when it holds at least size bytes, else a new array of that size.
     */
    public static byte[] grow(byte[] buf, int size) {
        if (buf != null && buf.length >= size) {
            return buf;
        }
        // The new array is all zeros; the old contents are not copied.
        return new byte[size];
    }
}

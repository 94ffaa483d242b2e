/*
 * Static helpers that read and write int and long values in big-endian order. Each call wraps the
 * given stream in a new DataInputStream or DataOutputStream.
 */
package com.base.cachelib.utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Big-endian numbers on a stream, read and written without buffering.
 */
public class ExtraIOUtil {

    /**
     * Reads exactly 8 bytes, and a stream that ends first throws EOFException.
     */
    public static long readLong(InputStream is) throws IOException {
        return new DataInputStream(is).readLong();
    }

    public static int readInt(InputStream is) throws IOException {
        return new DataInputStream(is).readInt();
    }

    public static void writeLong(OutputStream os, long value) throws IOException {
        new DataOutputStream(os).writeLong(value);
    }

    public static void writeInt(OutputStream os, int value) throws IOException {
        new DataOutputStream(os).writeInt(value);
    }
}

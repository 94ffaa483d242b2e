/*
 * Computes MD5 digests of a byte array or of a file's contents, and renders them as lowercase hex.
 * A file is read in 8 KiB chunks, so it is never held whole in memory.
 */
package com.base.commonlib.digest;

import com.base.commonlib.io.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    private final byte[] bytes;

    private MD5(byte[] bytes) {
        this.bytes = bytes;
    }

    public static MD5 digest(byte[] data) {
        MessageDigest md = newDigest();
        return new MD5(md.digest(data));
    }

    public static MD5 digest(File file) throws IOException {
        MessageDigest md = newDigest();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
        } finally {
            IOUtil.close(in);
        }
        return new MD5(md.digest());
    }

    public String asHex() {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Prints each byte as two hex digits, 32 characters for the 16-byte digest. A negative
            // byte prints as its unsigned value, so (byte) -1 gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one, so callers need not handle it.
            throw new IllegalStateException(e);
        }
    }
}

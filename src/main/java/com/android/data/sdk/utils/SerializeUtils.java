/*
 * Converts any object to a URL-encoded string with Java serialization and back again, for storage
 * as text. serialize writes the object graph to bytes, maps each byte to one character through
 * ISO-8859-1, then URL-encodes the result as UTF-8; deSerialization undoes these steps in reverse
 * order. Both methods return null on null input or on any exception, and both release their
 * streams through close.
 */
package com.android.data.sdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * <p>序列化对象，将其存储成字符串形式</p>
 * <p>读取被序列化的对象，将字符串内容反序列化</p>
 */
public class SerializeUtils {

    public static <T> String serialize(T obj) {
        if (null == obj) {
            return null;
        }

        String serStr = null;
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;

        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // ISO-8859-1 maps each byte value 0 to 255 to exactly one char, so no byte is lost.
            // For example, byte 0xAC becomes char U+00AC.
            serStr = baos.toString("ISO-8859-1");
            // URL encoding leaves only ASCII in the string. The char U+00AC from the example
            // becomes "%C2%AC", and decoding with UTF-8 restores it.
            serStr = URLEncoder.encode(serStr, "UTF-8");
        } catch (Exception e) {
        } finally {
            close(baos);
            close(oos);
        }
        return serStr;
    }

    /**
     * Returns null for null or empty input, and also when decoding, reading or the cast fails.
     */
    public static <T> T deSerialization(String str) {
        if (null == str || str.length() < 1) {
            return null;
        }

        T obj = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;

        try {
            String redStr = URLDecoder.decode(str, "UTF-8");
            // The charset must match the one in serialize, or the byte values change and
            // readObject fails.
            bais = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
            ois = new ObjectInputStream(bais);
            obj = (T) ois.readObject();
        } catch (Exception e) {
        } finally {
            close(bais);
            close(ois);
        }
        return obj;
    }

    /**
     * Closes only InputStream, OutputStream, Writer and Reader instances. Other objects are
     * ignored, and an IOException while closing is swallowed.
     */
    public static void close(Object obj) {
        if (obj == null) {
            return;
        }

        try {
            if (obj instanceof InputStream) {
                ((InputStream) obj).close();
            } else if (obj instanceof OutputStream) {
                ((OutputStream) obj).close();
            } else if (obj instanceof Writer) {
                ((Writer) obj).close();
            } else if (obj instanceof Reader) {
                ((Reader) obj).close();
            }
        } catch (IOException e) {
        }
    }

}

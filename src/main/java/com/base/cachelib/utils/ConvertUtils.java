/*
 * Turns Serializable objects into Base64 text and back using Java object serialization, so values
 * can be kept as strings. serializableToString writes the object into an in-memory byte buffer and
 * Base64-encodes the bytes; stringToSerializable decodes the text with stringToByteArray and reads
 * the object back. Each method first asks PatchProxy, and when the result is marked supported it
 * returns that result instead of running its own body. Failed encoding gives an empty string and
 * failed decoding gives null.
 */
package com.base.cachelib.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Convert utils class. <BR>
 */
public class ConvertUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String serializableToString(Serializable value) {
        // When a patch handles this call, its result is returned as is and none of the
        // serialization below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, (Object) null, changeQuickRedirect, true, 568, new Class[]{Serializable.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] data = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // writeObject throws NotSerializableException if any reachable field cannot be
            // serialized; the empty catch swallows it, so data stays null.
            objectOutputStream.writeObject(value);
            data = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
        } catch (Throwable th) {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (objectOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (Exception e2) {
            }
            // Throwables that are not Exceptions, such as errors, are rethrown after a best-effort
            // close.
            throw th;
        }
        try {
            if (byteArrayOutputStream != null) {
                byteArrayOutputStream.close();
            }
        } catch (Exception e3) {
        }
        if (data != null) {
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output;
            // stringToByteArray decodes with the same flag.
            return new String(Base64.encode(data, 0));
        }
        // The empty string signals failure, and stringToSerializable turns it back into null.
        return "";
    }

    private static byte[] stringToByteArray(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, (Object) null, changeQuickRedirect, true, 570, new Class[]{String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // Null or empty text gives null, never an empty array.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return Base64.decode(value, 0);
    }

    /**
     * cls is passed only to the patch proxy, and the cast of readObject's result is unchecked, so
     * a value of another type shows up as a ClassCastException where the caller assigns it.
     */
    public static <T> T stringToSerializable(String value, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value, cls}, (Object) null, changeQuickRedirect, true, 569, new Class[]{String.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        T t = null;
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            byte[] stringToByteArray = stringToByteArray(value);
            byteArrayInputStream = new ByteArrayInputStream(stringToByteArray);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // A corrupt stream or an unknown class is caught below and yields null.
            t = (T) objectInputStream.readObject();
        } catch (IOException e) {
        } catch (ClassNotFoundException e2) {
        } catch (Throwable th) {
            try {
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e3) {
            }
            throw th;
        }
        try {
            if (byteArrayInputStream != null) {
                byteArrayInputStream.close();
            }
            if (objectInputStream != null) {
                objectInputStream.close();
            }
        } catch (IOException e4) {
        }
        if (t != null) {
            return t;
        }
        return null;
    }
}

/*
 * Estimates the size in bytes of a value. getValueSize measures the length of the value's Java
 * serialized form, and getBitmapSize measures the length of the bitmap's lossless PNG encoding.
 * Both first let PatchProxy supply the answer when it reports the call as supported.
 */
package com.base.cachelib.utils;

import android.graphics.Bitmap;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Size utils class. <BR>
 */
public class SizeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long getValueSize(Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, (Object) null, changeQuickRedirect, true, 579, new Class[]{Object.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // A null or non-serializable value counts as size 1
        if (value == null) {
            return 1;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        // Starts at 1, so a value that fails to serialize, such as one with a non-serializable
        // field, still counts as 1.
        long sizeOfData = 1;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(value);
            // ObjectOutputStream buffers block data, so without this flush the buffer size could
            // miss bytes still held in the stream.
            objectOutputStream.flush();
            // The count includes the stream header and class descriptors, so even a small Integer
            // measures well above its 4 bytes of payload.
            sizeOfData = (long) byteArrayOutputStream.size();
        } catch (IOException e) {
        } catch (Throwable th) {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException e2) {
            }
            throw th;
        }

        try {
            if (byteArrayOutputStream != null) {
                byteArrayOutputStream.close();
            }
            if (objectOutputStream != null) {
                objectOutputStream.close();
            }
        } catch (IOException e5) {
        }
        return sizeOfData;
    }

    public static long getBitmapSize(Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, (Object) null, changeQuickRedirect, true, 580, new Class[]{Bitmap.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (bitmap == null) {
            // A null bitmap counts as 0, unlike getValueSize, which returns 1 for null.
            return 0;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument. The result is the compressed file
        // length, which can be far below width times height times bytes per pixel for flat images.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        long size = (long) byteArrayOutputStream.size();
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
        }
        return size;
    }
}

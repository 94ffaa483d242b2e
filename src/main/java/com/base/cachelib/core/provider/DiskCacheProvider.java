/*
 * Stores CacheData values as files named by the MD5 hex of their key, converting each value type
 * (bytes, Bitmap or serialized object) through its own Converter. A write goes to a .tmp sibling,
 * is renamed into place, and then the folder is trimmed, oldest last-modified file first. A read
 * updates a file's modified time, so entries read recently survive trimming. Each version number
 * gets its own folder, and other versions' folders are left untouched.
 */
package com.base.cachelib.core.provider;

import android.graphics.Bitmap;

import com.base.cachelib.bean.CacheData;
import com.base.cachelib.convertor.BitmapConverter;
import com.base.cachelib.convertor.ByteArrayConverter;
import com.base.cachelib.convertor.Converter;
import com.base.cachelib.convertor.ObjectConverter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Disk store: one file per key in a folder of its own under the given directory (one folder per
 * version), the least recently used files dropped once the folder outgrows maxSize.
 */
public class DiskCacheProvider {
    private final File dir;
    private final long maxSize;

    public DiskCacheProvider(File directory, int version, long maxSize) {
        this.dir = new File(directory, "cachelib_v" + version);
        this.maxSize = maxSize;
        // The mkdirs result is ignored, but write calls mkdirs again, so a folder deleted since
        // construction is recreated on the next put.
        dir.mkdirs();
    }

    /**
     * Closed once its folder is gone.
     */
    public boolean isClosed() {
        return !dir.isDirectory();
    }

    public CacheData<byte[]> getBytes(String key) {
        return read(key, new ByteArrayConverter());
    }

    public CacheData<Bitmap> getBitmap(String key) {
        return read(key, new BitmapConverter());
    }

    @SuppressWarnings("unchecked")
    public <T> CacheData<T> getObject(String key) {
        // The cast passes through a wildcard because CacheData<Object> cannot be cast straight to
        // CacheData<T>. T is not checked at runtime, so a wrong T fails later, at the caller.
        return (CacheData<T>) (CacheData<?>) read(key, new ObjectConverter());
    }

    public boolean putBytes(String key, CacheData<byte[]> data) {
        return write(key, data, new ByteArrayConverter());
    }

    public boolean putBitmap(String key, CacheData<Bitmap> data) {
        return write(key, data, new BitmapConverter());
    }

    @SuppressWarnings("unchecked")
    public <T> boolean putObject(String key, CacheData<T> data) {
        return write(key, (CacheData<Object>) (CacheData<?>) data, new ObjectConverter());
    }

    /**
     * Deletes only the files, any leftover .tmp included, and keeps the folder, so isClosed stays
     * false.
     */
    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public boolean remove(String key) {
        // false when no file exists for the key.
        return file(key).delete();
    }

    private <T> CacheData<T> read(String key, Converter<T> converter) {
        File file = file(key);
        // A missing entry gives null, and so does an IOException while decoding.
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        InputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            return converter.read(is);
        } catch (IOException e) {
            return null;
        } finally {
            close(is);
        }
    }

    private <T> boolean write(String key, CacheData<T> data, Converter<T> converter) {
        File file = file(key);
        // Writing to a temporary file first means a failed or partial write never replaces the
        // existing entry.
        File tmp = new File(dir, file.getName() + ".tmp");
        OutputStream os = null;
        boolean written;
        try {
            dir.mkdirs();
            os = new BufferedOutputStream(new FileOutputStream(tmp));
            written = converter.write(data, os);
            os.flush();
        } catch (IOException e) {
            written = false;
        } finally {
            close(os);
        }
        // A failed conversion or a failed rename both delete the temp file and return false.
        if (!written || !tmp.renameTo(file)) {
            tmp.delete();
            return false;
        }
        // Trimming runs only after a successful write, so the store can exceed maxSize only until
        // the next put.
        trimToSize();
        return true;
    }

    private void trimToSize() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        // Sorted oldest first, so deletion starts with the file least recently read or written.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Stops once the total fits. For example, files of 40, 30 and 50 bytes, oldest first, with
        // maxSize 100 total 120, so only the 40-byte file is deleted, leaving 80. A single file
        // larger than maxSize is deleted too, even the one just written.
        for (int i = 0; size > maxSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    private File file(String key) {
        try {
            // Formatted as exactly 32 zero-padded hex digits, so every key maps to a file name of
            // the same length.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(dir, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            // If MD5 or UTF-8 cannot be used, the file is named by the key's hashCode instead.
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }

    /**
     * Close errors are ignored because the result has already been decided.
     */
    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}

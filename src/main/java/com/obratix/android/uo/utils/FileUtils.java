/*
 * Small file helpers over the app's private storage and its installed package: reading one entry
 * from the package zip, writing and reading a whole private file as a string, closing any stream
 * quietly, and checking free space before caching data. writeFileData and readFileData both use
 * close for their streams and both swallow every exception, so callers see no error, only an
 * unchanged file or an empty string. Each method first asks PatchProxy.proxy with
 * changeQuickRedirect and returns that result when isSupported.
 */
package com.obratix.android.uo.utils;

import android.content.Context;
import android.os.StatFs;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param context
     * @return 安装包中第一个名称包含 META-INF/hotfix 的条目内容，没有则为空串
     */
    public static String checkHotFixDebug(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3379, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ZipFile zipFile = null;
        String result = "";
        try {
            // sourceDir is the path of the installed package file, opened here as a zip archive.
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // Matches by substring anywhere in the entry name, and the break keeps only the
                // first match in the archive's entry order.
                if (entryName.contains("META-INF/hotfix")) {
                    InputStream in = zipFile.getInputStream(entry);
                    // The whole entry is taken with one read sized by available(), then decoded as
                    // UTF-8.
                    int size = in.available();
                    byte[] buffer = new byte[size];
                    in.read(buffer);
                    result = new String(buffer, StandardCharsets.UTF_8);
                    in.close();
                    break;
                }
            }
        } catch (IOException e) {
            // On an IOException the result stays empty unless an entry had already been decoded;
            // the finally block still closes the archive.
            LogUtils.printExceptionStackTrace(e);
        } finally {
            if (null != zipFile) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    LogUtils.printExceptionStackTrace(e);
                }
            }
        }
        return result;
    }

    public static void writeFileData(Context context, String fileName, String message) {
        if (PatchProxy.proxy(new Object[]{context, fileName, message}, null, changeQuickRedirect, true, 3376, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name in the app's files directory
            // rather than appending to it.
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(message.getBytes());
        } catch (Exception e) {
        } finally {
            close(out);
        }
    }

    public static String readFileData(Context context, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 3377, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        FileInputStream in = null;
        try {
            in = context.openFileInput(fileName);
            // Reads the file in a single read sized by available(); a missing file or any other
            // exception falls through to the empty string below.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            String content = new String(buffer, StandardCharsets.UTF_8);
            return content;
        } catch (Exception e) {
        } finally {
            close(in);
        }
        return "";
    }

    public static void close(Object closeable) {
        // The null check runs only after the proxy call, so a null argument still reaches
        // PatchProxy.proxy.
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 3378, new Class[]{Object.class}, Void.TYPE).isSupported || closeable == null) {
            return;
        }
        try {
            // Only these four stream types are closed; any other object is ignored, and an
            // IOException from close is dropped.
            if (closeable instanceof InputStream) {
                ((InputStream) closeable).close();
            } else if (closeable instanceof OutputStream) {
                ((OutputStream) closeable).close();
            } else if (closeable instanceof Writer) {
                ((Writer) closeable).close();
            } else if (closeable instanceof Reader) {
                ((Reader) closeable).close();
            }
        } catch (IOException e) {
            // ignore
        }
    }

    public static boolean isEnoughToStore(Context context, String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, data}, null, changeQuickRedirect, true, 3380, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        File filesDir = context.getFilesDir();
        // The existing cache file's length is added to the free space below; File.length() gives 0
        // when that file does not exist.
        File historyData = new File(filesDir, "collectApi_params_cache");
        long historyDataSize = historyData.length();
        int dataLength = data.getBytes().length;
        // 5 * 1024 * 1024 is 5,242,880 bytes, measured on the default-charset encoding of data.
        if (dataLength > 5 * 1024 * 1024) {
            // 单条数据超过5M
            return false;
        }
        // If StatFs rejects the path with IllegalArgumentException, the space check is skipped and
        // the data is accepted.
        try {
            StatFs statFs = new StatFs(filesDir.getPath());
            long blockSize = statFs.getBlockSize();
            long freeBlocks = statFs.getAvailableBlocks();
            // Example: 100 free blocks of 4096 bytes give 409,600 bytes; with a 100,000-byte cache
            // file, 600,000 bytes of data exceed 509,600 and are refused.
            long remaining = freeBlocks * blockSize;
            if (dataLength > (remaining + historyDataSize)) {
                return false;
            }
        } catch (IllegalArgumentException e) {
            // ignore this exception
            return true;
        }
        return true;
    }
}

/*
 * Small file helpers: make a directory tree, copy one file byte for byte, and delete a file or a
 * directory recursively.
 */
package com.base.commonlib.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static void checkDir(File dir) {
        if (!dir.isDirectory()) {
            // The mkdirs result is ignored, so a failure only shows when the directory is used.
            dir.mkdirs();
        }
    }

    public static void copyFile(File src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // An existing dst is overwritten. If opening src throws, out is still null, and close
            // skips it.
            out = new FileOutputStream(dst);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            IOUtil.close(in);
            IOUtil.close(out);
        }
    }

    public static void forceDelete(File file) {
        // listFiles is null for a plain file, which ends the recursion. Children go first because
        // delete only removes empty directories.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                forceDelete(child);
            }
        }
        // The return value is ignored, so a failed delete is silent.
        file.delete();
    }
}

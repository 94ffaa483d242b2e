/*
 * Builds paths for the environment files on external storage, and deletes or tests them. The
 * common path is a file directly in the public Documents directory. Each package gets two paths:
 * one in a folder named after the package at the storage root, and one in a Documents folder named
 * by the package name's hashCode. Path builders create missing directories. They return null when
 * storage isn't mounted, a directory can't be made, or an exception occurs.
 */
package com.obratix.android.uo.utils.file;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;

import com.obratix.android.uo.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class Paths {
    private static final String TAG = "biliid.fileutils";

    /**
     * Each failure is logged and skipped, so one bad path does not stop the rest; a false result
     * from delete is not reported.
     */
    public static void deleteExternalFilePaths(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            try {
                new File(path).delete();
            } catch (Exception ignore) {
                LogUtils.e(TAG, "Error delete path " + path + " with " + ignore.getMessage());
            }
        }
    }

    /**
     * Returns two paths in fixed order, package folder first, so callers that loop over them try
     * it before the Documents copy.
     */
    public static List<String> getExternalPackagePaths(String pn, String fn) {
        try {
            if (!checkExternalStorage()) {
                return null;
            }
            List<String> paths = new ArrayList<>();
            paths.add(getPackagePath(pn, fn));
            paths.add(getDocumentsPath(pn, fn));
            return paths;

        } catch (Exception ignore) {
        }
        return null;
    }

    public static String getExternalCommonPath(String fn) {
        try {
            if (!checkExternalStorage()) {
                return null;
            }

            File filesDir = getDocumentsRootFile();
            String path = getFilePathInDir(filesDir, fn);
            return path;

        } catch (Exception ignore) {
        }
        return null;
    }

    public static boolean filePathExist(String path) {
        if (path != null) {
            try {
                return new File(path).exists();
            } catch (Exception ignore) {
            }
        }
        return false;
    }

    private static String getDocumentsPath(String pn, String fn) {
        File filesDir = getDocumentsRootFile();
        // For example, pn "a" has hashCode 97, giving Documents/97/fn.
        filesDir = new File(filesDir, String.valueOf(pn.hashCode()));

        return getFilePathInDir(filesDir, fn);
    }

    private static String getPackagePath(String pn, String fn) {
        File filesDir = new File(Environment.getExternalStorageDirectory() + File.separator + pn);

        return getFilePathInDir(filesDir, fn);
    }

    /**
     * Creates filesDir as a side effect when it is absent; the file itself is not created.
     */
    private static String getFilePathInDir(File filesDir, String fn) {
        if (filesDir == null) {
            return null;
        }
        boolean isDirExists = true;
        if (!filesDir.exists()) {
            isDirExists = filesDir.mkdirs();
        }
        if (!isDirExists) {
            return null;
        }
        String cacheDir = filesDir.getAbsolutePath();

        return (cacheDir + File.separator + fn);
    }

    private static boolean checkExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Before KitKat the Documents directory constant is unavailable, so the same path is built by
     * hand under the storage root.
     */
    @SuppressLint("NewApi")
    private static File getDocumentsRootFile() {
        File filesDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        } else {
            filesDir = new File(Environment.getExternalStorageDirectory() + "/Documents");
        }

        return filesDir;
    }
}

/*
 * Builds absolute paths for a named file in external storage and creates any missing directories
 * along the way. There are three locations: the public Documents directory, a folder named after a
 * package under the storage root, and a Documents subfolder named by that package name's hashCode.
 * Lookups return null when storage is not mounted or a directory cannot be created. The class also
 * deletes lists of paths and checks whether a path exists.
 */
package com.base.commonlib.buvid;

import android.os.Environment;

import androidx.annotation.Nullable;

import com.base.commonlib.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Paths {

    private static final String TAG = "Paths.fileutils";

    //删除文件路径
    public static void deleteExternalFilePaths(@Nullable List<String> filePath) {
        if (filePath == null) {
            return;
        }
        // Each path is deleted on its own. A failure is logged and the loop moves on, and the
        // boolean from delete is ignored, so a missing file is skipped without notice.
        for (String path : filePath) {
            try {
                File file = new File(path);
                file.delete();
            } catch (Exception e) {
                Logger.e(TAG, "Error delete path " + path + " with " + e.getMessage());
            }
        }
    }

    private static boolean checkExternalStorage() {
        String status = Environment.getExternalStorageState();
        // Only the plain mounted state counts; read-only or any other state makes the lookups
        // below return null.
        return Environment.MEDIA_MOUNTED.equals(status);
    }

    public static boolean filePathExist(String path) {
        try {
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            // A null path makes the File constructor throw, which lands here as false.
            return false;
        }
    }

    // /sdcard/Documents
    private static File getDocumentsRootFile() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    }

    // /sdcard/package_name/file_name
    private static String getPackagePath(String appPkg, String fileName) {
        File path = new File(Environment.getExternalStorageDirectory() + File.separator + appPkg);
        return getFilePathInDir(path, fileName);
    }

    // /sdcard/Documents/hashcode(package_name)/file_name
    private static String getDocumentsPath(String appPkg, String fileName) {
        // The folder name is the decimal hashCode of the package, which can be negative, so a
        // hashCode of -42 gives a folder named "-42".
        File pkgPath = new File(getDocumentsRootFile(), String.valueOf(appPkg.hashCode()));
        return getFilePathInDir(pkgPath, fileName);
    }

    @Nullable
    public static String getExternalCommonPath(String fileName) {
        try {
            // Returns null when storage is unmounted, when the Documents directory cannot be
            // created, or on any exception.
            boolean ok = checkExternalStorage();
            if (!ok) {
                return null;
            }
            File commonRootFile = getDocumentsRootFile();
            return getFilePathInDir(commonRootFile, fileName);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static List<String> getExternalPackagePaths(String appPkg, String fileName) {
        try {
            boolean ok = checkExternalStorage();
            if (!ok) {
                return null;
            }
            List<String> lst = new ArrayList<>();
            // The order is fixed: package-root path first, then the hashed Documents path. Reader
            // tries them in this order. Either entry can be null if its directory could not be
            // made, and the list still holds two items.
            lst.add(getPackagePath(appPkg, fileName));
            lst.add(getDocumentsPath(appPkg, fileName));
            return lst;
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private static String getFilePathInDir(@Nullable File dir, String fileName) {
        if (dir == null) {
            return null;
        }
        // Directories are created as a side effect even when the caller only wants to read.
        boolean ok = dir.exists() || dir.mkdirs();
        if (!ok) {
            return null;
        }
        // fileName is appended unchecked, so a directory at /x and the name a.dat give /x/a.dat.
        return dir.getAbsolutePath() + File.separator + fileName;
    }
}

/*
 * Builds the full paths of the id files. One lives in the shared public Documents directory on
 * external storage and one in the app's private files directory. Null is returned whenever a path
 * can't be made. Both public path getters end in getFilePathInDir, which creates the directory if
 * it is missing and joins it with the file name. Each method first asks PatchProxy for a
 * replacement implementation and returns that result instead of running its own body when it is
 * supported.
 */
package com.base.commonlib.udid;

import android.content.Context;
import android.os.Environment;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

/**
 * FileUtils for write/read Udid
 */
public class IdPaths {
    private static final String TAG = "udid.fileutils";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean checkExternalStorage() {
        // When the proxy result reports isSupported, its result replaces the whole body below;
        // every method in these files starts with this same check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], 
            null, changeQuickRedirect, true, 1185, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only the "mounted" state counts, so read-only or absent external storage gives false and
        // the external path becomes null.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static boolean filePathExist(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, 
            null, changeQuickRedirect, true, 1183, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A null path makes the File constructor throw, which is caught here and reported as
        // false.
        try {
            return new File(path).exists();
        } catch (Exception ex) {
            return false;
        }
    }

    private static File getDocumentsRootFile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], 
            null, changeQuickRedirect, true, 1186, new Class[0], File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        return android.os.Environment.
                getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOCUMENTS);
    }

    public static String getExternalCommonPath(String fileName) {
        File root;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, 
            null, changeQuickRedirect, true, 1181, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Any exception, including one raised while creating the directory, gives null rather
            // than propagating to the caller.
            if (!checkExternalStorage()) {
                return null;
            }
            root = getDocumentsRootFile();
            return getFilePathInDir(root, fileName);
        } catch (Exception ex) {
            return null;
        }
    }

    private static String getFilePathInDir(File root, String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root, fileName}, 
            null, changeQuickRedirect, true, 1184, new Class[]{File.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (root == null) {
            return null;
        }
        // If mkdirs fails, for instance without write access, the result is null so callers skip
        // the file entirely.
        if (!root.exists()) {
            if (!root.mkdirs()) {
                return null;
            }
        }
        // Only the directory is ensured, not the file: root /a/b and name id.dat give /a/b/id.dat
        // whether or not that file exists yet.
        return root.getAbsolutePath() + File.separator + fileName;
    }

    public static String getLocalCommonPath(String fileName, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, context}, 
            null, changeQuickRedirect, true, 1182, new Class[]{String.class, Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Uses the app's internal files directory, which needs no mount-state check.
            return getFilePathInDir(getLocalFile(context), fileName);
        } catch (Exception ex) {
            return null;
        }
    }

    private static File getLocalFile(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, 
            null, changeQuickRedirect, true, 1187, new Class[]{Context.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        return context.getFilesDir();
    }
}

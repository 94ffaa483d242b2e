/*
 * Stores an IdEnv in up to two places, the shared external Documents copy and the app-private
 * copy, using the same names and paths that IdReader reads. write always tries both, external
 * first. Each side resolves its path through IdPaths and hands it to doWriteFile, which encodes
 * the env with IdEncoder. All failures are swallowed, so callers get no signal of whether either
 * copy was written.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;

public class IdWriter {
    private static final String TAG = "udid.writer";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void doWriteFile(IdEnv env, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{env, name}, 
            null, changeQuickRedirect, true, 1197, new Class[]{IdEnv.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File storeFile = new File(name);
            if (!storeFile.exists()) {
                storeFile.createNewFile();
            }
            // Opening the stream this way replaces any existing content, so a shorter new encoding
            // leaves none of the old bytes behind.
            fileOutputStream = new FileOutputStream(storeFile);
            final byte[] data = IdEncoder.getDataBytes(env);
            fileOutputStream.write(data);
        } catch (Throwable ignored) {
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Throwable ignored) {

            }
        }
    }

    public static void write(IdEnv env,
                             String name,
                             String commonName,
                             Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{env, name, commonName, context}, 
            null, changeQuickRedirect, true, 1194, new Class[]{IdEnv.class, String.class, String.class, Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The local write runs even when the external one was skipped or failed, because
        // writeCommon catches everything itself.
        writeCommon(env, commonName, context);
        writeLocal(env, name, context);
    }

    public static void writeCommon(IdEnv env,
                                   String commonName,
                                   Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{env, commonName, context}, 
            null, changeQuickRedirect, true, 1195, new Class[]{IdEnv.class, String.class, Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        try {
            // Only the write-storage permission is checked on this side; no privacy-policy check
            // is made before writing.
            boolean haveWritePermission = DeviceHelper.checkHasPermission(context,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (haveWritePermission) {
                final String path = IdPaths.getExternalCommonPath(commonName);
                // Null when storage isn't mounted or the directory couldn't be made, in which case
                // nothing is written.
                if (path != null) {
                    doWriteFile(env, path);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public static void writeLocal(IdEnv env,
                                  String name,
                                  Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{env, name, context}, 
            null, changeQuickRedirect, true, 1196, new Class[]{IdEnv.class, String.class, Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        try {
            // Resolving the path creates the internal files directory if needed.
            final String localPath = IdPaths.getLocalCommonPath(name,
                    context);
            if (localPath != null) {
                doWriteFile(env, localPath);
            }
        } catch (Throwable ignored) {
        }
    }

}

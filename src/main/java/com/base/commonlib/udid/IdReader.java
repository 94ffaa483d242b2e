/*
 * Loads a stored IdEnv, preferring the shared external copy and falling back to the app-private
 * copy. read calls readCommon first, which needs the privacy policy agreed and the storage
 * permission, then readLocal if that gave nothing. Both turn a name into a path through IdPaths
 * and hand it to doRead, which reads the whole file and decodes it with IdDecoder. Every failure
 * ends as null rather than an exception, so a null result means no usable copy was found in either
 * place.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceHelper;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.logger.Logger;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class IdReader {
    private static final String TAG = "udid.reader";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static IdEnv doRead(String filePathName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePathName}, 
            null, changeQuickRedirect, true, 1192, new Class[]{String.class}, IdEnv.class);
        if (proxyResult.isSupported) {
            return (IdEnv) proxyResult.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        try {
            File storeFile = new File(filePathName);
            inputStream = new FileInputStream(storeFile);
            byte[] data = toByteArray(inputStream, byteArrayOutputStream);
            return IdDecoder.parseDataBytes(data);
        } catch (Throwable ex) {
            Logger.e(TAG, "Error read from path " + filePathName + " with " + ex.getMessage());
            return null;
        } finally {
            // The streams are closed again here because toByteArray may never have been reached;
            // closing an already closed FileInputStream or ByteArrayOutputStream has no effect.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                byteArrayOutputStream.close();
            } catch (Throwable ignored) {
            }
        }
    }

    private static IdEnv doReadPublic(String filePathName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePathName}, 
            null, changeQuickRedirect, true, 1191, new Class[]{String.class}, IdEnv.class);
        if (proxyResult.isSupported) {
            return (IdEnv) proxyResult.result;
        }
        return doRead(filePathName);
    }

    public static IdEnv read(String name,
                             String commonName,
                             Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, commonName, context}, 
            null, changeQuickRedirect, true, 1188, new Class[]{String.class, String.class, Context.class}, IdEnv.class);
        if (proxyResult.isSupported) {
            return (IdEnv) proxyResult.result;
        }
        IdEnv env = null;
        try {
            // Throwables from either lookup are swallowed so that one failing location can't stop
            // the other from being tried.
            env = readCommon(commonName, context);
        } catch (Throwable ignored) {
        }
        // The external copy wins when both exist; the local one is read only if the external
        // lookup gave null.
        if (env != null) {
            return env;
        }
        try {
            env = readLocal(name, context);
        } catch (Throwable ignored) {
        }
        return env;
    }

    public static IdEnv readCommon(String commonName,
                                   Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commonName, context}, 
            null, changeQuickRedirect, true, 1189, new Class[]{String.class, Context.class}, IdEnv.class);
        if (proxyResult.isSupported) {
            return (IdEnv) proxyResult.result;
        }
        // Without agreement to the privacy policy and the permission, the external copy is never
        // read, even if the file is present.
        if (DeviceUtil.getInstance(context).getAgreePrivacyPolicy()) {
            boolean hasPermission = DeviceHelper.checkHasPermission(context,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (hasPermission) {
                // Null here means storage isn't mounted or the Documents directory couldn't be
                // created.
                final String path = IdPaths.getExternalCommonPath(commonName);
                if (path != null) {
                    return doReadPublic(path);
                }
            }
        }
        return null;
    }

    public static IdEnv readLocal(String name, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, context}, 
            null, changeQuickRedirect, true, 1190, new Class[]{String.class, Context.class}, IdEnv.class);
        if (proxyResult.isSupported) {
            return (IdEnv) proxyResult.result;
        }
        IdEnv env = null;
        // Resolving this path also creates the internal files directory if it is missing.
        final String localPath = IdPaths.getLocalCommonPath(name,
                context);
        if (localPath != null) {
            env = doReadPublic(localPath);
            if (env != null) {
                Logger.v("Read public env from common path " + localPath);
            }
        }
        return env;
    }

    private static byte[] toByteArray(InputStream inputStream, ByteArrayOutputStream bos) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputStream, bos}, 
            null, changeQuickRedirect, true, 1193, new Class[]{InputStream.class, ByteArrayOutputStream.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        int n;
        byte[] buf4 = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1; a 10000-byte file takes three reads of
        // 4096, 4096 and 1808 bytes.
        while (-1 != (n = inputStream.read(buf4))) {
            bos.write(buf4, 0, n);
        }
        inputStream.close();
        // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns every
        // written byte.
        bos.close();
        return bos.toByteArray();
    }
}

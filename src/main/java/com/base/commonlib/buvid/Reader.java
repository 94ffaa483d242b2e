/*
 * Loads a stored PersistEnv by trying locations in a fixed priority and returning the first file
 * that decodes. The order is: the shared Documents path for the public file name, then the local
 * name, then each related app's package and hashed Documents paths for the public name, then the
 * same for the local name. Each candidate file is read fully into bytes and passed to
 * Decoder.decode with version 1. Related apps come from a JSON array in AuthApiConfig, capped at
 * five.
 */
package com.base.commonlib.buvid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.commonlib.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Reader {

    private static final String TAG = "Reader";

    /**
     * Every step swallows its own throwable so that a failure falls through to the next location.
     * The result is null only when all four steps find nothing.
     */
    public static PersistEnv read(String localBuvidPath, String publicBuvidPath) {
        PersistEnv env = null;
        try {
            env = readCommon(publicBuvidPath);
        } catch (Throwable e) {
        }
        if (env != null) {
            return env;
        }

        try {
            env = readCommon(localBuvidPath);
        } catch (Throwable e) {
        }
        if (env != null) {
            return env;
        }

        try {
            env = readRelatives(publicBuvidPath);
        } catch (Throwable e) {
        }
        if (env != null) {
            return env;
        }

        try {
            env = readRelatives(localBuvidPath);
        } catch (Throwable e) {
        }
        return env;
    }

    @Nullable
    public static PersistEnv readCommon(String fileName) {
        String publicCommonPath = Paths.getExternalCommonPath(fileName);
        PersistEnv res = null;
        if (publicCommonPath != null) {
            res = doReadPublic(publicCommonPath);
            if (res != null) {
                Logger.v("Read public env from common path " + publicCommonPath);
            }
        }
        return res;
    }

    // 从关联应用的路径中读取
    @Nullable
    private static PersistEnv readRelatives(String fileName) {
        // The inner break ends only the path loop for one app; the check after it ends the app
        // loop, so the first hit across all apps wins.
        List<String> relativeApps = getRelativeApps();
        PersistEnv res = null;
        for (String relativeApp : relativeApps) {
            List<String> paths = Paths.getExternalPackagePaths(relativeApp, fileName);
            // Paths are null when storage is unmounted, and that app is then skipped.
            if (paths != null) {
                for (String path : paths) {
                    res = doReadPublic(path);
                    if (res != null) {
                        Logger.v("Read public env from relatives path " + path + "--" + res.buvid2);
                        break;
                    }
                }
            }
            if (res != null) {
                break;
            }
        }
        return res;
    }

    @NonNull
    private static List<String> getRelativeApps() {
        String relative = AuthApiConfig.getRelativeAppsString();
        try {
            JSONArray jsonArray = new JSONArray(relative);
            List<String> relativeApps = new ArrayList<>();
            // An array of seven names yields only the first five. A non-string element throws on
            // the cast, and the catch discards the whole list, so readRelatives then finds
            // nothing. A null or malformed string likewise yields an empty list.
            for (int i = 0; i < Math.min(jsonArray.length(), 5); i++) {
                relativeApps.add((String) jsonArray.get(i));
            }
            return relativeApps;
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

    }

    @Nullable
    private static PersistEnv doReadPublic(String path) {
        // Public files are always decoded as version 1.
        return doRead(path, 1);
    }

    @Nullable
    private static PersistEnv doRead(String path, int ver) {
        File file;
        FileInputStream fis = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PersistEnv res;
        try {
            file = new File(path);
            fis = new FileInputStream(file);
            // A missing file, a read error or a decode exception is logged and turns into null,
            // which lets read move on to the next location.
            byte[] content = toByteArray(fis, bos);
            res = Decoder.decode(content, ver);
        } catch (Throwable e) {
            Logger.e(TAG, "Error read from path " + path + " with " + e.getMessage());
            res = null;
        } finally {
            // toByteArray already closes both streams. Closing here covers the case where reading
            // threw before those closes ran.
            try {
                if (fis != null) {
                    fis.close();
                }
                bos.close();
            } catch (Throwable e) {
            }
        }
        return res;
    }

    private static byte[] toByteArray(InputStream is, ByteArrayOutputStream os) throws Exception {
        byte[] buffer = new byte[4096];
        int n = 0;
        // Reads in 4096-byte chunks until read returns -1, so a 10000-byte file takes reads of
        // 4096, 4096 and 1808 bytes.
        while (-1 != (n = is.read(buffer))) {
            os.write(buffer, 0, n);
        }
        is.close();
        os.close();
        // A ByteArrayOutputStream still returns its bytes after close.
        return os.toByteArray();
    }

}

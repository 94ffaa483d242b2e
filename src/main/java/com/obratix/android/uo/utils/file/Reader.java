/*
 * Finds and decodes the first readable environment record on external storage. read first tries
 * the common Documents path with the public name, then with the legacy name. It then tries both
 * names under each related app's package and hashed Documents folders. The first file that passes
 * Decoder's checksum wins. Each attempt reads the whole file into memory and turns any I/O or
 * decode failure into null, so the search moves on.
 */
package com.obratix.android.uo.utils.file;

import com.obratix.android.uo.Constants;
import com.obratix.android.uo.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Reader {
    private static final String TAG = "biliid.reader";

    public static PersistEnv read(String fnLegacy, String fnPublic) {
        PersistEnv content = readCommon(fnPublic);
        if (content != null) {
            return content;
        }

        content = readCommon(fnLegacy);
        if (content != null) {
            return content;
        }

        content = readRelatives(fnPublic);
        if (content != null) {
            return content;
        }

        return readRelatives(fnLegacy);
    }

    public static PersistEnv readCommon(String fn) {
        String path = Paths.getExternalCommonPath(fn);
        PersistEnv content = null;
        if (path != null) {
            content = doReadPublic(path);
            if (content != null) {
                LogUtils.v("Read public env from common path " + path);
            }
        }
        return content;
    }

    private static PersistEnv readRelatives(String fn) {
        // Each related app contributes up to two paths, so at most ten files per name are tried.
        List<String> apps = getRelativeApps();
        PersistEnv content = null;
        for (String pn : apps) {
            List<String> paths = Paths.getExternalPackagePaths(pn, fn);
            if (paths != null) {
                for (String path : paths) {
                    content = doReadPublic(path);
                    if (content != null) {
                        LogUtils.v("Read public env from relatives path " + path +"--"+content.buvid2);
                        return content;
                    }
                }
            }
        }
        return content;
    }

    /**
     * Parses Constants.DEFAULT_RELATIVE_APPS as a JSON array of package names and keeps the first
     * five at most. A parse error or a non-string entry discards everything and returns an empty
     * list.
     */
    private static List<String> getRelativeApps() {
        String apps = Constants.DEFAULT_RELATIVE_APPS;
        try {
            JSONArray json = new JSONArray(apps);
            List<String> values = new ArrayList<>();
            for (int i = 0; i < Math.min(json.length(), 5); i++) {
                values.add((String) json.get(i));
            }
            return values;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return new ArrayList<>();
    }

    private static PersistEnv doReadPublic(String path) {
        // Always decodes as format version 1.
        return doRead(path, 1);
    }

    private static PersistEnv doRead(String path, int version) {
        InputStream in = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            File file = new File(path);
            in = new FileInputStream(file);
            byte[] is = toByteArray(in, out);

            // An empty or checksum-failing file yields null from Decoder rather than an exception.
            return Decoder.decode(is, version);
        } catch (Throwable ignore) {
            LogUtils.e(TAG, "Error read from path " + path + " with " + ignore.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                out.close();
            } catch (Throwable ignore) {
            }
        }
        return null;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, then closes both streams; doRead's finally
     * block closes them again.
     */
    private static byte[] toByteArray(InputStream in, ByteArrayOutputStream out) throws Exception {
        byte[] buff = new byte[4096];
        int rc = 0;
        while ((rc = in.read(buff)) != -1) {
            out.write(buff, 0, rc);
        }
        in.close();
        out.close();
        return out.toByteArray();
    }
}

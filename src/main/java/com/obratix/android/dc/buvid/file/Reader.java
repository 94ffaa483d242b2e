/*
 * Locates and decodes a persisted environment record by trying a fixed sequence of file locations
 * and returning the first record that decodes. read runs readCommon on the package name, then
 * readCommon on the external path, then readRelatives on each of the two in the same order.
 * readCommon resolves one shared path through Paths, while readRelatives walks up to five related
 * package names and each of their candidate paths. Every file goes through doRead, which loads all
 * bytes with toByteArray and hands them to Decoder. Failures at any step are swallowed, so the
 * only failure signal is a null result.
 */
package com.obratix.android.dc.buvid.file;

import android.text.TextUtils;

import com.android.data.sdk.api.BaseContext;
import com.android.data.sdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Reader {

    private final static String TAG = "biliid.reader";


    /**
     * Returns the decoded record for one file, or null when opening, reading or decoding throws;
     * the error is logged with the path. The finally block matters when the read fails midway,
     * because toByteArray closes the streams only after a complete read.
     */
    private static PersistEnv doRead(String path, int when) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        PersistEnv result = null;
        try {
            File file = new File(path);

            inputStream = new FileInputStream(file);
            byte[] bytes = toByteArray(inputStream, byteArrayOutputStream);
            result = Decoder.decode(bytes, when);
        } catch (Throwable t) {
            LogUtils.e(TAG, "Error read from path " + path + " with " + t.getMessage());
        } finally {
            //关闭资源
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                byteArrayOutputStream.close();
            } catch (Throwable e) {
            }
        }
        return result;
    }


    /**
     * Every read in this class goes through here, so all of them pass 1 as the second Decoder
     * argument.
     */
    private static PersistEnv doReadPublic(String path) {
        return doRead(path, 1);
    }

    /**
     * An empty or unset configured string falls back to the built-in three-entry list. Only the
     * first five entries are kept, so a seven-name array yields five. A parse error, or an element
     * that is not a string, drops the whole list and returns an empty one, which makes
     * readRelatives return null.
     */
    private static List<String> getRelativeApps() {

        try {
            //未配置时使用默认的关联应用列表
            String json = TextUtils.isEmpty(BaseContext.getInstance().getRelativeAppsString()) ? "[\"tv.danmaku.bili\",\"com.bilibili.qing\",\"com.bilibili.comic\"]" : BaseContext.getInstance().getRelativeAppsString();

            JSONArray jsonArray = new JSONArray(json);
            List<String> arrayList = new ArrayList<>();
            for (int i = 0; i < Math.min(jsonArray.length(), 5); i++) {
                arrayList.add((String) jsonArray.get(i));
            }

            return arrayList;
        } catch (Throwable t) {
            return new ArrayList<>();
        }
    }

    public static PersistEnv read(String externalPath, String packageName) {
        PersistEnv result = null;

        //尝试从约定路径读取
        try {
            result = readCommon(packageName);
        } catch (Throwable t) {
        }
        if (result != null) {
            //读取成功
            return result;
        }

        try {
            result = readCommon(externalPath);
        } catch (Throwable t) {
        }
        if (result != null) {
            //读取成功
            return result;
        }

        //尝试从关联应用的路径读取
        try {
            result = readRelatives(packageName);
        } catch (Throwable t) {
        }
        if (result != null) {
            //读取成功
            return result;
        }

        try {
            result = readRelatives(externalPath);
        } catch (Throwable t) {
        }

        return result;
    }


    public static PersistEnv readCommon(String externalPath) {

        PersistEnv result = null;
        //尝试从约定路径读取
        String commonPath = Paths.getExternalCommonPath(externalPath);
        if (commonPath != null) {
            result = doReadPublic(commonPath);
            if (result != null) {
                LogUtils.v("Read public env from common path " + commonPath);
            }
        }
        return result;
    }

    /**
     * Apps are tried in list order and each app's paths in order; the first non-null decode wins,
     * and an app whose path list is null is skipped.
     */
    private static PersistEnv readRelatives(String externalPath) {

        PersistEnv result = null;
        for (String app : getRelativeApps()) {
            //轮询关联的APP
            List<String> relativePaths = Paths.getExternalPackagePaths(app, externalPath);
            if (relativePaths != null) {
                for (String relativePath : relativePaths) {
                    result = doReadPublic(relativePath);
                    if (result != null) {
                        LogUtils.v("Read public env from relatives path " + relativePath + "--" + result.buvid2);
                        return result;
                    }
                }
            }
        }
        return result;
    }

    private static byte[] toByteArray(InputStream input, ByteArrayOutputStream ous) throws Exception {
        byte[] buffer = new byte[4096];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            ous.write(buffer, 0, n);
        }
        input.close();
        ous.close();
        return ous.toByteArray();
    }


}

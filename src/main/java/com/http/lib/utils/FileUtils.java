/*
 * Makes sure a directory exists, creating it and any missing parents, then makes sure a named file
 * exists inside it, and returns whether both are present afterwards. Before doing any of this, the
 * single static method consults PatchProxy through the shared changeQuickRedirect field.
 */
package com.http.lib.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

/**
 * @Description: 文件操作工具类
 */
public class FileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建文件夹和文件
     */
    public static boolean createFile(String filePath, String fileName) {
        boolean flag = false;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{filePath, fileName},
                null, changeQuickRedirect, true, 4261, new Class[]{String.class,
                        String.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        File dir = new File(filePath);
        File file = new File(filePath, fileName);
        try {
            if (!dir.exists()) {
                flag = dir.mkdirs();
            } else {
                flag = true;
            }
            // An existing file counts as success. A new file is created only when the directory
            // exists or was just made, so a failed mkdirs leaves the result false.
            if (!file.exists()) {
                if (flag) {
                    flag = file.createNewFile();
                }
            }
        } catch (Exception e) {
            // Any exception from mkdirs or createNewFile becomes false instead of propagating.
            flag = false;
        }
        return flag;
    }
}

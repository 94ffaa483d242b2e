/*
 * Makes sure a directory and a named file inside it both exist, creating whichever is missing, and
 * reports success as a boolean instead of throwing.
 */
package com.calvalio.cobbler.utils;

import java.io.File;

public class FileUtils {

    public static boolean createFile(String dir, String fileName) {
        File file = new File(dir);
        File data = new File(dir, fileName);
        boolean result = false;
        try {
            if (!file.exists()) {
                result = file.mkdirs();
            } else {
                result = true;
            }
            if (!data.exists()) {
                // The && short-circuits, so no file creation is tried when the directory could not
                // be made; an existing file keeps the directory result.
                if (result && data.createNewFile()) {
                    result = true;
                } else {
                    result = false;
                }
            }
            return result;
        } catch (Exception e) {
        }
        return false;
    }
}

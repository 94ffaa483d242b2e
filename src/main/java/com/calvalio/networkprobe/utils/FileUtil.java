/*
 * Reads and writes whole text files by path. Each stream is closed in a finally block through
 * CloseableUtil.close. Errors are printed rather than thrown: a failed read returns null and a
 * failed write does nothing further.
 */
package com.calvalio.networkprobe.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class FileUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String readStringFromFile(String pathName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pathName}, null, changeQuickRedirect, true, 3789, new Class[]{String.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        }
        Scanner scanner = null;
        try {
            StringBuffer buffer = new StringBuffer();
            scanner = new Scanner(new File(pathName));
            // \A matches only at the start of input, so the first next() returns the whole file as
            // one token. An empty file has no token, the loop never runs, and "" is returned.
            scanner.useDelimiter("\\A");
            while (scanner.hasNext()){
                buffer.append(scanner.next());
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseableUtil.close(scanner);
        }
        return null;

    }

    public static void writeStringToFile(String pathName, String str){
        if(PatchProxy.proxy(new Object[]{pathName, str}, null, changeQuickRedirect, true, 3788, new Class[]{String.class, String.class}, Void.TYPE).isSupported) return;
        FileOutputStream outputStream = null;
        try {
            // FileOutputStream truncates an existing file, so the string replaces its contents. A
            // null str throws NullPointerException inside the try, where it is only printed.
            outputStream = new FileOutputStream(pathName);
            outputStream.write(str.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseableUtil.close(outputStream);
        }
    }
}

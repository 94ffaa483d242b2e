/*
 * Small static helpers for reading device and process information: the first line of a file, a
 * system property read through reflection, whether the current process name contains a colon, ROM
 * property checks, and an integer max and min over mixed arguments. Every method first lets
 * PatchProxy supply a patched result. Failures are swallowed and turned into empty strings or
 * false, so callers can test results with length() or a plain boolean without catching exceptions.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

public class MiscHelper {

    // hook used by the runtime patch framework
    public static ChangeQuickRedirect changeQuickRedirect;

    // return empty string if there's no line or has problem
    public static String fileGetLine(File filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ filePath }, null, changeQuickRedirect, true, 670,
                new Class[]{ File.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FileInputStream in = null;
        BufferedReader reader = null;

        try {
            in = new FileInputStream(filePath.getAbsolutePath());
            reader = new BufferedReader(new InputStreamReader(in, Charset.defaultCharset()));
            final String line = reader.readLine();
            // An empty file gives "" rather than null, matching the missing-file and I/O-error
            // cases, so callers can always call length() on the result.
            return line == null ? "" : line.trim();
        } catch (FileNotFoundException ex) {
            return "";
        } catch (IOException ex) {
            return "";
        } finally {
            // Closing the reader also closes the underlying stream; the second close of in covers
            // the case where the reader was never created.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    public static String getprop(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ name }, null, changeQuickRedirect, true, 664,
                new Class[]{ String.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            // Parameters Types
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = { String.class };
            // SystemProperties.get(String) is a static method reached through reflection, so the
            // receiver passed to invoke is ignored.
            Method get = SystemProperties.getMethod("get", paramTypes);
            // Parameters
            Object[] params = { name };
            final String value = (String) get.invoke(SystemProperties, params);
            // Any reflection failure or missing property ends as "", which isMIUI and
            // isCyanogenMod rely on for their length checks.
            return value == null ? "" : value.trim();
        } catch (Exception ex) {
        }
        return "";
    }

    public static boolean isMeService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 665,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int pid = android.os.Process.myPid();
        StringBuffer procCmdline = new StringBuffer();
        InputStream stream = null;
        try {
            // The cmdline file holds the process name as NUL-separated bytes; each byte is
            // appended as a char without charset decoding.
            stream = new FileInputStream("/proc/" + pid + "/cmdline");
            int byt;
            while ((byt = stream.read()) >= 0) {
                procCmdline.append((char) byt);
            }
            
        } catch (Exception ex) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ex) {
                }
            }
        }
        // Android secondary processes usually have names of the form package:suffix, so a colon
        // marks a non-main process; a failed read leaves the buffer empty and yields false.
        return procCmdline.indexOf(":", 0) != -1 ;
    }

    public static boolean isMIUI() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 667,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True whenever the property lookup returns non-blank text.
        return getprop("").length() > 0;
    }

    public static boolean isCyanogenMod() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 666,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getprop("ro.cm.version").length() > 0;
    }

    static public int max(Object... args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ args }, null, changeQuickRedirect, true, 668,
                new Class[]{ Object[].class }, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Non-Integer arguments are skipped, so with no Integer at all the result stays
        // Integer.MIN_VALUE; max(3, "x", 7) gives 7.
        int result = Integer.MIN_VALUE;
        for (int i = 0; i < args.length; i++) {
            Object o = args[i];
            if (o instanceof Integer) {
                Integer now = new Integer((Integer) o);
                if (now.compareTo(result) > 0)
                    result = now.intValue();
            }
        }
        return result;
    }

    static public int min(Object... args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ args }, null, changeQuickRedirect, true, 669,
                new Class[]{ Object[].class }, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Mirror of max: with no Integer argument the result stays Integer.MAX_VALUE; min(3, "x",
        // 7) gives 3.
        int result = Integer.MAX_VALUE;
        for (int i = 0; i < args.length; i++) {
            Object o = args[i];
            if (o instanceof Integer) {
                Integer now = new Integer((Integer) o);
                if (now.compareTo(result) < 0)
                    result = now.intValue();
            }
        }
        return result;
    }
}

/*
 * Looks for signs of the Xposed or Substrate frameworks in three places: installed package names,
 * class names on the current call stack, and library paths mapped into this process. Each static
 * check returns a new Hook whose two public flags record which name was seen, using a
 * case-sensitive substring match. getHook runs all three checks, ORs the flags for each framework,
 * and reports one boolean under "xposed" and a bracketed list of found names under "maps". Each
 * static method returns the PatchProxy result instead of running its body when isSupported is
 * true.
 */
package com.base.commonlib.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Hook {

    /**
     * These constants serve both as search substrings and as keys of the map built by getHook.
     */
    public static final String XPOSED = "xposed";

    public static final String SUBSTRATE = "substrate";

    public static final String MAPS = "maps";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and mutable. The check methods set these to true on a match and never reset them.
     */
    public boolean xposed = false;
    public boolean substrate = false;

    public Hook() {
    }

    public Hook(boolean xposed, boolean substrate) {
        this.xposed = xposed;
        this.substrate = substrate;
    }

    /**
     * For xposed true and substrate false, either, neither and both give true, false and false.
     */
    public boolean either() {
        return xposed || substrate;
    }

    public boolean neither() {
        return !xposed && !substrate;
    }

    public boolean both() {
        return xposed && substrate;
    }

    /**
     * Scans every installed application for a package name that contains either substring. A null
     * package manager leaves both flags false.
     */
    public static Hook checkPackage(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 961,
                new Class[]{Context.class}, Hook.class);
        if (result.isSupported) {
            return (Hook) result.result;
        }
        Hook hook = new Hook(false, false);

        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages;
        if (pm != null) {
            packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                if (packageInfo.packageName.contains(XPOSED)) {
                    hook.xposed = true;
                }
                if (packageInfo.packageName.contains(SUBSTRATE)) {
                    hook.substrate = true;
                }
            }
        }
        return hook;
    }

    /**
     * Throws and catches an exception only to capture the current stack. It then flags any frame
     * whose class name contains either substring, which covers callers above this method.
     */
    public static Hook checkExceptionStack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 962,
                new Class[0], Hook.class);
        if (result.isSupported) {
            return (Hook) result.result;
        }
        Hook hook = new Hook(false, false);
        try {
            throw new Exception("hook");
        } catch (Exception e) {
            StackTraceElement[] elements = e.getStackTrace();
            if (elements != null) {
                for (StackTraceElement stackTraceElement : elements) {
                    if (stackTraceElement.getClassName().contains(XPOSED)) {
                        hook.xposed = true;
                    }
                    if (stackTraceElement.getClassName().contains(SUBSTRATE)) {
                        hook.substrate = true;
                    }
                }
            }
        }
        return hook;
    }

    /**
     * Reads this process's maps file and keeps the last space-separated field of each line ending
     * in .so or .jar, which is the mapped path. For example, a line ending "
     * /system/lib/libfoo.so" adds "/system/lib/libfoo.so". The set drops repeats from files mapped
     * in several regions. Any exception ends the scan and returns the flags set so far.
     */
    public static Hook checkMaps() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 963,
                new Class[0], Hook.class);
        if (result.isSupported) {
            return (Hook) result.result;
        }
        Hook hook = new Hook(false, false);
        try {
            HashSet<String> libraries = new HashSet<>();
            String mapsFile = "/proc/" + android.os.Process.myPid() + "/maps";
            BufferedReader reader = new BufferedReader(new FileReader(mapsFile));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line) && (line.endsWith(".so") || line.endsWith(".jar"))) {
                    int n = line.lastIndexOf(" ") + 1;
                    libraries.add(line.substring(n));
                }
            }
            reader.close();

            for (String library : libraries) {
                if (library.contains(XPOSED)) {
                    hook.xposed = true;
                }
                if (library.contains(SUBSTRATE)) {
                    hook.substrate = true;
                }
            }
        } catch (Exception e) {

        }
        return hook;
    }

    /**
     * Uses the application context for the package scan. With only Substrate found, "xposed" still
     * holds true and "maps" holds "[substrate]". With nothing found, they hold false and "[]".
     */
    public static Map<String, Object> getHook(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 960,
                new Class[]{Context.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }
        Map<String, Object> hookMap = new HashMap<>();
        Hook packageHook = Hook.checkPackage(context.getApplicationContext());
        Hook hookStack = Hook.checkExceptionStack();
        Hook hookMaps = Hook.checkMaps();

        boolean isXposed = packageHook.xposed || hookStack.xposed
                || hookMaps.xposed;
        boolean isSubstrate = packageHook.substrate || hookStack.substrate
                || hookMaps.substrate;

        hookMap.put(XPOSED, isXposed || isSubstrate);

        List<String> hookFramework = new ArrayList<>();
        if (isXposed) {
            hookFramework.add(XPOSED);
        }
        if (isSubstrate) {
            hookFramework.add(SUBSTRATE);
        }

        // deepToString formats the array as comma-separated names in brackets, e.g. "[xposed,
        // substrate]".
        hookMap.put(MAPS, Arrays.deepToString(hookFramework.toArray()));

        return hookMap;
    }
}

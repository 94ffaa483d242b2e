/*
 * Logs this process's pid and the number of entries under /proc/<pid>/fd, its open file
 * descriptors. For each entry it also logs the path and the target of the link. Unlike LogUtil, it
 * logs whether or not debugging is on. A readlink failure on one entry is printed and the loop
 * moves on to the next.
 */
package com.calvalio.networkprobe.utils;

import android.os.Process;
import android.system.Os;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.io.File;

public class SystemUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void getFd(){
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3809, new Class[0], Void.TYPE).isSupported) return;
        File procFdDirect = new File("/proc/" + Process.myPid() + "/fd/");
        File[] files = procFdDirect.listFiles();
        Log.d("NetstatCheck", "[getFd]pid=" + Process.myPid());
        Log.d("NetstatCheck", "[getFd]fd number: " + files.length);
        for (File file : files){
            try {
                Log.d("NetstatCheck", "[getFd]" + file.getAbsolutePath());
                Log.d("NetstatCheck", "[getFd] link:" + Os.readlink(file.getAbsolutePath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

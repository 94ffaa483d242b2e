/*
 * Keeps the probe configuration as a single text file in the app's private files directory and
 * turns it into a list of AddressBean. getProbeAddresses reads the text through getConfig, which
 * resolves the path through getConfigFile, then parses it as a JSON array with Gson. updateConfig
 * writes new text to the same path. An empty file or unparseable JSON comes back as null rather
 * than as an exception.
 */
package com.calvalio.networkprobe.persistence;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.bean.AddressBean;
import com.calvalio.networkprobe.utils.FileUtil;
import com.calvalio.networkprobe.utils.LogUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

public class CacheManager {
    private static final String CONFIG_FILE_NAME = "network_probe_config.cc";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getConfig(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3747, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String configFile = getConfigFile(context);
        if (TextUtils.isEmpty(configFile)) {
            return null;
        }
        return FileUtil.readStringFromFile(configFile);
    }

    private static String getConfigFile(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3749, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        File filesDir = context.getFilesDir();
        // Creates the files directory if it is missing, so the write in updateConfig has a parent
        // directory.
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return new File(filesDir, CONFIG_FILE_NAME).getAbsolutePath();
    }

    public static List<AddressBean> getProbeAddresses(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3746, new Class[]{Context.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        String config = getConfig(context);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds AddressBean
            // elements instead of generic maps.
            return (List) new Gson().fromJson(config, new TypeToken<List<AddressBean>>() {}.getType());
        } catch (Exception e) {
            // Parse errors are swallowed; the stack trace is printed only when
            // LogUtil.isDebuggable is set.
            if (LogUtil.isDebuggable) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static void updateConfig(Context context, String config) {
        if (PatchProxy.proxy(new Object[]{context, config}, null, changeQuickRedirect, true, 3748, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String configFile = getConfigFile(context);
        new File(configFile).deleteOnExit();
        FileUtil.writeStringToFile(configFile, config);
    }
}

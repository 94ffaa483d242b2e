/*
 * Single entry point that stores the context in EnvironmentManager and then resolves the device
 * identifier. The order matters because initBuvid throws when no context has been set. Any
 * failure, including that one, is swallowed silently.
 */
package com.base.commonlib.buvid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class BiliIds {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initialize(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 618, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        try {
            EnvironmentManager.init(context);
            EnvironmentManager.getInstance().initBuvid();
        } catch (Throwable ignored) {
        }
    }
}

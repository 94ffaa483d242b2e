/*
 * Entry point that sets up IdEnvironmentManager with the context and then asks its instance to
 * initialise the udid. Any throwable is printed and swallowed, so a failure never reaches the
 * caller.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class Udids {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initialize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, 
            null, changeQuickRedirect, true, 1203, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        try {
            IdEnvironmentManager.init(context);
            IdEnvironmentManager.getInstance().initUdid();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

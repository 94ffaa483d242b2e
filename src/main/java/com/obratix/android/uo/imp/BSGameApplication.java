/*
 * An Application subclass that runs the framework's onCreate and then loads BSGameInfo from the
 * app manifest when the process starts.
 */
package com.obratix.android.uo.imp;

import android.app.Application;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.BSGameInfo;
import com.calvalio.cobbler.patch.PatchProxy;

public class BSGameApplication extends Application {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // This runs after super.onCreate, so the framework's setup is done before the manifest is
        // read.
        BSGameInfo.loadFromManifest(this);
    }
}

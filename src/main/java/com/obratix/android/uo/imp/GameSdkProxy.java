/*
 * Keeps one lazily created GameSdkProxy, whose common base class is built around a UCGameSdkImp
 * instance.
 */
package com.obratix.android.uo.imp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.GameSdkProxyCommonImp;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class GameSdkProxy extends GameSdkProxyCommonImp {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the single instance; it stays null until sharedInstance is first called.
     */
    protected static GameSdkProxy instance;

    public GameSdkProxy() {
        // Each construction creates a new UCGameSdkImp and hands it to the common base.
        super(new UCGameSdkImp());
    }

    /**
     * The method is synchronized on the class, so the null check and the construction happen as
     * one step and concurrent first calls create only one instance.
     */
    public static synchronized GameSdkProxy sharedInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3177, new Class[0], GameSdkProxy.class);
        if (proxy.isSupported) {
            return (GameSdkProxy) proxy.result;
        }
        if (instance == null) {
            instance = new GameSdkProxy();
        }
        return instance;
    }
}

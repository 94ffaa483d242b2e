/*
 * Lazily created singleton that holds an Application and reads two stored values through it: the
 * logged-in user id and whether the user has agreed to the privacy protocol. init must run before
 * either reader; until then both log an error and return an empty string or false. Each method
 * first consults PatchProxy.proxy with changeQuickRedirect and returns its result when
 * isSupported.
 */
package com.obratix.android.uo.utils;

import android.app.Application;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class HotFixTool {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static HotFixTool INSTANCE;

    private HotFixTool() {
    }

    public static HotFixTool getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3381, new Class[]{}, HotFixTool.class);
        if (proxy.isSupported) {
            return (HotFixTool) proxy.result;
        }
        // Checked again inside the lock so that two threads passing the first check together
        // create only one instance.
        if (INSTANCE == null) {
            synchronized (HotFixTool.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HotFixTool();
                }
            }
        }
        return INSTANCE;
    }

    public Application application;

    public void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 3382, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d(TAG, "init");
        // Stores on INSTANCE, the object getInstance returns, so readers called on that object see
        // this Application.
        INSTANCE.application = application;
    }

    public static String TAG = "3.3.8->HotFix::";
    public static final String SP_KEY_UID = "SP_KEY_UID";

    public String getLoginUid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3383, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (this.application == null) {
            LogUtils.e(TAG, "Application为空，请先调用init方法");
            return "";
        }
        // A missing key yields the "" default, and toString turns whatever type was stored into a
        // string.
        String uid = SPUtils.get(this.application, SP_KEY_UID, "").toString();
        LogUtils.d(TAG, "---->" + uid);
        return uid;
    }

    public boolean isAgreeUserPrivacy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3384, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.application == null) {
            LogUtils.e(TAG, "Application为空，请先调用init方法");
            return false;
        }
        // Reads through the SPUtils of com.base.commonlib.buvid, not this package's SPUtils, with
        // false when the key is absent.
        boolean agree = ((Boolean) com.base.commonlib.buvid.SPUtils.get(this.application, "has_agree_protocol", Boolean.FALSE)).booleanValue();
        LogUtils.d(TAG, "isAgreePrivacy：" + agree);
        return agree;
    }
}

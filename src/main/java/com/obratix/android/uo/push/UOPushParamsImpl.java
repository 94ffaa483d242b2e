/*
 * Supplies the configuration PushService asks for, through the instance that UOPushHelper.initPush
 * passes to it. The device id comes from DeviceUtil and the user id from the User held by the
 * UOPushHelper singleton. The remaining answers are fixed: an empty access key, red-dot clearing
 * and push switched on, and library logging switched off.
 */
package com.obratix.android.uo.push;

import android.app.Application;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ResourceUtil;
import com.gs.push.core.GSPushParams;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 推送参数对接
 */
public class UOPushParamsImpl implements GSPushParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Application given by UOPushHelper.initPush; it is returned to the library and used for
     * the device and resource lookups.
     */
    Application mApplication;

    public UOPushParamsImpl(Application mApplication) {
        this.mApplication = mApplication;
    }

    @Override
    public String getBuvid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3290, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Asks DeviceUtil for the value with ValueType.CACHE on each call.
        return DeviceUtil.getInstance(mApplication).getBuvidV2(ValueType.CACHE);
    }

    @Override
    public String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3291, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the singleton's user at each call, so a user set after init is picked up; with no
        // user or an empty userID the library gets an empty string rather than null.
        if (UOPushHelper.getInstance().getUser() != null && !UOPushHelper.getInstance().getUser().userID.isEmpty()){
            return UOPushHelper.getInstance().getUser().userID;
        }
        LogUtils.i("PUSH::uid=empty");
        return "";
    }

    @Override
    public String getUserAccessKey() {
        // Always empty: no access key is supplied to the library.
        return "";
    }

    @Override
    public boolean isClearReddot() {
        return true;
    }

    @Override
    public boolean isEnablePush() {
        return true;
    }

    @Override
    public boolean isEnableLog() {
        return false;
    }

    @Override
    public Application getApplication() {
        return mApplication;
    }

    /**
     * Looks up a string resource by name through ResourceUtil and falls back to an empty string on
     * any exception, such as a failed lookup.
     */
    private String getResString(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 3292,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return mApplication.getResources().getString(ResourceUtil.getStringId(mApplication, name));
        } catch (Exception e) {
            return "";
        }
    }
}

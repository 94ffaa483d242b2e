/*
 * Supplies the default settings a web container reads: size, toolbar and close flags, extra URL
 * parameters and business info. Each setting is a plain overridable method that subclasses change
 * as needed. The methods that build objects first ask PatchProxy.proxy for a replacement result
 * and return it when isSupported is set; otherwise they fall back to the built-in default shown
 * here.
 */
package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc：负责配置一些config, 包括web容器参数等<br>
 */
public abstract class WebContainerConfig {
    /**
     * Shared by every proxied method of this class and passed to PatchProxy.proxy on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BusinessInfo businessInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3870, new Class[0], BusinessInfo.class);
        // Falls back to an anonymous BusinessInfo whose three getters each check PatchProxy first
        // and otherwise return the inherited BusinessInfo value unchanged.
        return proxy.isSupported ? (BusinessInfo) proxy.result : new BusinessInfo() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getDeviceInfo() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3873, new Class[0], String.class);
                return proxy2.isSupported ? (String) proxy2.result : super.getDeviceInfo();
            }

            @Override
            public String getGameInfo() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3872, new Class[0], String.class);
                return proxy2.isSupported ? (String) proxy2.result : super.getGameInfo();
            }

            @Override
            public String getUserInfo() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3871, new Class[0], String.class);
                return proxy2.isSupported ? (String) proxy2.result : super.getUserInfo();
            }
        };
    }

    public int containerHeight() {
        return 0;
    }

    public int containerWidth() {
        return 0;
    }

    public boolean enableClose() {
        return false;
    }

    public Map<String, String> extraParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3869, new Class[0], Map.class);
        // A new empty HashMap is made on each call, so a caller may fill it without touching the
        // map another caller got.
        return proxy.isSupported ? (Map) proxy.result : new HashMap();
    }

    public boolean matchingWhiteUrlList() {
        return false;
    }

    public int sizeModel() {
        // Default size mode; a subclass overrides this to pick another.
        return 4;
    }

    public boolean showToolbar() {
        return true;
    }

    public Object urlExtraParamsObject() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3868, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Loads the model class by name at run time, so this module needs no compile-time link to
        // it; each of the three reflection failures prints the trace and returns null, so callers
        // must accept null.
        try {
            return Class.forName("com.calvalio.base.model.UpDataModel").newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return null;
        } catch (InstantiationException e3) {
            e3.printStackTrace();
            return null;
        }
    }

    public boolean autoCarryExtraParams() {
        return false;
    }
}

/*
 * Two static helpers. safeParseInt turns a string into an int with 0 as the fallback.
 * checkHasPermission asks ContextCompat, found by reflection, whether the app holds a permission.
 */
package com.base.trackingdata.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Method;

public class CommonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int safeParseInt(String str) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 2560, new Class[]{String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Any parse failure returns 0: "12" gives 12, while null, "" or "abc" give 0, so a real 0
        // looks the same as a bad value.
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean checkHasPermission(Context ctx, String permission) {
        int selfPermissionInt;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ctx, permission}, null, changeQuickRedirect, true, 2561, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // The support library class is tried first, then the androidx one, so the check works with
        // either on the classpath.
        Class cls = null;
        try {
            cls = Class.forName("android.support.v4.content.ContextCompat");
        } catch (Exception ignorea) {
        }
        if (cls == null) {
            try {
                cls = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception ignoreb) {
            }
        }
        // With neither class present the permission is treated as held.
        if (cls == null) {
            return true;
        }
        try {
            Method checkSelfPermissionMethod = cls.getMethod("checkSelfPermission", Context.class, String.class);
            selfPermissionInt = (Integer) checkSelfPermissionMethod.invoke(null, ctx, permission);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        // 0 is PackageManager.PERMISSION_GRANTED; a reflection failure above also yields true.
        return selfPermissionInt == 0;
    }
}

/*
 * Static wrappers around Android runtime permission checks and requests that give fixed answers
 * below API 23 (M), where permissions are granted at install time. On older releases the check
 * reports granted, the rationale query reports false and the request methods do nothing. Each
 * single-permission request wraps the name in a one-element array and delegates to the array
 * variant for the same Activity or Fragment type. Every method first consults the patch proxy and
 * returns its result when that result is supported.
 */
package com.base.qrcodeimpl.zxing.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * Utility class for accessing runtime permissions.
 */
public class PermissionUtils {
    /**
     * Throwing here blocks instantiation even through reflection, leaving the class usable only
     * through its static methods.
     */
    private PermissionUtils() {
        throw new AssertionError();
    }

    public static boolean checkPermission(Context context, String permission) {
        // A supported proxy result replaces the normal check, and its result is unboxed as the
        // answer.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 2086, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            // Before M, a permission declared in the manifest is already held, so true is returned
            // without asking.
            return true;
        }
    }

    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment, permission}, null, changeQuickRedirect, true, 2087, new Class[]{Fragment.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return fragment.shouldShowRequestPermissionRationale(permission);
        } else {
            // Before M, no rationale applies because the user is never asked at runtime.
            return false;
        }
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, permission, new Integer(requestCode)}, null, changeQuickRedirect, true, 2088, new Class[]{Activity.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the array overload, so the SDK check happens there.
        requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode)}, null, changeQuickRedirect, true, 2090, new Class[]{Activity.class, String[].class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below M no request is made, so no result callback follows; callers should rely on
            // checkPermission, which returns true on those releases.
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static void requestPermission(Fragment fragment, String permission, int requestCode) {
        if (PatchProxy.proxy(new Object[]{fragment, permission, new Integer(requestCode)}, null, changeQuickRedirect, true, 2089, new Class[]{Fragment.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        requestPermissions(fragment, new String[]{permission}, requestCode);
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (PatchProxy.proxy(new Object[]{fragment, permissions, new Integer(requestCode)}, null, changeQuickRedirect, true, 2091, new Class[]{Fragment.class, String[].class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request goes through the platform Fragment, so the grant result is delivered to
            // that fragment and not to its activity.
            fragment.requestPermissions(permissions, requestCode);
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}

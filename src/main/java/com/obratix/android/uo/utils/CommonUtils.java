/*
 * Keeps process-wide static references to a host activity, the current activity and the
 * Application, so other code can reach them without having them passed in. The two activities are
 * held through WeakReference, so storing them does not keep an activity alive, while the
 * Application is held strongly. The activity getters and setters first call PatchProxy.proxy with
 * changeQuickRedirect and return or stop there when the result reports isSupported.
 */
package com.obratix.android.uo.utils;

import android.app.Activity;
import android.app.Application;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.ref.WeakReference;

public class CommonUtils {

    private static WeakReference<Activity> hostActivity; // 外部传过来的宿主activity
    private static WeakReference<Activity> currentActivity;
    private static Application application;
    /**
     * Public mutable flag with no accessor; it starts false and nothing in this class changes it.
     */
    public static boolean isAgreementFailed = false; // 用户协议是否协议失败
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Activity getHostActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3366, new Class[]{}, Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        // Null before any setHostActivity call, after the activity has been garbage-collected, or
        // after a null activity was set.
        return hostActivity == null ? null : hostActivity.get();
    }

    public static Application getApplication() {
        return application;
    }

    public static Activity getCurrentActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3368, new Class[]{}, Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        return currentActivity == null ? null : currentActivity.get();
    }

    public static void setHostActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3367, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonUtils.hostActivity = new WeakReference<>(activity);
    }

    public static void setApplication(Application application) {
        CommonUtils.application = application;
    }

    public static void setCurrentActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3369, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces the previous reference; the old activity is not cleared or told
        // anything.
        CommonUtils.currentActivity = new WeakReference<>(activity);
    }
}

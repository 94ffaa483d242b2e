/*
 * Gives any Activity a callback-based startActivityForResult. It finds or adds one tagged
 * HookActivityResultFragment in the activity's fragment manager and hands the launch to that
 * fragment. Both static methods start with the same proxy guard and return early when the proxy
 * result is supported.
 */
package com.calvalio.webcontainer.jsbridge;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * A util to helper {@link HookActivityResultFragment} to get the onActivityResult param.
 */
public class HookActivityResultUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static HookActivityResultFragment findHookActivityResultFragment(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3960,
                new Class[]{Activity.class}, HookActivityResultFragment.class);
        if (result.isSupported) {
            return (HookActivityResultFragment) result.result;
        }
        HookActivityResultFragment fragment;
        FragmentManager manager = activity.getFragmentManager();
        // Looking up the fragment by tag reuses one that was already added, so repeated calls
        // share a single callback map instead of adding more fragments.
        if (manager.findFragmentByTag(HookActivityResultFragment.TAG) != null) {
            fragment = (HookActivityResultFragment) manager.findFragmentByTag(HookActivityResultFragment.TAG);
        } else {
            fragment = new HookActivityResultFragment();
            // commitAllowingStateLoss does not throw if the activity's state is already saved.
            // executePendingTransactions runs the add at once, so the fragment is attached before
            // the caller launches through it.
            manager.beginTransaction()
                    .add(fragment, HookActivityResultFragment.TAG)
                    .commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    public static void startActivityForResult(Activity activity, Intent intent, HookActivityResult.Callback callback) {
        if (PatchProxy.proxy(new Object[]{activity, intent, callback}, null, changeQuickRedirect, true, 3959,
                new Class[]{Activity.class, Intent.class, HookActivityResult.Callback.class}, void.class).isSupported) {
            return;
        }
        findHookActivityResultFragment(activity).startActivityForResult(intent, callback);
    }

}

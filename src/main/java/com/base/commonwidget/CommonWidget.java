/*
 * Shows a shared error dialog fragment over an activity and routes its refresh click back to the
 * caller. The activity-and-listener overload wraps both values in a DefaultErrorViewDelegate. The
 * delegate overload registers a forwarding OnClickListener in Callback, then shows
 * CommonErrorFragment under a fixed tag built from the delegate's layout and refresh-button
 * resources.
 */
package com.base.commonwidget;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonwidget.callback.Callback;
import com.base.commonwidget.callback.OnClickListener;
import com.base.commonwidget.errorview.CommonErrorFragment;
import com.base.commonwidget.errorview.DefaultErrorViewDelegate;
import com.base.commonwidget.errorview.ErrorViewDelegate;
import com.calvalio.cobbler.patch.PatchProxy;

public class CommonWidget {

    public static void showErrorView(final Activity activity, final OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 1337, new Class[]{Activity.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        } else {
            showErrorView(new DefaultErrorViewDelegate(listener, activity));
        }
    }

    public static void showErrorView(final ErrorViewDelegate delegate) {
        if (PatchProxy.proxy(new Object[]{delegate}, null, changeQuickRedirect, true, 1338, new Class[]{ErrorViewDelegate.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Registered before the checks below, so it replaces any earlier listener even when no
            // fragment ends up shown. refreshCallback is read at click time, and a null callback
            // simply ignores the click.
            Callback.registerCallback(OnClickListener.class, new OnClickListener() {
                @Override
                public void onClick(DialogFragment dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1339, new Class[]{DialogFragment.class}, Void.TYPE).isSupported) {
                        return;
                    } else if (delegate.refreshCallback() != null) {
                        delegate.refreshCallback().onClick(dialog);
                    }
                }
            });
            // An activity and both non-empty resource strings are required; without them nothing
            // is shown.
            if (delegate != null && delegate.targetActivity() != null && !TextUtils.isEmpty(delegate.layoutRes()) && !TextUtils.isEmpty(delegate.refreshButtonRes())) {
                try {
                    Fragment fragment = delegate.targetActivity().getFragmentManager().findFragmentByTag("COMMON_ERROR_FRAGMENT");
                    // A visible fragment with the same tag means the error view is already up, so
                    // repeated calls do not stack dialogs.
                    if (fragment != null && fragment.isVisible()) {
                        return;
                    }
                } catch (Throwable th) {
                    // A failed lookup is only printed, and the fragment is still shown.
                    th.printStackTrace();
                }
                CommonErrorFragment.newInstance(delegate.layoutRes(), delegate.refreshButtonRes()).show(delegate.targetActivity().getFragmentManager(), "COMMON_ERROR_FRAGMENT");
            }
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}

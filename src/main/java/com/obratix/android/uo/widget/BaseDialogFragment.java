/*
 * Base for dialog fragments: onCreate sets a style, and onCreateView adjusts the dialog window,
 * asks the subclass for its view through getRootView, stores it in rootView and then calls
 * initFragmentView, so subclasses can read rootView from initFragmentView on. The other lifecycle
 * overrides just call through to the framework unless the proxy handles them.
 */
package com.obratix.android.uo.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonwidget.WindowCutoutHelper;
import com.gs.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public abstract class BaseDialogFragment extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onCreateView sets it; subclasses may replace it, and their view lookups read
     * whatever it holds.
     */
    public View rootView;

    public BaseDialogFragment() {
    }

    public abstract View getRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    public abstract void initFragmentView();

    private void initFullScreen() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3572, new Class[0], Void.TYPE).isSupported) {
            // Skipped without a dialog or window; DialogFragment builds its dialog before
            // onCreateView, so the window is normally there when this runs.
            if (this.getDialog() != null && this.getDialog().getWindow() != null) {
                Window window = this.getDialog().getWindow();
                // Clearing the decor padding keeps the window's content from being inset at its
                // edges.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = -1;
                attributes.height = -1;
                int sdkInt = Build.VERSION.SDK_INT;
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(0);
                // The cutout mode attribute exists only from API 28, so older versions skip it.
                if (sdkInt >= 28) { // Build.VERSION_CODES.PIE
                    WindowCutoutHelper.setLayoutInDisplayCutoutMode(attributes, 1);
                }

                window.getDecorView().setSystemUiVisibility(5378);
                // Written back last: changes to the attributes object only reach the window
                // through setAttributes.
                window.setAttributes(attributes);
            }
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3569, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onActivityCreated(savedInstanceState);
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3565, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // setStyle has to run before the dialog is created, which onCreate guarantees.
            this.setStyle(1, ResourceUtil.getStyleId(this.getActivity(), "gsc_style_DialogFullScreen"));
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3568, new Class[]{Bundle.class}, Dialog.class);
        // Returns the framework dialog unchanged; subclasses override it to add key handling.
        return proxyResult.isSupported ? (Dialog) proxyResult.result : super.onCreateDialog(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3566, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            // Order matters: the window is prepared first, and rootView has to be set before
            // initFragmentView, since subclasses find their views in it.
            this.initFullScreen();
            this.rootView = this.getRootView(inflater, container, savedInstanceState);
            this.initFragmentView();
            return this.rootView;
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3571, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
        }

    }

    public void onDestroyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3570, new Class[0], Void.TYPE).isSupported) {
            super.onDestroyView();
        }

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 3567, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            super.onViewCreated(view, savedInstanceState);
        }
    }

}

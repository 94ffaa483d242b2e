/*
 * Shows a retry dialog for QR login. setConfigAndStart stores the activity and listener in static
 * fields and shows a new instance; the base class's onCreateView then calls getRootView, which
 * inflates a landscape or portrait layout, and initFragmentView, which wires the retry button. A
 * click forwards the button's view id to the static listener and dismisses the dialog, while the
 * back key is consumed so it never closes the dialog. On a configuration change the layout is
 * inflated again for the current orientation and the button is wired anew.
 */
package com.obratix.android.uo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.utils.ResourceUtil;
import com.obratix.android.uo.widget.BaseDialogFragment;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class LoginQRRetryFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView btnQrcodeRetry;
    private View.OnClickListener clickListener;
    /**
     * Static so setConfigAndStart can pass them to the instance it creates without constructor
     * arguments; each later call replaces both for all instances.
     */
    private static OnViewListener onViewListener;
    private static Activity mActivity;

    public LoginQRRetryFragment() {
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the proxy reports support, its result is returned and the body is skipped; each
        // PatchProxy call in this file follows this pattern with its own id.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3556, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            // Refreshed from the hosting activity so later resource lookups in initFragmentView
            // and onConfigurationChanged use it.
            mActivity = getActivity();
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Inflated with a null parent, so the layout root's own layout params are dropped;
                // the base class stores the returned view in rootView.
                return inflater.inflate(ResourceUtil.getLayoutId(mActivity, "bsgame_retry_qrlogin_layout_h"), null);
            } else {
                return inflater.inflate(ResourceUtil.getLayoutId(mActivity, "bsgame_retry_qrlogin_layout_v"), null);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3560, new Class[]{Bundle.class}, Dialog.class);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        } else {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes both the down and up back events, so back never
                    // dismisses; other keys return false and get default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            return dialog;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3555, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        return proxyResult.isSupported ? (View) proxyResult.result : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initFragmentView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3557, new Class[0], Void.TYPE).isSupported) {
            this.btnQrcodeRetry = (TextView) this.rootView.findViewById(ResourceUtil.getId(mActivity, "btn_qrcode_retry"));
            this.initViewClick();
        }
    }

    private void initViewClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3558, new Class[0], Void.TYPE).isSupported) {
            // Built once and reused, so when initFragmentView runs again after a configuration
            // change the new button gets the same listener.
            if (this.clickListener == null) {
                this.clickListener = new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3561, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // Without a listener the click does nothing and the dialog stays open.
                            if (LoginQRRetryFragment.onViewListener != null) {
                                LoginQRRetryFragment.onViewListener.onClick(v.getId());
                                LoginQRRetryFragment.this.dismiss();
                            }
                        }
                    }
                };
            }
            this.btnQrcodeRetry.setOnClickListener(this.clickListener);
        }
    }

    public static void setConfigAndStart(Activity activity, OnViewListener listener) {
        if (!PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 3554, new Class[]{Activity.class, OnViewListener.class}, Void.TYPE).isSupported) {
            // Any exception while showing, for example from a null activity, is printed and
            // swallowed, and no dialog appears.
            try {
                mActivity = activity;
                onViewListener = listener;
                LoginQRRetryFragment dialog = new LoginQRRetryFragment();
                dialog.show(mActivity.getFragmentManager(), "LoginQRRetryFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 3559, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(newConfig);
            // Orientation comes from the activity's current resources rather than from newConfig.
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.rootView = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "bsgame_retry_qrlogin_layout_h"), null);
            } else {
                this.rootView = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "bsgame_retry_qrlogin_layout_v"), null);
            }

            // The old button reference belongs to the discarded view, so initFragmentView has to
            // run after the content is replaced to wire the new one.
            this.getDialog().setContentView(this.rootView);
            this.initFragmentView();
        }
    }

    /**
     * Receives the id of the clicked view; called before the dialog dismisses itself.
     */
    public interface OnViewListener {
        void onClick(int viewId);
    }
}

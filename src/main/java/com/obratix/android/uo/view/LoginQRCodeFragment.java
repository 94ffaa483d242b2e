/*
 * setConfigAndStart stores the activity and listener in static fields and shows a new instance;
 * getRootView then takes the host activity and inflates a layout chosen by orientation.
 * initFragmentView sends both buttons to one listener that reports the clicked view id and
 * dismisses, while the dialog itself swallows the back key.
 */
package com.obratix.android.uo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obratix.android.uo.utils.ResourceUtil;
import com.obratix.android.uo.widget.BaseDialogFragment;

/**
 * Confirm dialog for QR login: agree or refuse. Like LoginQRRetryFragment, the activity and
 * listener are static.
 */
public class LoginQRCodeFragment extends BaseDialogFragment {
    private static OnViewListener onViewListener;
    private static Activity mActivity;

    public LoginQRCodeFragment() {
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the stored activity with the attached one, which layoutName and the id lookups
        // then use.
        mActivity = getActivity();
        return inflater.inflate(ResourceUtil.getLayoutId(mActivity, layoutName()), null);
    }

    private static String layoutName() {
        // Landscape picks the _h layout; portrait and any other orientation pick _v.
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "bsgame_auth_qrlogin_layout_h" : "bsgame_auth_qrlogin_layout_v";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only the two buttons leave the dialog.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return dialog;
    }

    @Override
    public void initFragmentView() {
        View.OnClickListener clickListener = v -> {
            // With no listener set, a tap neither reports nor dismisses, so the dialog stays open.
            if (onViewListener != null) {
                onViewListener.onClick(v.getId());
                dismiss();
            }
        };
        rootView.findViewById(ResourceUtil.getId(mActivity, "btn_qrcode_agree")).setOnClickListener(clickListener);
        rootView.findViewById(ResourceUtil.getId(mActivity, "btn_qrcode_refuse")).setOnClickListener(clickListener);
    }

    public static void setConfigAndStart(Activity activity, OnViewListener listener) {
        try {
            mActivity = activity;
            onViewListener = listener;
            new LoginQRCodeFragment().show(mActivity.getFragmentManager(), "LoginQRCodeFragment");
        } catch (Exception e) {
            // A null activity, for instance, fails at getFragmentManager and ends here, with the
            // static fields already set.
            e.printStackTrace();
        }
    }

    public interface OnViewListener {
        void onClick(int viewId);
    }
}

/*
 * Shows the final screen of account closing with a tips text and a confirm button. Both the bundle
 * and the SDK come from the two-argument constructor. Confirming dismisses the dialog and packs
 * voucher_no, close_time and enabled=true as a JSON string under "data" in the same bundle. If the
 * SDK's closeAccountListener is set, the bundle goes to it; otherwise the app's activities are
 * finished and the process exits 600 ms later. Either way, the stored register state is reset
 * afterwards.
 */
package com.obratix.android.uo.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obratix.android.uo.AbsGameSdk;
import com.obratix.android.uo.utils.CloudStorageUtil;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ResourceUtil;
import com.obratix.android.uo.utils.UOTrackUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseAccountEndingDialogFragment extends BaseDialogFragment {

    UOTextView confirmBtn;
    TextView descTV;
    String tips;

    public CloseAccountEndingDialogFragment() {}

    @SuppressLint("ValidFragment")
    public CloseAccountEndingDialogFragment(Bundle bundle, AbsGameSdk gameSdk) {
        this.mBundle = bundle;
        mGameSdk = gameSdk;
    }


    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "bsgame_uo_account_unregister_ending"), container, false);
        return (rootView);
    }

    @Override
    public void initFragmentView() {
        descTV = (TextView) rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getDialog().getContext(), "bsgame_account_unregister_ending_warning"));
        confirmBtn = (UOTextView) rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getDialog().getContext(), "bsgame_account_unregister_ending_continue"));
        confirmBtn.setOnClickListener(clickListener);

        // A null bundle, or a missing or empty "tips", falls back to the default string resource.
        if ((this.mBundle != null) && (this.mBundle.getString("tips") != null) && !this.mBundle.getString("tips").equals("")) {
            tips = this.mBundle.getString("tips");
        } else {
            tips = getString(ResourceUtil.getStringId(getActivity(), "bsgame_string_account_unregister_ending_content"));
        }
        descTV.setText(tips);
    }


    /**
     * Read for the tips, voucher and close time, then changed in place with "data" and handed to
     * the listener.
     */
    Bundle mBundle;
    public AbsGameSdk mGameSdk;

    private CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View view) {
            if (view.getId() == CloseAccountEndingDialogFragment.this.confirmBtn.getId()) {
                // Allowing state loss avoids an exception if the activity has already saved its
                // state.
                CloseAccountEndingDialogFragment.this.dismissAllowingStateLoss();
                String voucher_no = mBundle.getString("voucher_no");
                // getLong returns 0 when "closeTime" is absent.
                long close_time = mBundle.getLong("closeTime");


                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("voucher_no", voucher_no);
                    // Example: voucher "V1" with no closeTime gives
                    // {"voucher_no":"V1","close_time":0,"enabled":true}. A null voucher_no makes
                    // put drop that key entirely.
                    jsonObject.put("close_time", close_time);
                    jsonObject.put("enabled", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String jsonObjectStr = jsonObject.toString();
                LogUtils.i("jsonObjectStr:" + jsonObjectStr);

                // The listener reads the JSON from the "data" key of the same bundle it receives.
                mBundle.putString("data", jsonObjectStr);

                if (mGameSdk.closeAccountListener != null) {
                    mGameSdk.closeAccountListener.onSuccess(mBundle);
                    UOTrackUtil.trackCloseAccountEvent("closeAccountApplyEnd", null);
                } else {
                    // Finishes this activity and those below it in the task, then kills the
                    // process after 600 ms so the finish can proceed first.
                    getActivity().finishAffinity();
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    System.exit(0);
                                }
                            }, 600);
                    LogUtils.i("注销账号回调接口closeAccountListener为空");
                }
                // Runs in both branches. Because the exit is delayed, the reset happens before the
                // process ends.
                cleanLocalData();
            }
        }
    };

    private void cleanLocalData() {
        CloudStorageUtil.getInstance().resetRegisterState();

    }

}

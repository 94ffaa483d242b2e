/*
 * Shows the account-closing description dialog, then fetches the server's version of that
 * description each time the dialog resumes. getRootView inflates the layout, fills the app name
 * into the built-in text and keeps the text and loading views that the onResume callbacks later
 * update. initFragmentView wires the title close button and the apply button on the inherited
 * rootView. The apply button passes control to the SDK's protocol screen and closes this dialog.
 */
package com.obratix.android.uo.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obratix.android.uo.AbsGameSdk;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.ObraTixProxyHelper;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ResourceUtil;

public class CloseAccountDescDialogFragment extends BaseDialogFragment {
    GSImageView titleCloseTV;
    GSImageView titleBackTV;
    TextView descTV;
    TextView applyTV;
    /**
     * Set only by the one-argument constructor. It supplies the user token in onResume and opens
     * the protocol screen when apply is tapped.
     */
    public AbsGameSdk gameSdkProxyCommonImp;

    RelativeLayout loading;

    public CloseAccountDescDialogFragment() {}

    @SuppressLint("ValidFragment")
    public CloseAccountDescDialogFragment(AbsGameSdk gameSdkProxyCommonImp) {
        this.gameSdkProxyCommonImp = gameSdkProxyCommonImp;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "bsgame_uo_account_unregister_desc"), container, false);
        descTV = (TextView) rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getDialog().getContext(), "bsgame_account_unregister_desc"));
        // Substitutes the app name into the placeholder: with appName "Foo", "《{游戏名称}》" becomes
        // "《Foo》". Text without the placeholder is left unchanged.
        String replace = descTV.getText().toString().replace("《{游戏名称}》", "《" + BSGameInfo.getInstance().appName + "》");
        descTV.setText(replace);
        // Loading overlay that covers the dialog until either onResume callback hides it.
        loading = (RelativeLayout) rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getDialog().getContext(), "bsgame_account_unregister_desc_loading"));
        return rootView;
    }


    @Override
    public void initFragmentView() {
        titleCloseTV = (GSImageView) rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getDialog().getContext(), "iv_bsgame_title_close"));
        titleBackTV = (GSImageView) rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getDialog().getContext(), "iv_bsgame_title_back"));
        applyTV = (TextView) rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getDialog().getContext(), "tc_bsgame_account_unregister_apply"));
       titleCloseTV.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               CloseAccountDescDialogFragment.this.dismiss();
           }
       });
       // INVISIBLE rather than GONE, so the back icon keeps its space and the title row keeps its
       // layout.
       titleBackTV.setVisibility(View.INVISIBLE);
       applyTV.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The activity is read while the fragment is still attached, before the dismiss
               // below.
               Activity activity = getActivity();
               LogUtils.i("申请注销账号——-" + activity.getLocalClassName());
               gameSdkProxyCommonImp.showUnregisterAccountProtocol(activity);
               CloseAccountDescDialogFragment.this.dismiss();
           }
       });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the description is requested again each time the dialog returns
        // to the foreground.
        ObraTixProxyHelper.initUnregisterAccount(getActivity(), new CallbackListener() {
            @Override
            public void onSuccess(final Bundle bundle) {
                // A no-argument Handler binds to the looper of the thread calling onSuccess, so
                // the view update runs later on that same thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        String desc = bundle.getString("ret");
                        // A missing or empty "ret" keeps the local text that already has the app
                        // name filled in.
                        if (!TextUtils.isEmpty(desc)) {
                            descTV.setText(desc);
                        }
                        loading.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailed(ObraTixError error) {
                LogUtils.e("init unregister failed");
                // On failure only the overlay is removed and the local text stays. Unlike
                // onSuccess, this step touches the view directly without posting.
                loading.setVisibility(View.GONE);
            }
        }, gameSdkProxyCommonImp.getUserToken());
    }

}

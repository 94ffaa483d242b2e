/*
 * Lists the user's game roles before account closing and lets them go back, close, or give up the
 * games and continue. The constructor copies the user's role JSON. initFragmentView parses it with
 * Gson into AccountUnregisterGameRoleModel items and hands them to the list adapter, with spacing
 * set by the item count. One click listener serves all three buttons. Back reopens the protocol
 * screen, close just dismisses, and abandon logs a tracking event and opens
 * CloseAccounConfirmDialogFragment.
 */
package com.obratix.android.uo.widget;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obratix.android.uo.AbsGameSdk;
import com.obratix.android.uo.utils.ResourceUtil;
import com.obratix.android.uo.utils.UOTrackUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CloseAccountRecordDialogFragment extends BaseDialogFragment {
    private ListView recordListView;
    private TextView abandonGameTv;
    private TextView userNameTv;
    /**
     * Captured once at construction, so later changes to the user's roles are not shown. The
     * no-argument constructor leaves it null.
     */
    String gameRole;

    public AbsGameSdk mGameSdk;

    public CloseAccountRecordDialogFragment() {}

    @SuppressLint("ValidFragment")
    public CloseAccountRecordDialogFragment(AbsGameSdk obraTix) {
        this.mGameSdk = obraTix;
        gameRole = mGameSdk.getUser().gameRoleJSONString;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "bsgame_uo_account_unregister_game_record"), container, false);
        return (rootView);
    }

    GSImageView titleCloseTV;
    GSImageView titleBackTV;


    @Override
    public void initFragmentView() {
        titleCloseTV = (GSImageView) rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getDialog().getContext(), "iv_bsgame_title_close"));
        titleBackTV = (GSImageView) rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getDialog().getContext(), "iv_bsgame_title_back"));
        recordListView = (ListView) rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "lv_bsgame_account_unregister_game_record"));
        abandonGameTv = (TextView) rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_bsgame_account_unregister_record_abandon"));
        userNameTv = (TextView) rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "bsgame_account_unregister_user_name"));

        abandonGameTv.setOnClickListener(clickListener);
        titleCloseTV.setOnClickListener(clickListener);
        titleBackTV.setOnClickListener(clickListener);
        // Fixed label; the real user name is not used.
        userNameTv.setText("玩家");
        Gson json = new Gson();
        // The anonymous TypeToken keeps the generic element type, so Gson builds model objects
        // rather than maps. A null or empty string yields null.
        List<AccountUnregisterGameRoleModel> datas = json.fromJson(gameRole,  new TypeToken<List<AccountUnregisterGameRoleModel>>() {}.getType());

        // With no roles the list is made invisible and no adapter is set.
        if(null == datas) {
            recordListView.setVisibility(View.INVISIBLE);
            return;
        }
        // Two roles get 12dp of top padding; three or more get 3dp dividers; zero or one keep the
        // defaults. At density 2.0 this is 24px padding or 6px dividers.
        if (datas.size() == 2) {
            int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            recordListView.setPadding(0, paddingTop, 0, 0);
        } else if (datas.size() > 2) {
            int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
            recordListView.setDividerHeight(dividerHeight);
        }
        AccountUnregisterGameRoleListViewAdapter adapter = new AccountUnregisterGameRoleListViewAdapter(getDialog().getContext(), datas);
        recordListView.setAdapter(adapter);

    }

    private CustomClickListener clickListener = new CustomClickListener() {

        @Override
        public void onCustomClick(View view) {
            // Matches the clicked view by id; each branch returns, so only one action runs per
            // click.
            if (view.getId() == titleBackTV.getId()) {
                CloseAccountRecordDialogFragment.this.dissmissDialog();
                // Guards the no-argument case, where mGameSdk stays null.
                if (mGameSdk != null) {
                    mGameSdk.showUnregisterAccountProtocol(getActivity());
                }
                return;
            }
            if (view.getId() == titleCloseTV.getId()) {
                CloseAccountRecordDialogFragment.this.dissmissDialog();
                return;
            }
            // Logs the tracking event, then dismisses this dialog and adds the confirm dialog in a
            // transaction committed with state loss allowed.
            if (view.getId() == abandonGameTv.getId()) {
                UOTrackUtil.trackCloseAccountEvent("closeAccountDesc", null);
                CloseAccountRecordDialogFragment.this.dissmissDialog();
                CloseAccounConfirmDialogFragment confirmDialogFragment = new CloseAccounConfirmDialogFragment(mGameSdk);
                FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
                transaction.add(confirmDialogFragment, "CloseAccounConfirmDialogFragment");
                transaction.commitAllowingStateLoss();
            }
        }
    };
    /**
     * Dismisses this dialog only and opens nothing else.
     */
    private void dissmissDialog() {
        this.dismiss();
    }
}

/*
 * First confirmation step of account deregistration: it shows a fixed notice with part of it
 * colored and sends clicks on the back, close and confirm views to one listener. Back dismisses
 * and opens the record dialog, close just dismisses, and confirm submits the request with the
 * SDK's user token; on success it dismisses and adds the ending dialog with the returned bundle,
 * on failure it shows a toast. Back, confirm and a successful request are each tracked through
 * UOTrackUtil. Only the one-argument constructor supplies the SDK.
 */
package com.obratix.android.uo.widget;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.AbsGameSdk;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.ObraTixProxyHelper;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ResourceUtil;
import com.obratix.android.uo.utils.ToastUtil;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CloseAccounConfirmDialogFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when built with the no-argument constructor, which is the one the framework uses to
     * recreate a fragment.
     */
    AbsGameSdk mGameSdk;
    GSImageView titleBackTV;
    GSImageView titleCloseTV;
    UOTextView confirmBtn;
    private CustomClickListener clickListener = new CustomClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onCustomClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3575, new Class[]{View.class}, Void.TYPE).isSupported) {
                // A dialog that the system rebuilt has no SDK to act with, so any click closes it.
                if (mGameSdk == null) {
                    CloseAccounConfirmDialogFragment.this.dismiss();
                    return;
                }
                // Ids are compared, not views; the three fields are set in initFragmentView before
                // any listener is attached.
                if (view.getId() == CloseAccounConfirmDialogFragment.this.titleCloseTV.getId()) {
                    CloseAccounConfirmDialogFragment.this.dismiss();
                } else if (view.getId() == CloseAccounConfirmDialogFragment.this.titleBackTV.getId()) {
                    // commitAllowingStateLoss lets the add go through even after the activity has
                    // saved its state, though the transaction may be lost if the activity is later
                    // restored.
                    CloseAccounConfirmDialogFragment.this.dismiss();
                    UOTrackUtil.trackCloseAccountEvent("closeAccountTitleBack", null);
                    CloseAccountRecordDialogFragment fragment = new CloseAccountRecordDialogFragment(mGameSdk);
                    FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
                    ft.add(fragment, "CloseAccountRecordDialogFragment");
                    ft.commitAllowingStateLoss();
                } else if (view.getId() == CloseAccounConfirmDialogFragment.this.titleCloseTV.getId()) {
                    CloseAccounConfirmDialogFragment.this.dismiss();
                } else if (view.getId() == CloseAccounConfirmDialogFragment.this.confirmBtn.getId()) {
                    UOTrackUtil.trackCloseAccountEvent("closeAccountApply", null);
                    // The success path is wrapped in try/catch, so an exception there, such as
                    // from a detached fragment's null activity, is printed and the ending dialog
                    // is not shown.
                    ObraTixProxyHelper.applyUnregisterAccount(CloseAccounConfirmDialogFragment.this.getActivity(), mGameSdk.getUserToken(), new CallbackListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onSuccess(Bundle bundle) {
                            if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 3576, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                                try {
                                    CloseAccounConfirmDialogFragment.this.dismiss();
                                    // The bundle from the success callback goes to the ending
                                    // dialog unchanged.
                                    CloseAccountEndingDialogFragment fragment = new CloseAccountEndingDialogFragment(bundle, mGameSdk);
                                    FragmentTransaction ft = CloseAccounConfirmDialogFragment.this.getActivity().getFragmentManager().beginTransaction();
                                    ft.add(fragment, "CloseAccountEndingDialogFragment");
                                    ft.commitAllowingStateLoss();
                                    // Tracked only after the commit, so an exception earlier in
                                    // this block skips it.
                                    UOTrackUtil.trackCloseAccountEvent("closeAccountApplySucc", null);
                                    LogUtils.i("账号注销成功回调----");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        public void onFailed(ObraTixError obraTixError) {
                            if (!PatchProxy.proxy(new Object[]{obraTixError}, this, changeQuickRedirect, false, 3577, new Class[]{ObraTixError.class}, Void.TYPE).isSupported) {
                                // The error is not inspected; every failure shows the same fixed
                                // message.
                                ToastUtil.showToast(CloseAccounConfirmDialogFragment.this.getActivity(), "注销账号失败");
                                LogUtils.i("账号注销失败回调----");
                            }
                        }
                    });
                }

            }
        }
    };

    public CloseAccounConfirmDialogFragment() {
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3573, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            // Uses the dialog's context, so getDialog() must be non-null; the base class calls
            // this from onCreateView, after the dialog exists.
            View v = inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "bsgame_uo_account_unregister_confirm"), container, false);
            TextView confirmTV = (TextView) v.findViewById(com.gs.base.utils.ResourceUtil.getId(getDialog().getContext(), "bsgame_string_account_unregister_confirm_text"));
            SpannableString ss = new SpannableString("请注意，账号注销仅支持账号所有者操作，非账号本人禁止操作注销\n\n注销完成后，你的游戏数据将无法恢复，请慎重操作");
            // The span covers character indices 38 to 49 of the text above, the end being
            // exclusive; if the text changes these offsets must be recomputed, and an end past the
            // text's length makes setSpan throw.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF20AAE2")), 38, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            confirmTV.setText(ss);
            return v;
        }
    }

    @Override
    public void initFragmentView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3574, new Class[0], Void.TYPE).isSupported) {
            // rootView is already set by the base class here; attaching one listener to all three
            // views lets its id checks pick the action.
            this.titleCloseTV = (GSImageView) rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getDialog().getContext(), "iv_bsgame_title_close"));
            this.titleBackTV = (GSImageView) rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getDialog().getContext(), "iv_bsgame_title_back"));
            this.confirmBtn = (UOTextView) rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getDialog().getContext(), "tv_bsgame_account_unregister_record_abandon"));
            this.confirmBtn.setOnClickListener(clickListener);
            this.titleBackTV.setOnClickListener(clickListener);
            this.titleCloseTV.setOnClickListener(clickListener);
        }
    }

    /**
     * Lint's check for non-default fragment constructors is suppressed; an SDK passed here is not
     * kept if the system recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public CloseAccounConfirmDialogFragment(AbsGameSdk sdk) {
        this.mGameSdk = sdk;
    }
}

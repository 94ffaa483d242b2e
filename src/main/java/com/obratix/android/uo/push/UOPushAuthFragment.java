/*
 * Dialog-fragment version of the push authorization prompt. It uses the same layout, buttons,
 * one-second debounce and tracking events as the activity, but closes itself with
 * dismissAllowingStateLoss instead of finishing. getRootView inflates the layout, initFragmentView
 * finds the two buttons in the base class's rootView, and onViewCreated attaches their listeners
 * and reports the show event. The listener is an instance field set through setCallbackListener,
 * and onDestroy passes it the arguments bundle.
 */
package com.obratix.android.uo.push;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ResourceUtil;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.obratix.android.uo.widget.BaseDialogFragment;
import com.gs.push.core.PushService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class UOPushAuthFragment extends BaseDialogFragment {

    public static final String TAG = "GSCPushAuthFragment";
    /**
     * Consulted by each PatchProxy.proxy call of the outer class; a supported result makes the
     * method return early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    Bundle mBundle;
    CallbackListener mCallbackListener;

    private TextView tvSubmit;
    private ImageView imgClose;

    private boolean settingButtonAvailable = true;
    private boolean isButtonClicked        = false;

    public UOPushAuthFragment() {
        // Reads the arguments at construction, before setArguments can have run on this new
        // instance, which is why onDestroy reads them again.
        mBundle = getArguments();
    }

    /**
     * Dereferences imgClose and tvSubmit, so initFragmentView must have run before this.
     */
    private void initEvent() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3272, new Class[0], void.class).isSupported) {
			return;
		}
        imgClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3275,
						new Class[]{View.class}, void.class).isSupported) {
					return;
				}
                isButtonClicked = true;
                //跟踪自定义按钮是点击事件
                UOTrackUtil.trackPushEvent("pushNotificationClose");
                // dismissAllowingStateLoss dismisses even after the host state has been saved,
                // where a plain dismiss would throw IllegalStateException.
                dismissAllowingStateLoss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3276,
						new Class[]{View.class}, void.class).isSupported) {
					return;
				}
                isButtonClicked = true;
                // Same debounce as the activity: a tap at 0 ms goes through, one at 500 ms is only
                // logged, and one after 1000 ms goes through again.
                if (settingButtonAvailable) {
                    settingButtonAvailable = false;
                    // check push sdk
                    if (getActivity() != null && UOPushHelper.getInstance().checkGSPushCoreLib(getActivity().getApplication())) {
                        //跟踪自定义按钮是点击事件
                        UOTrackUtil.trackPushEvent("pushNotificationSetting");
                        PushService.goToSystemSetting(getActivity());
                    }

                    // 1秒后 按钮可用
                    new Handler().postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
							if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3277, new Class[0],
									void.class).isSupported) {
								return;
							}
                            settingButtonAvailable = true;
                        }
                    }, 1000);
                } else {
                    LogUtils.i("PUSH::按钮点击太过频繁，拦截");
                }
            }
        });
    }


    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
				false, 3269, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
        // attachToRoot is false, so the returned view is not added to container here.
        return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "obratix_push_layout_authorization"), container, false);
    }


    @Override
    public void initFragmentView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3270, new Class[0], void.class).isSupported) {
			return;
		}
        // Resolves ids through the dialog's context, so getDialog must be non-null when this runs.
        imgClose = (ImageView) rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "img_close"));
        tvSubmit = (TextView) rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_submit"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 3271,
				new Class[]{View.class, Bundle.class}, void.class).isSupported) {
			return;
		}
        initEvent();
        //跟踪自定义按钮弹窗展示
        UOTrackUtil.trackPushEvent("pushNotificationShow");
    }

    /**
     * Should be called before the fragment is destroyed; onDestroy skips the callback when no
     * listener is set.
     */
    public void setCallbackListener(CallbackListener listener) {
        mCallbackListener = listener;
    }

    @Override
    public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3273, new Class[0], void.class).isSupported) {
			return;
		}
        super.onResume();
        LogUtils.i("PUSH::" + "PushAuth.onResume");
        // Any earlier click, such as one that opened the setting screen, dismisses the dialog when
        // the host resumes.
        if (isButtonClicked) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3274, new Class[0], void.class).isSupported) {
			return;
		}
        LogUtils.i("PUSH::" + "PushAuth.onDestroy");
        super.onDestroy();
        LogUtils.i("PUSH::onDestory--");
        // Fires on every destroy, including on configuration change, when a listener is set,
        // passing the arguments, null if none were set.
        if (mBundle == null) {
            mBundle = getArguments();
        }
        if (mCallbackListener != null) {
            mCallbackListener.onSuccess(mBundle);
        }
    }
}

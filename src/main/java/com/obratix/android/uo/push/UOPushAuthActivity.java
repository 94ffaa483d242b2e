/*
 * Shows a full-screen prompt with a close button and a submit button; when the push library check
 * passes, submit opens the system setting screen via PushService. start stores the caller's
 * listener in a static field and launches the activity with an optional bundle. onCreate reads
 * that bundle back and wires the buttons. Any click marks the screen as used, so the next onResume
 * finishes it, and onDestroy hands the bundle to the listener once and then clears it.
 */
package com.obratix.android.uo.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonwidget.WindowCutoutHelper;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ResourceUtil;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.gs.push.core.PushService;
import com.calvalio.cobbler.patch.PatchProxy;

public class UOPushAuthActivity extends Activity {


	public static final  String           TAG            = "UOPushAuthActivity";
	private static final String           EXTRA_BUNDLE   = "extra_bundle";
	/**
	 * Consulted by each PatchProxy.proxy call of the outer class; when the proxy reports
	 * isSupported, the method returns before its body runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Static so that start can hand the listener to the activity instance the system creates; a
	 * second start before destroy replaces the first listener.
	 */
	private static       CallbackListener sCallbackListener;
	private TextView  tvSubmit;
	private ImageView imgClose;
	private boolean   settingButtonAvailable;
	/**
	 * Set by either button; once true, the next onResume finishes the activity.
	 */
	private boolean   isButtonClicked;
	private Bundle mBundle;

	public UOPushAuthActivity() {
		// 默认 第一次 按钮可用
		this.settingButtonAvailable = true;
		// 默认 未点击
		this.isButtonClicked = false;
	}

	private void initEvent(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3262, new Class[0], void.class).isSupported) {
			return;
		}
		imgClose.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3266,
						new Class[]{View.class}, void.class).isSupported) {
					return;
				}
				isButtonClicked = true;
				//跟踪自定义按钮是点击事件
				UOTrackUtil.trackPushEvent("pushNotificationClose");
				finish();
			}
		});
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3267,
						new Class[]{View.class}, void.class).isSupported) {
					return;
				}
				isButtonClicked = true;
				// Debounce example: a tap at 0 ms opens the setting screen, a tap at 400 ms is
				// only logged, and a tap at 1200 ms goes through again.
				if (settingButtonAvailable) {
					settingButtonAvailable = false;
					// check push sdk
					if (UOPushAuthActivity.this != null) {
						if (UOPushHelper.getInstance().checkGSPushCoreLib(getApplication())) {
							//跟踪自定义按钮是点击事件
							UOTrackUtil.trackPushEvent("pushNotificationSetting");
							PushService.goToSystemSetting(UOPushAuthActivity.this);
						}
					}

					// 1秒后 按钮可用
					new Handler().postDelayed(new Runnable() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void run() {
							if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3268, new Class[0],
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

	private void initFullScreen(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3265, new Class[0], void.class).isSupported) {
			return;
		}
		Window window = getWindow();
		if (window == null) {
			return;
		}
		// Zero padding and MATCH_PARENT size make the window fill the screen; the cutout call is
		// guarded to Android P and above.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowCutoutHelper.setLayoutInDisplayCutoutMode(attributes, 1);
		}
		// These flags hide the navigation bar and lay content out behind the system bars; sticky
		// immersive mode lets the bars reappear only briefly.
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		window.setAttributes(attributes);

	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3261, new Class[]{Bundle.class},
				void.class).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		initFullScreen();
		setContentView(ResourceUtil.getLayoutId(this, "obratix_push_layout_authorization"));
		// Null when start was given no bundle, and that null is what the listener then receives.
		mBundle = getIntent() != null ? getIntent().getBundleExtra(EXTRA_BUNDLE) : null;
		imgClose = (ImageView) findViewById(ResourceUtil.getId(this, "img_close"));
		tvSubmit = (TextView) findViewById(ResourceUtil.getId(this, "tv_submit"));
		// Must follow the findViewById calls, since it attaches listeners to those views.
		initEvent();
		//跟踪自定义按钮弹窗展示
		UOTrackUtil.trackPushEvent("pushNotificationShow");
	}


    public static void start(Activity activity, Bundle bundle, CallbackListener callBack) {
		if (PatchProxy.proxy(new Object[]{activity, bundle, callBack}, null, changeQuickRedirect, true, 3260,
				new Class[]{Activity.class, Bundle.class, CallbackListener.class}, void.class).isSupported) {
			return;
		}
		sCallbackListener = callBack;
        Intent intent = new Intent(activity, UOPushAuthActivity.class);
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        activity.startActivity(intent);
    }

    @Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3263, new Class[0], void.class).isSupported) {
			return;
		}
		super.onResume();
		LogUtils.i("PUSH::" + "PushAuth.onResume");
		// A resume after any click, such as on return from the setting screen, closes the prompt.
		if (isButtonClicked) {
			finish();
		}
	}

    @Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3264, new Class[0], void.class).isSupported) {
			return;
		}
		LogUtils.i("PUSH::" + "PushAuth.onDestroy");
		super.onDestroy();
		LogUtils.i("PUSH::onDestory--");
		// Fires on every destroy, including a back press with no click, and then clears the static
		// so a later destroy does not repeat it. An instance recreated after a configuration
		// change therefore gets no callback.
		if (sCallbackListener != null) {
			sCallbackListener.onSuccess(mBundle);
			sCallbackListener = null;
		}
	}
}

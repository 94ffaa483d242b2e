/*
 * Base for full-screen, title-less dialog fragments: onCreate picks a style resource by name, and
 * onCreateView makes the dialog window fill the screen and draw under the system bars. It then
 * asks the subclass for its root view, lets the subclass set that view up, and installs a back-key
 * listener that calls onKeyBackEvent once per key press. Every lifecycle and dismiss method first
 * calls PatchProxy.proxy; when the returned result isSupported, the method returns that result
 * without running its own body. A static down-time field, shared by all instances, filters out
 * repeated back events.
 */
package com.base.commonwidget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public abstract class BaseDialogFragment extends DialogFragment {

	private boolean needAttchBall = false;
	/**
	 * When set, onStop dismisses the dialog allowing state loss, so the dialog does not outlive
	 * the host going to the background.
	 */
	private boolean needDissmissOnStop = false;

	public void setNeedAttchBall(boolean need) {
		needAttchBall = need;
	}

	public void setNeedDissmissOnStop(boolean need) {
		needDissmissOnStop = need;
	}

	/**
	 * Looks up a style id by resource name in the context's own package. It returns 0 when context
	 * is null or when getIdentifier finds no such style.
	 */
	private int getStyleId(Context context, String styleName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, styleName}, this, changeQuickRedirect, false, 1323, new Class[]{Context.class, String.class}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		if (context != null) {
			return context.getResources().getIdentifier(styleName, "style", context.getPackageName());
		}
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1322, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// A 0 id (no activity or no matching style) leaves setStyle with its default theme for
		// STYLE_NO_TITLE.
		int styleId = getStyleId(getActivity(), "base_common_style_DialogFullScreen");
		setStyle(STYLE_NO_TITLE, styleId);
	}

	private void initFullScreen() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1334, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// When the fragment is not shown as a dialog, or its window is gone, nothing is changed.
		if (getDialog() != null && getDialog().getWindow() != null) {
			Window window = getDialog().getWindow();
			View decorView = window.getDecorView();
			// Clearing decor padding together with MATCH_PARENT width and height lets the content
			// reach the screen edges.
			decorView.setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams wlp = window.getAttributes();
			wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
			final int api = Build.VERSION.SDK_INT;
			// Lays content out behind the status and navigation bars, and hides navigation so that
			// it reappears only briefly on a swipe.
			int statusBarVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			// setStatusBarColor only takes effect while the window draws its own system bar
			// backgrounds.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			// The cutout mode field exists from API 28, so older devices skip it.
			if (api >= Build.VERSION_CODES.P) {
				WindowCutoutHelper.setLayoutInDisplayCutoutMode(wlp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
			}
			window.getDecorView().setSystemUiVisibility(statusBarVisibility);
			// Pushes the edited wlp to the window once every field has been set.
			window.setAttributes(wlp);
		}
	}

	/**
	 * Subclasses build and return the dialog's content, and onCreateView stores the result in
	 * rootView.
	 */
	public abstract View getRootView(LayoutInflater inflater, ViewGroup container,
										Bundle savedInstanceState);

	/**
	 * Called right after rootView is assigned, so subclasses can look up their child views in it.
	 */
	public abstract void initFragmentView();

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1326, new Class[]{Bundle.class}, Dialog.class);
		if (result.isSupported) {
			return (Dialog) result.result;
		}
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 1325, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1324, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// Order matters: window setup comes first, then the content, then the subclass hook that
		// needs rootView, then the key listener.
		initFullScreen();
		rootView = getRootView(inflater, container, savedInstanceState);
		initFragmentView();
		setOnKeyListener();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1327, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1328, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1329, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onStop();
		if (needDissmissOnStop) {
			// Calls the superclass version directly, so the override below and its proxy check are
			// bypassed here.
			super.dismissAllowingStateLoss();
		}
	}

	@Override
	public void onDestroyView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1330, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1331, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
	}

	public static long lastDownTime;

	private void setOnKeyListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1335, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Without a dialog there is nothing to attach to, and back presses are then never routed
		// to onKeyBackEvent.
		if (getDialog() == null) {
			return;
		}
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1336, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
				// Every back event is consumed, so the dialog never handles back on its own. Only
				// the first event of a press reaches onKeyBackEvent.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (isDispatchEvent(event.getDownTime())) {
						onKeyBackEvent();
					}
					return true;
				}
				return false;
			}
		});
	}

	public abstract void onKeyBackEvent();

	/**
	 * Returns true the first time a given down time is seen. The down and up events of one press
	 * share getDownTime: a down at 500 returns true and stores 500, and the matching up at 500
	 * returns false. Because the field is static, this filter is shared by all dialogs.
	 */
	public static boolean isDispatchEvent(long currDownTime) {
		if (currDownTime != lastDownTime) {
			lastDownTime = currDownTime;
			return true;
		}
		return false;
	}

	@Override
	public void dismiss() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1333, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.dismiss();
	}

	@Override
	public void dismissAllowingStateLoss() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1332, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.dismissAllowingStateLoss();
	}

	/**
	 * Set by onCreateView from getRootView and null before that call.
	 */
	public View rootView;
	public static ChangeQuickRedirect changeQuickRedirect;
}

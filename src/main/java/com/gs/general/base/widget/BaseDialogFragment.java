/*
 * Abstract full-screen DialogFragment base that sends the Back key to a subclass hook, shows and
 * dismisses itself without throwing after state is saved, and reports lifecycle timing to a
 * tracking service. onCreate opens a timing session and applies a no-title full-screen style.
 * onCreateView makes the window edge-to-edge, asks the subclass for its view through getRootView
 * and initFragmentView, and then installs the key listener. Each lifecycle callback appends the
 * time since the previous one to events, and onDestroy reports that list and the total time, then
 * closes the session.
 */
package com.gs.general.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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

import com.base.commonwidget.WindowCutoutHelper;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.gs.general.base.track.LogInterface;
import com.gs.general.base.utils.ResourceUtil;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView from getRootView and returned as the fragment's view; null before that.
     */
    public View rootView;

    /**
     * Session start in epoch milliseconds; positive only between trackStart and trackEnd, and
     * trackEnd sets it to -1.
     */
    protected long started;
    protected long last;
    protected long elapsed;

    /**
     * Ordered single-entry maps from event name to milliseconds since the previous event; cleared
     * by trackStart and sent as JSON by trackEnd.
     */
    protected Vector<Map<String, String>> events = new Vector<>();

    /**
     * 防止点击多次，导致退出多次
     */
    public static long lastDownTime = 0;

    /**
     * Stretches the dialog window over the whole screen and draws behind a transparent status bar.
     * On API 28+ it also extends into the display cutout, and it hides the navigation bar in
     * sticky immersive mode. Does nothing while there is no dialog or window.
     */
    private void initFullScreen() {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);//内容充满
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        int version = Build.VERSION.SDK_INT;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//由窗口绘制系统栏背景
        window.setStatusBarColor(Color.TRANSPARENT);// 状态栏透明
        if (version >= 28) {
            WindowCutoutHelper.setLayoutInDisplayCutoutMode(lp,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);//隐藏导航栏

        // Pushes the edited params back to the window; width, height and cutout mode were only set
        // on lp and take effect through this call.
        window.setAttributes(lp);
    }

    /**
     * Returns true only for the first key event with a given down time. lastDownTime is static, so
     * it is shared by every instance. Example: a Back press sends DOWN and UP, both with downTime
     * 5000; DOWN returns true and stores 5000, and UP returns false.
     */
    public static boolean isDispatchEvent(long downTime) {
        // 防止重复点击，导致重复退出
        boolean isDispatchEvent = false;
        if (downTime != lastDownTime) {
            lastDownTime = downTime;
            isDispatchEvent = true;

        }
        return isDispatchEvent;
    }

    /**
     * Writes a private boolean declared on the platform DialogFragment by reflection; any failure
     * is printed and ignored, leaving the field unchanged.
     */
    private void setBooleanField(String fieldName, boolean value) {

        try {
            Field field = DialogFragment.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.setBoolean(this, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackEvent("onActivityCreated");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // trackStart must come first, because trackEvent records nothing while started is not
        // positive; otherwise the onCreate entry would be lost.
        trackStart();
        trackEvent("onCreate");
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        // The style is found by name; with no activity attached, getStyleId returns 0.
        setStyle(STYLE_NO_TITLE, ResourceUtil.getStyleId(getActivity(), "gsc_style_DialogFullScreen"));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        trackEvent("onCreateView");
        initFullScreen();
        rootView = getRootView(inflater, container, savedInstanceState);
        initFragmentView();
        setOnKeyListener();

        return rootView;
    }

    @Override
    public void onDestroy() {
        trackEvent("onDestroy");
        // The onDestroy event is recorded before trackEnd, so it is included in the report.
        trackEnd();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        trackEvent("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackEvent("onResume");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackEvent("onViewCreated");
    }

    abstract public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    abstract public void initFragmentView();

    /**
     * Routes dismiss through dismissAllowingStateLoss so a dismiss after state is saved does not
     * throw; any exception is logged with code "0" instead of propagating.
     */
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            logData("BaseDialogFragment_dismiss_error", "BaseDialogFragment", e.getMessage(), "0", e.getMessage());
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Sends the result fields under pageName, result, code and message at level "3"; logging
     * exceptions are swallowed so callers never fail on them.
     */
    public void logData(String eventId, String eventContent, String result, String resultCode, String resultDesc) {
        try {
            Map<String, String> data = new HashMap<>();
            data.put("pageName", eventContent);
            data.put("result", result);
            data.put("code", resultCode);
            data.put("message", resultDesc);
            new LogInterface().logData(eventId, eventContent, "3", data);
        } catch (Exception e) {

        }
    }

    private void setOnKeyListener() {
        if (getDialog() == null) {
            return;
        }
        getDialog().setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed on every action by returning true, so the dialog's own cancel
                // on Back never runs and only the first event of each press reaches
                // onKeyBackEvent; other keys return false and get default handling.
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

    public void show(FragmentManager fragmentManager, String tag) {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                // FragmentManager.isStateSaved exists from API 26; the dialog is not shown once
                // state is saved or the manager is destroyed, where a normal commit would throw.
                if (fragmentManager.isStateSaved() || fragmentManager.isDestroyed()) {
                    return;
                }
                super.show(fragmentManager, tag);
            } else {
                // 通过反射设置DialogFragment的内部状态，再以允许状态丢失的方式提交
                setBooleanField("mDismissed", false);
                setBooleanField("mShownByMe", true);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, tag);
                // Allowing state loss keeps this commit from throwing when the activity has
                // already saved its state.
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            logData("BaseDialogFragment_show_error", "BaseDialogFragment", e.getMessage(), "0", e.getMessage());
        }
    }

    /**
     * Reports only while a session is open: first the events as JSON, then the total elapsed since
     * started. Setting started to -1 makes a second call report nothing and stops later trackEvent
     * calls.
     */
    public void trackEnd() {
        if (started > 0) {
            Map<String, String> data = new HashMap<>();
            data.put("started", String.valueOf(started));
            data.put("events", new Gson().toJson(events));
            Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-EVENTS", this.getClass().getSimpleName(),
                    LogLevel.normal.getLevel(), data);

            data = new HashMap<>();
            data.put("started", String.valueOf(started));
            data.put("elapsed", String.valueOf(System.currentTimeMillis() - started));
            Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-END", this.getClass().getSimpleName(),
                    LogLevel.normal.getLevel(), data);
        }
        started = -1;
    }

    /**
     * Example: trackStart at 1000 ms, then onCreate at 1000 records "0", and onCreateView at 1040
     * records "40".
     */
    public void trackEvent(String event) {

        if (started > 0) {
            elapsed = System.currentTimeMillis() - last;
            last = System.currentTimeMillis();
            events.add(Collections.singletonMap(event, String.valueOf(elapsed)));
        }
    }

    /**
     * Opens a new session: it drops earlier events, sets started and last to now and reports the
     * start; calling it again restarts timing.
     */
    public void trackStart() {
        events.clear();
        started = System.currentTimeMillis();
        last = started;
        Map<String, String> data = new HashMap<>();
        data.put("started", String.valueOf(started));
        Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-START", this.getClass().getSimpleName(),
                LogLevel.normal.getLevel(), data);
    }

}

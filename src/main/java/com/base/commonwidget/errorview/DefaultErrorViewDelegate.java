/*
 * Returns the fixed names base_common_error and tv_common_refresh for the error layout and refresh
 * button, and returns the listener and Activity given to its constructor without changing them.
 */
package com.base.commonwidget.errorview;

import android.app.Activity;

import com.base.commonwidget.callback.OnClickListener;

public class DefaultErrorViewDelegate implements ErrorViewDelegate{

    private final OnClickListener listener;
    private final Activity activity;

    public DefaultErrorViewDelegate(OnClickListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public String layoutRes() {
        return "base_common_error";
    }

    @Override
    public String refreshButtonRes() {
        return "tv_common_refresh";
    }

    @Override
    public OnClickListener refreshCallback() {
        return listener;
    }

    @Override
    public Activity targetActivity() {
        return activity;
    }


}

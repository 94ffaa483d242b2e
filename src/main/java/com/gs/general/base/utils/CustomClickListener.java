/*
 * Click listener that calls onCustomClick only when more than 1000 ms have passed since the last
 * forwarded click, dropping rapid repeats.
 */
package com.gs.general.base.utils;

import android.view.View;

public abstract class CustomClickListener implements View.OnClickListener {

    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - mLastClickTime > 1000) {
            onCustomClick(v);
            mLastClickTime = currentClickTime;
        }
    }

    public abstract void onCustomClick(View clickView);
}

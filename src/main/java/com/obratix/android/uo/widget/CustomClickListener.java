/*
 * Throttles clicks: onClick forwards a click to onCustomClick only when more than one second has
 * passed since the last forwarded click.
 */
package com.obratix.android.uo.widget;

import android.view.View;

public abstract class CustomClickListener implements View.OnClickListener {

    private long mLastClickTime;

    @Override
    public void onClick(View v) {

        long thisTime = System.currentTimeMillis();

        // The starting time is 0, so the first click always passes, and ignored clicks do not
        // restart the window.
        if (thisTime - this.mLastClickTime > 1000L) {
            onCustomClick(v);
            this.mLastClickTime = thisTime;
        }
    }

    public abstract void onCustomClick(View view);
}

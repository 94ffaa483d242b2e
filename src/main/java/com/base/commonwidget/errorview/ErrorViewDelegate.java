/*
 * Describes an error screen by its layout and refresh-button resource names, the callback for
 * refresh clicks, and the Activity it targets.
 */
package com.base.commonwidget.errorview;

import android.app.Activity;

import com.base.commonwidget.callback.OnClickListener;

public interface ErrorViewDelegate {
    /**
     * 显示空白页的layout id
     */
    String layoutRes();

    /**
     * 布局ui刷新按钮id
     */
    String refreshButtonRes();

    /**
     * 刷新按钮点击回调
     */
    OnClickListener refreshCallback();

    /**
     * 目标Activity
     */
    Activity targetActivity();
}

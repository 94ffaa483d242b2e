/*
 * Writes the given display cutout mode into window layout params; the caller applies them
 * afterwards.
 */
package com.base.commonwidget;

import android.view.WindowManager;

public final class WindowCutoutHelper {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams wlp, int layoutInDisplayCutoutMode) {
        wlp.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}

/*
 * Single-method hook for passing touch events to capture handling.
 */
package com.base.qrcodeimpl.zxing;

import android.view.MotionEvent;

public interface CaptureTouchEvent {
    boolean onTouchEvent(MotionEvent motionEvent);
}

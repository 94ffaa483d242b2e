package com.base.qrcodeimpl.zxing;

/**
 * Receives each code that the live scan decodes, on the UI thread.
 */
public interface OnCaptureCallback {

    /**
     * Returns true when the result is taken; false lets the scan go on.
     */
    boolean onResultCallback(String result);
}

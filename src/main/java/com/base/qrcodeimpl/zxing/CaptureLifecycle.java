package com.base.qrcodeimpl.zxing;

/**
 * Manage lifecycle of Capture
 */
public interface CaptureLifecycle {
    /**
     * Lifecycle hooks that the owner forwards to the capture component.
     */
    void onResume();

    void onPause();

    void onDestroy();

    void onCreate();
}

package com.calvalio.webcontainer.jsbridge;

/**
 * Receives the page's answer to a native call, or a page's result.
 */
public interface OnBridgeCallback {

    /**
     * Called on the main thread, at most once per call id.
     */
    void onCallBack(String data);
}

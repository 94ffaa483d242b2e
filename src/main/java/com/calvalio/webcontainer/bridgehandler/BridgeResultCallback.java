package com.calvalio.webcontainer.bridgehandler;

/**
 * Told when the page confirms or cancels.
 */
public interface BridgeResultCallback {

    void onConfirm();

    /**
     * Called when the page cancels rather than confirms.
     */
    void onCancel();
}

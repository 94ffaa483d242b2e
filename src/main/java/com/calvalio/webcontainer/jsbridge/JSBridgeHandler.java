package com.calvalio.webcontainer.jsbridge;

import android.content.Context;

/**
 * A native handler that a page calls by name. It answers through the given function, which sends
 * the reply back to the page.
 */
public abstract class JSBridgeHandler {

    /**
     * Runs on the main thread and may reply later through function.
     */
    public abstract void handler(Context context, String data, JSCallBackFunction function);
}

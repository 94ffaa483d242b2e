package com.calvalio.webcontainer.jsbridge;

import android.content.Context;

/**
 * Calls a static method, named by class and method, for a page.
 */
public interface JSBridgeReflectMethodHandler {

    /**
     * Answers through function, as JSBridgeHandler does.
     */
    void handlerReflectMethod(Context context, String classMethod, String classPath, String[] params, JSCallBackFunction function);
}

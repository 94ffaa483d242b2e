package com.calvalio.webcontainer.jsbridge;

import java.util.Map;

/**
 * What the bridge needs of its web view.
 */
public interface IWebView {

    void addHandlerLocal(String id, JSBridgeHandler handler);

    void callHandler(String handlerName, Object data, OnBridgeCallback callBack);

    void evaluateJavascript(String message, Object callback);

    /**
     * Handlers here shadow the global ones of the same name.
     */
    Map<String, JSBridgeHandler> getLocalMessageHandlers();
}

/*
 * Keeps one process-wide registry of named message handlers and of reflect-method handlers, plus a
 * debug flag that JSBridgeLog reads before logging. The getters return the live map and list
 * themselves, so callers that change them change the registry.
 */
package com.calvalio.webcontainer.jsbridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum JSBridge {

    INSTANCE;

    private String TAG = "Bridge";
    private Boolean DEBUG = false;
    private Map<String, JSBridgeHandler> mMessageHandlers = new HashMap<>();
    private List<JSBridgeReflectMethodHandler> reflectMethodHandlers = new ArrayList<>();

    public Boolean getDEBUG() {
        return DEBUG;
    }

    public Map<String, JSBridgeHandler> getMessageHandlers() {
        return mMessageHandlers;
    }

    public List<JSBridgeReflectMethodHandler> getReflectMethodHandlers() {
        return reflectMethodHandlers;
    }

    public void openLog() {
        DEBUG = true;
    }

    /**
     * A null handler is ignored, and reusing a name replaces the earlier handler because
     * HashMap.put overwrites it.
     */
    public void registerHandler(String handlerName, JSBridgeHandler handler) {
        if (handler != null) {
            mMessageHandlers.put(handlerName, handler);
        }
    }

    /**
     * The equals-based contains check keeps a handler from being listed twice.
     */
    public void registerRefMethodHandler(JSBridgeReflectMethodHandler handler) {
        if (!reflectMethodHandlers.contains(handler)) {
            reflectMethodHandlers.add(handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            mMessageHandlers.remove(handlerName);
        }
    }

    public void unregisterHandlerAll() {
        if (mMessageHandlers != null && !mMessageHandlers.isEmpty()) {
            mMessageHandlers.clear();
        }
    }

    /**
     * Names that already exist are overwritten by putAll.
     */
    public void registerHandler(Map<String, JSBridgeHandler> handlers) {
        if (handlers != null) {
            mMessageHandlers.putAll(handlers);
        }
    }
}

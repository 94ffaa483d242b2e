/*
 * Extends JSBridgeHandler with one abstract dispose() method, so every concrete subclass must
 * supply a cleanup body, even an empty one.
 */
package com.calvalio.webcontainer.bridgehandler;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

/**
 * 如果jsb注入后，在页面关闭后需要做一些处理的类可以实现这个抽象类
 * 页面关闭的时候会自动执行dispose方法。
 */

public abstract class DisposeJSBridgeHandler extends JSBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void dispose();
}

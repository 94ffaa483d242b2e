/*
 * Callbacks a caller supplies to be told when the web container closes, and asked about opening
 * external URLs.
 */
package com.calvalio.webcontainer.outer;

public interface WebContainerListener {

    /**
     * 容器关闭之后的回调
     */
    void onWebContainerCloseCallback();

    /**
     * 询问业务是否跳转外部第三方Url
     */
    void onWebContainerAskOpenThirdApp(String url);

}

package com.calvalio.webcontainer.jsbridge;

/**
 * Sends a handler's reply back to the page call it answers.
 */
public interface JSCallBackFunction {

    /**
     * The text reaches the page's callback as a string, which the page parses if it needs to.
     */
    void onCallBack(String json);
}

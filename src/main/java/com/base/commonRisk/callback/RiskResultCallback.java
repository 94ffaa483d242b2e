package com.base.commonRisk.callback;

/**
 * Invoked at most once per openRisk call.
 */
public interface RiskResultCallback {
    /**
     * 风控最终结果回调接口
     *
     * @param result 风控结果，若结果异常则为 null
     */
    void result(String result);
}

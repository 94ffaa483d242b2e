package com.gs.general.base.mvp;

/**
 * 回调接口
 *
 */
public interface ICallback<T> {
    /**
     * 成功回调
     *
     * @param response response
     */
    public void onSuccess(T response);

    /**
     * 失败回调
     *
     * @param message 错误描述
     * @param code    code
     */
    public void onFailure(String message, int code);

    /**
     * 请求完成回调
     */
    public void onComplete();

}

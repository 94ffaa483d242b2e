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
     * @param code      code
     * @param errReason 错误描述
     */
    public void onFailure(String code, int errReason);

    /**
     * 请求完成回调
     */
    public void onComplete();

}

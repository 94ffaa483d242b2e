package app.core;

/**
 * 用于返回结果的Observer
 */
public interface ResultObserver<T> {

    /**
     * 绑定
     */
    public void onSubscribe(Disposable2 d);

    /**
     * 成功返回
     */
    public void onSuccess(T t);

    /**
     * 错误
     */
    public void onError(Throwable e);

}

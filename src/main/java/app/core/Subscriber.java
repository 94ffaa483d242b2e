/*
 * Callback contract that receives a Disposable2 handle, each item of type T, and a completion or
 * error signal.
 */
package app.core;

public interface Subscriber<T> {
    void onSubscribe(Disposable2 subscription);

    void onNext(T item);

    void onComplete();

    void onError(Throwable throwable);
}

/*
 * Callback contract that receives a Subscription, each item of type T, and a completion or error
 * signal.
 */
package app.core;

public interface Observer2<T> {
    void onSubscribe(Subscription subscription);

    void onNext(T item);

    void onComplete();

    void onError(Throwable throwable);
}

/*
 * Source that hands its single result to a subscribed ResultObserver.
 */
package app.core;

public interface SingleSource<T> {
    void subscribe(ResultObserver<? super T> resultObserver);
}

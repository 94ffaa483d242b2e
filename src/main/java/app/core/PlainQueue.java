/*
 * Extends BaseQueue and re-declares poll, which returns an element of type T.
 */
package app.core;

public interface PlainQueue<T> extends BaseQueue<T> {
    @Override
    T poll();
}

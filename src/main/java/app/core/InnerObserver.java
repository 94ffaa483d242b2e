/*
 * Declares callbacks for an inner value, an inner error and inner completion.
 */
package app.core;

public interface InnerObserver<T> {
    void innerNext(T value);

    void innerError(Throwable e);

    void innerComplete();
}

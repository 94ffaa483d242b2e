/*
 * Declares the callbacks a group-join coordinator receives from its inner observers: left or right
 * values, end signals, completions and errors.
 */
package app.core;

import io.reactivex.internal.operators.observable.ObservableGroupJoin;

public interface JoinSupport {
    void innerClose(boolean isLeft, ObservableGroupJoin.LeftRightEndObserver endObserver);

    void innerCloseError(Throwable error);

    void innerComplete(ObservableGroupJoin.LeftRightObserver observer);

    void innerError(Throwable error);

    void innerValue(boolean isLeft, Object value);
}

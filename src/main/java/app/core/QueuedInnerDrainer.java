/*
 * Callbacks through which an InnerQueuedSubscriber reports values, errors and completion to its
 * parent, plus drain to process queued items.
 */
package app.core;

import io.reactivex.internal.subscribers.InnerQueuedSubscriber;

public interface QueuedInnerDrainer<T> {
    void drain();

    void innerComplete(InnerQueuedSubscriber<T> innerQueuedSubscriber);

    void innerError(InnerQueuedSubscriber<T> innerQueuedSubscriber, Throwable error);

    void innerNext(InnerQueuedSubscriber<T> innerQueuedSubscriber, T value);
}

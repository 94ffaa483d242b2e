/*
 * Contract for receiving values, completion and errors, each tagged with the InnerQueuedObserver
 * they came from, plus a drain step.
 */
package app.core;

import io.reactivex.internal.observers.InnerQueuedObserver;

/**
 * queue drain logic
 *
 */
public interface InnerQueueDrainer<T> {

	void innerNext(InnerQueuedObserver<T> inner, T value);

	void innerComplete(InnerQueuedObserver<T> inner);

	void innerError(InnerQueuedObserver<T> inner, Throwable e);

	void drain();
	
}

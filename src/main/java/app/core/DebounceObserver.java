package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import io.reactivex.internal.operators.observable.ObservableDebounceTimed;

/**
 * A time debouncing {@link Subscriber}.
 *
 * @param <T> the type of the source and released items
 */
public final class DebounceObserver<T> implements Subscriber<T>, Disposable2 {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Always throws a NullPointerException; the emitter and idx are never used.
	 */
	public void debounceEmit(long idx, T t, ObservableDebounceTimed.DebounceEmitter<T> emitter) {
		throw null;
	}
	
}

/*
 * Subscriber built on AbstractObservable that exposes replayTo, which takes an RxJava
 * ObservableCache.ReplayDisposable of the same item type T.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import io.reactivex.internal.operators.observable.ObservableCache;

/**
 * 各Observable的缓存回调类
 *
 */
public final class CacheReplayObserver<T> extends AbstractObservable implements Subscriber<T> {
	public static ChangeQuickRedirect changeQuickRedirect;

	public void replayTo(ObservableCache.ReplayDisposable<T> replayDisposable) {
		throw null;
	}

}

/*
 * Passes success and error straight to the downstream observer while storing the upstream
 * disposable in an AtomicReference handed in by its creator. Disposing that reference cancels
 * whichever source subscribed through it last.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import io.reactivex.internal.disposables.DisposableHelper;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.concurrent.atomic.AtomicReference;

public final class ReplacingSingleObserver<T> implements ResultObserver<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AtomicReference<Disposable2> disposable;
    public final ResultObserver<? super T> downstream;

    public ReplacingSingleObserver(AtomicReference<Disposable2> atomicReference, ResultObserver<? super T> downstream) {
        this.disposable = atomicReference;
        this.downstream = downstream;
    }

    @Override
    public void onError(Throwable error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4551, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.downstream.onError(error);
    }

    @Override
    public void onSubscribe(Disposable2 d) {
        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 4549, new Class[]{Disposable2.class}, Void.TYPE).isSupported) {
            return;
        }
        // replace swaps in the new disposable without disposing the previous one; if the reference
        // is already disposed, the new one is disposed instead.
        DisposableHelper.replace(this.disposable, d);
    }

    @Override
    public void onSuccess(T value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4550, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.downstream.onSuccess(value);
    }
}

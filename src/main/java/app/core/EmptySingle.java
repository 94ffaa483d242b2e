/*
 * Shared Single, INSTANCE, that completes each subscriber at once through EmptyDisposable.complete
 * without emitting a value; as a Callable, call returns null.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import io.reactivex.internal.disposables.EmptyDisposable;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.concurrent.Callable;

public final class EmptySingle extends Single implements Callable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Single<Object> INSTANCE = new EmptySingle();

    @Override
    public void subscribeActual(Subscriber observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 7549, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
            return;
        }
        EmptyDisposable.complete(observer);
    }

    @Override
    public Object call() {
        return null;
    }
}

/*
 * Builds Disposable handles: empty() returns the shared EmptyDisposable instance, while create
 * wraps a Runnable in a RunnableDisposable unless the redirect proxy reports the call as supported
 * and supplies the result itself.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import io.reactivex.disposables.RunnableDisposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public final class Disposables {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Disposables() {
    }

    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

    public static Disposable create( Runnable run) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{run}, null, changeQuickRedirect, true, 4262,
                new Class[]{Runnable.class}, Disposable.class);
        if (result.isSupported) {
            return (Disposable) result.result;
        }
        // A null run is rejected here with the message "run is null", before any
        // RunnableDisposable is built around it.
        Preconditions.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }
}

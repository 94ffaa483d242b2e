package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.concurrent.Callable;

public final class ScalarObservable extends ObservableStream implements Callable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Object value;

    public ScalarObservable(Object value) {
        this.value = value;
    }

    @Override
    public void subscribeActual(ObservableObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 7798,
                new Class[]{ObservableObserver.class}, void.class).isSupported) {
            return;
        }
        ObservableScalarXMap.ScalarDisposable<Object> sd = new ObservableScalarXMap.ScalarDisposable<Object>(observer, this.value);
        observer.onSubscribe(sd);
        sd.run();
    }

    @Override
    public Object call() {
        return this.value;
    }
}

package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import io.reactivex.internal.util.AtomicThrowable;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.concurrent.atomic.AtomicInteger;

public final class ObserverEmitters {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <T> void emitNext(final FlowableSubscriber<? super T> subscriber, T next, AtomicInteger wip, AtomicThrowable errors) {
        if (PatchProxy.proxy(new Object[]{subscriber, next, wip, errors}, null, changeQuickRedirect, true, 9366,
                new Class[]{FlowableSubscriber.class, Object.class, AtomicInteger.class, AtomicThrowable.class}, void.class).isSupported) {
            return;
        }
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            subscriber.onNext(next);
            if (wip.decrementAndGet() != 0) {
                Throwable error = errors.terminate();
                if (error != null) {
                    subscriber.onError(error);
                } else {
                    subscriber.onComplete();
                }
            }
        }
    }

    public static void emitError(final FlowableSubscriber<?> subscriber, Throwable t, AtomicInteger wip, AtomicThrowable errors) {
        if (PatchProxy.proxy(new Object[]{subscriber, t, wip, errors}, null, changeQuickRedirect, true, 9367,
                new Class[]{FlowableSubscriber.class, Throwable.class, AtomicInteger.class, AtomicThrowable.class}, void.class).isSupported) {
            return;
        }
        if (errors.addThrowable(t)) {
            if (wip.getAndIncrement() == 0) {
                subscriber.onError(errors.terminate());
            }
        } else {
            RxPlugins.onError(t);
        }
    }

    public static void emitComplete(final FlowableSubscriber<?> subscriber, AtomicInteger wip, AtomicThrowable errors) {
        if (PatchProxy.proxy(new Object[]{subscriber, wip, errors}, null, changeQuickRedirect, true, 9368,
                new Class[]{FlowableSubscriber.class, AtomicInteger.class, AtomicThrowable.class}, void.class).isSupported) {
            return;
        }
        if (wip.getAndIncrement() == 0) {
            Throwable error = errors.terminate();
            if (error != null) {
                subscriber.onError(error);
            } else {
                subscriber.onComplete();
            }
        }
    }

    public static <T> void emitNext(final ObservableObserver<? super T> observer, T next, AtomicInteger wip, AtomicThrowable errors) {
        if (PatchProxy.proxy(new Object[]{observer, next, wip, errors}, null, changeQuickRedirect, true, 9369,
                new Class[]{ObservableObserver.class, Object.class, AtomicInteger.class, AtomicThrowable.class}, void.class).isSupported) {
            return;
        }
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.onNext(next);
            if (wip.decrementAndGet() != 0) {
                Throwable error = errors.terminate();
                if (error != null) {
                    observer.onError(error);
                } else {
                    observer.onComplete();
                }
            }
        }
    }

    public static void emitError(final ObservableObserver<?> observer, Throwable t, AtomicInteger wip, AtomicThrowable errors) {
        if (PatchProxy.proxy(new Object[]{observer, t, wip, errors}, null, changeQuickRedirect, true, 9370,
                new Class[]{ObservableObserver.class, Throwable.class, AtomicInteger.class, AtomicThrowable.class}, void.class).isSupported) {
            return;
        }
        if (errors.addThrowable(t)) {
            if (wip.getAndIncrement() == 0) {
                observer.onError(errors.terminate());
            }
        } else {
            RxPlugins.onError(t);
        }
    }

    public static void emitComplete(final ObservableObserver<?> observer, AtomicInteger wip, AtomicThrowable errors) {
        if (PatchProxy.proxy(new Object[]{observer, wip, errors}, null, changeQuickRedirect, true, 9371,
                new Class[]{ObservableObserver.class, AtomicInteger.class, AtomicThrowable.class}, void.class).isSupported) {
            return;
        }
        if (wip.getAndIncrement() == 0) {
            Throwable error = errors.terminate();
            if (error != null) {
                observer.onError(error);
            } else {
                observer.onComplete();
            }
        }
    }
}

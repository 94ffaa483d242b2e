/*
 * Sits between one upstream source and a changing set of inner subscribers, passing each onNext,
 * onComplete and onError to the a field of every InnerDisposable. The set is an array that is
 * replaced as a whole through an AtomicReference, and remove swaps in a copy using a
 * compare-and-set retry loop. Terminal events and dispose swap in TERMINATED, which makes
 * isDisposed true, and they clear current only while it still points at this instance.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.observable.ObservablePublish.InnerDisposable;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubscriber<T> implements Subscriber<T>, Disposable2 {
    /**
     * EMPTY and TERMINATED both have length zero but are separate instances compared by identity,
     * so an empty set is never taken for a terminated one.
     */
    public static final InnerDisposable[] EMPTY = new InnerDisposable[0];
    public static final InnerDisposable[] TERMINATED = new InnerDisposable[0];
    /**
     * A shared slot that may point at this instance; it is cleared only through compareAndSet, so
     * a different instance stored there stays in place.
     */
    public AtomicReference<PublishSubscriber<T>> current;
    public AtomicReference<InnerDisposable<T>[]> subscribers;
    public AtomicReference<Disposable2> upstream;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isDisposed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7906, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.subscribers.get() == TERMINATED;
    }

    @Override
    public void dispose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getAndSet lets only the first swap to TERMINATED dispose upstream; once onComplete or
        // onError has run, dispose finds TERMINATED already in place and does nothing.
        InnerDisposable[] andSet = this.subscribers.getAndSet(TERMINATED);
        if (andSet != TERMINATED) {
            this.current.compareAndSet(this, null);
            DisposableHelper.dispose(this.upstream);
        }
    }

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.current.compareAndSet(this, null);
        // The loop goes over the snapshot taken by getAndSet; if the set was already TERMINATED,
        // that array is empty and nobody is notified twice.
        InnerDisposable[] andSet = this.subscribers.getAndSet(TERMINATED);
        int length = andSet.length;
        for (int i = 0; i < length; i++) {
            andSet[i].a.onComplete();
        }
    }

    @Override
    public void onError(Throwable error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7909, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.current.compareAndSet(this, null);
        InnerDisposable[] andSet = this.subscribers.getAndSet(TERMINATED);
        // When no inner subscriber is there to receive the error, including after an earlier
        // termination, it is sent to RxPlugins.onError so it is not lost.
        if (andSet.length != 0) {
            int length = andSet.length;
            for (int i = 0; i < length; i++) {
                andSet[i].a.onError(error);
            }
            return;
        }
        RxPlugins.onError(error);
    }

    @Override
    public void onNext(T value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 7908, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // After termination the array read here is TERMINATED, which is empty, so late values
        // reach nobody.
        for (InnerDisposable innerProducer : this.subscribers.get()) {
            innerProducer.a.onNext(value);
        }
    }

    @Override
    public void onSubscribe(Disposable2 s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 7907, new Class[]{Disposable2.class}, Void.TYPE).isSupported) {
            return;
        }
        // setOnce accepts only the first upstream; in RxJava a second one is disposed and
        // reported.
        DisposableHelper.setOnce(this.upstream, s);
    }

    public void remove(InnerDisposable<T> producer) {
        InnerDisposable[] disposableArr;
        InnerDisposable[] producerArr;
        if (PatchProxy.proxy(new Object[]{producer}, this, changeQuickRedirect, false, 7912, new Class[]{InnerDisposable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copy-on-write removal: the loop returns early if the set is empty or terminated or if
        // the producer is not found by equals, and it retries when a concurrent change makes the
        // compare-and-set fail.
        do {
            disposableArr = (InnerDisposable[]) this.subscribers.get();
            int length = disposableArr.length;
            if (length == 0) {
                return;
            }
            int i = -1;
            int i2 = 0;
            while (true) {
                if (i2 >= length) {
                    break;
                } else if (disposableArr[i2].equals(producer)) {
                    i = i2;
                    break;
                } else {
                    i2++;
                }
            }
            if (i >= 0) {
                if (length == 1) {
                    // Removing the last subscriber leaves EMPTY rather than TERMINATED, so the
                    // publisher stays live.
                    producerArr = EMPTY;
                } else {
                    producerArr = new InnerDisposable[(length - 1)];
                    // For example, removing B at index 1 from [A, B, C] copies one element from
                    // before the index and then one element after it into index 1, which gives [A,
                    // C].
                    System.arraycopy(disposableArr, 0, producerArr, 0, i);
                    System.arraycopy(disposableArr, i + 1, producerArr, i, (length - i) - 1);
                }
            } else {
                return;
            }
        } while (!this.subscribers.compareAndSet(disposableArr, producerArr));
    }
}

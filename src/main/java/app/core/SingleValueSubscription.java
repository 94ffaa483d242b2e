/*
 * Delivers one stored value to an Observer2 when demand arrives, then signals completion; the
 * completed flag limits this to a single emission across all requests.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public final class SingleValueSubscription<T> implements Subscription {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean completed;
    public final T value;
    public final Observer2<? super T> subscriber;

    public SingleValueSubscription(T value, Observer2<? super T> subscriber) {
        this.value = value;
        this.subscriber = subscriber;
    }

    @Override 
    public void request(long n) {
        if (PatchProxy.proxy(new Object[]{new Long(n)}, this, changeQuickRedirect, false, 5027, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any positive n, from 1 to Long.MAX_VALUE, emits the value followed by onComplete, while
        // zero or a negative n does nothing. The flag is set before onNext, so a request made from
        // inside onNext emits nothing more.
        if (n > 0) {
            if (!this.completed) {
                this.completed = true;
                Observer2<? super T> observer2 = this.subscriber;
                observer2.onNext(this.value);
                observer2.onComplete();
            }
        }
    }

    @Override 
    public void cancel() {
    }
}

/*
 * Adapts a Publisher into a Single by handing each incoming subscriber directly to the wrapped
 * source.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public final class FlowableSource<T> extends Single<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Publisher<T> source;

    public FlowableSource(Publisher<T> publisher) {
        this.source = publisher;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        // When the patch proxy reports this call as supported, the subscriber is never passed to
        // the source.
        if (!PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 7662, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
            this.source.subscribe(subscriber);
        }
    }
}

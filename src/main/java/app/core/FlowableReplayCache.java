/*
 * Declares a generic replay subscriber that extends Resolver, with a replay method that takes a
 * flowable cache replay subscription.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import io.reactivex.internal.operators.flowable.FlowableCache;

public final class FlowableReplayCache<T> extends Resolver implements ReplaySubscriber<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public void replay(FlowableCache.ReplaySubscription<T> replaySubscription) {
        throw null;
    }
}

package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import io.reactivex.internal.operators.flowable.FlowableGroupBy;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public final class GroupedValue<K, T> extends KeyedHolder<K, T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final FlowableGroupBy.State<T, K> state;

    public GroupedValue(K key, FlowableGroupBy.State<T, K> state) {
        super(key);
        this.state = state;
    }

    public static <T, K> GroupedValue<K, T> create(K key,
            int bufferSize,
            FlowableGroupBy.GroupBySubscriber<?, K, T> parent, boolean delayError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(bufferSize), parent,
                new Byte(delayError ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5434,
                new Class[]{Object.class, int.class, FlowableGroupBy.GroupBySubscriber.class, boolean.class}, GroupedValue.class);
        if (result.isSupported) {
            return (GroupedValue) result.result;
        }
        FlowableGroupBy.State<T, K> state = new FlowableGroupBy.State<>(bufferSize, parent, key, delayError);
        return new GroupedValue<>(key, state);
    }

    @Override
    public void subscribe(FlowableSubscriber<? super T> subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 5435,
                new Class[]{FlowableSubscriber.class}, void.class).isSupported) {
            return;
        }
        state.subscribe(subscriber);
    }

    public void onNext(T value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5436, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        state.onNext(value);
    }

    public void onError(Throwable error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5437, new Class[]{Throwable.class},
                void.class).isSupported) {
            return;
        }
        state.onError(error);
    }

    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5438, new Class[0], void.class).isSupported) {
            return;
        }
        state.onComplete();
    }
}

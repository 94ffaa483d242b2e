package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import io.reactivex.internal.operators.observable.ObservableGroupBy;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * A group that forwards every emission and every subscription to its single State; the key is
 * passed to the Subject constructor.
 */
public final class GroupedSubject<K, T> extends Subject<K, T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ObservableGroupBy.State<T, K> state;

    public GroupedSubject(K key, ObservableGroupBy.State<T, K> state) {
        super(key);
        this.state = state;
    }

    /**
     * Creates a new group and associates it with the given key and parent.
     *
     * @param <T>           the source and output value type
     * @param <K>           the key type
     * @param key           the key
     * @param bufferSize    the size of the buffer
     * @param parent        the parent observer
     * @param delayError    if true, errors are emitted after the regular values
     * @return the new group
     */
    public static <T, K> GroupedSubject<K, T> create(K key, int bufferSize,
                                                  ObservableGroupBy.GroupByObserver<?, K, T> parent, boolean delayError) {
        // The boolean reaches the proxy boxed as a Byte, 1 for true and 0 for false, and the int
        // as an Integer.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(bufferSize), parent,
                new Byte(delayError ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7677,
                new Class[]{Object.class, int.class, ObservableGroupBy.GroupByObserver.class, boolean.class},
                GroupedSubject.class);
        if (result.isSupported) {
            return (GroupedSubject) result.result;
        }
        // The state owns the key, parent, buffer size and error-delay flag; this subject only
        // wraps it.
        ObservableGroupBy.State<T, K> state = new ObservableGroupBy.State<>(bufferSize, parent, key, delayError);
        return new GroupedSubject<>(key, state);
    }

    /**
     * Emissions go straight to the state, and this class keeps nothing besides that reference.
     */
    public void onNext(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 7679, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        state.onNext(t);
    }

    public void onError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7680, new Class[]{Throwable.class},
                void.class).isSupported) {
            return;
        }
        state.onError(e);
    }

    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7681, new Class[0], void.class).isSupported) {
            return;
        }
        state.onComplete();
    }

    @Override
    public void subscribeActual( ObservableObserver<? super T> observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 7678,
                new Class[]{ObservableObserver.class}, void.class).isSupported) {
            return;
        }
        // Observers attach to the state, not to this object, so all buffering and delivery
        // decisions happen there.
        state.subscribe(observer);
    }

}

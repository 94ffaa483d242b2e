package app.core;

import com.base.autopathbase.ChangeQuickRedirect;

public abstract class KeyedHolder<K,T> extends BaseObservable<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final K key;
    public KeyedHolder(K key) {
        this.key = key;
    }
}

/*
 * Wraps a caller-supplied Map and forwards each abstract Map method to it, adding _put, _putAll
 * and _remove variants that return the builder so that calls can be chained. The wrapped map is
 * the only state, and it is never copied: writes through the builder show up in the map handed to
 * newBuilder, and build returns that same instance. Every method except build and the private
 * constructor first asks PatchProxy.proxy, passing this and an id, and returns the proxy's result
 * when it reports isSupported. The chaining methods call the builder's own put, putAll and remove,
 * so proxy handling on those also covers chained calls.
 */
package com.base.commonlib.collection;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class MapBuilder<K, V> implements Map<K, V> {

  /**
   * Redirect handle for this class's PatchProxy.proxy calls; unlike the static helpers elsewhere,
   * instance methods here pass this as the receiver.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The delegate that every read and write goes to; because it is final, a builder stays bound to
   * the map it was created with.
   */
  private final Map<K, V> map;

  private MapBuilder(Map<K, V> map) {
    this.map = map;
  }

  /**
   * The map is stored as given, with no null check and no copy, so a null map makes later
   * forwarding calls throw NullPointerException unless the proxy handles them.
   */
  public static <K, V> MapBuilder<K, V> newBuilder(Map<K, V> map) {
    PatchProxyResult proxyResult = PatchProxy
        .proxy(new Object[]{map}, null, changeQuickRedirect, true, 753, new Class[]{Map.class}, MapBuilder.class);
    if (proxyResult.isSupported) {
      return (MapBuilder<K, V>) proxyResult.result;

    }
    return new MapBuilder<>(map);
  }

  @Override
  public void clear() {
    // For void methods only isSupported matters: when it is set, clear returns without touching
    // the wrapped map.
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 765, new Class[]{}, void.class).isSupported) {
      return;
    }
    map.clear();
  }

  @Override
  public boolean containsKey(Object key) {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 759, new Class[]{Object.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    return map.containsKey(key);
  }

  @Override
  public boolean containsValue(Object value) {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 760, new Class[]{Object.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    return map.containsValue(value);
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 768, new Class[]{}, Set.class);
    if (proxyResult.isSupported) {
      return (Set<Entry<K, V>>) proxyResult.result;
    }
    // Returns the wrapped map's own entry view rather than a snapshot, so removals made through it
    // act on the wrapped map.
    return map.entrySet();
  }

  @Override
  public V get(Object key) {
    PatchProxyResult proxyResult = PatchProxy
        .proxy(new Object[]{key}, this, changeQuickRedirect, false, 761, new Class[]{Object.class}, Object.class);
    if (proxyResult.isSupported) {
      return (V) proxyResult.result;
    }
    return map.get(key);
  }

  @Override
  public boolean isEmpty() {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 758, new Class[]{}, boolean.class);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    return map.isEmpty();
  }

  @Override
  public Set<K> keySet() {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 766, new Class[]{}, Set.class);
    if (proxyResult.isSupported) {
      return (Set<K>) proxyResult.result;
    }
    // Like entrySet, this hands out the wrapped map's key view, not a copy.
    return map.keySet();
  }

  @Override
  public V put(K key, V value) {
    PatchProxyResult proxyResult = PatchProxy
        .proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 762, new Class[]{Object.class, Object.class},
            Object.class);
    if (proxyResult.isSupported) {
      return (V) proxyResult.result;
    }
    // The previous value for key, or null if there was none, comes straight from the wrapped map.
    return map.put(key, value);
  }

  public MapBuilder<K, V> _put(K key, V value) {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 754,
            new Class[]{Object.class, Object.class}, MapBuilder.class);
    if (proxyResult.isSupported) {
      return (MapBuilder<K, V>) proxyResult.result;
    }
    // Goes through put rather than map.put, so put's own proxy check also applies to chained
    // calls; the previous value that put returns is dropped in favour of this.
    put(key, value);
    return this;
  }

  @Override
  public void putAll(Map<? extends K, ? extends V> map) {
    if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 764, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The parameter shadows the field, hence this.map as the target and the argument as the
    // source.
    this.map.putAll(map);
  }

  public MapBuilder<K, V> _putAll(Map<? extends K, ? extends V> map) {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 756, new Class[]{Map.class}, MapBuilder.class);
    if (proxyResult.isSupported) {
      return (MapBuilder<K, V>) proxyResult.result;
    }
    // Same routing as _put: putAll's proxy check runs first, and then the builder is returned for
    // chaining.
    putAll(map);
    return this;
  }

  @Override
  public V remove(Object key) {
    PatchProxyResult proxyResult = PatchProxy
        .proxy(new Object[]{key}, this, changeQuickRedirect, false, 763, new Class[]{Object.class}, Object.class);
    if (proxyResult.isSupported) {
      return (V) proxyResult.result;
    }
    return map.remove(key);
  }

  public MapBuilder<K, V> _remove(Object key) {
    PatchProxyResult proxyResult = PatchProxy
        .proxy(new Object[]{key}, this, changeQuickRedirect, false, 755, new Class[]{Object.class}, MapBuilder.class);
    if (proxyResult.isSupported) {
      return (MapBuilder<K, V>) proxyResult.result;
    }
    // remove's return value is discarded; removing an absent key leaves the map unchanged and
    // still returns this.
    remove(key);
    return this;
  }

  @Override
  public int size() {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 757, new Class[]{}, int.class);
    if (proxyResult.isSupported) {
      return (int) proxyResult.result;
    }
    return map.size();
  }

  @Override
  public Collection<V> values() {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 767, new Class[]{}, Collection.class);
    if (proxyResult.isSupported) {
      return (Collection<V>) proxyResult.result;
    }
    // Also the wrapped map's own values view rather than a copy.
    return map.values();
  }

  /**
   * There is no proxy check and no copy: the map given to newBuilder comes back, and the builder
   * stays usable, so later builder calls keep changing the map already returned.
   */
  public Map<K, V> build() {
    return map;
  }
}

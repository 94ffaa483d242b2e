/*
 * Null-tolerant helpers that test whether a collection, iterable, map or enumeration holds
 * anything, and that fetch the first or last element of an iterable or iterator. Every method
 * first hands its arguments and an id to PatchProxy.proxy along with changeQuickRedirect; when the
 * result reports isSupported, that result is returned instead of running the method's own body.
 * getFirst(Iterable) feeds getFirst(Iterator), and getLast reuses isNotEmpty(Collection) for its
 * empty check. Apart from proxy results, null input yields null or false rather than an exception.
 */
package com.base.commonlib.collection;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionUtil {

  /**
   * Redirect handle shared by every PatchProxy.proxy call in this class; these calls pass null in
   * the receiver slot because the methods are static.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public static boolean isNotEmpty(Collection<?> collection) {
    PatchProxyResult proxyResult = PatchProxy
        .proxy(new Object[]{collection}, null, changeQuickRedirect, true, 746,
            new Class[]{Collection.class}, boolean.class);
    // A supported proxy result takes precedence, so the null and empty check below runs only when
    // the proxy declines.
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    // Java picks this overload over isNotEmpty(Iterable) for any Collection argument because it is
    // more specific, so lists and sets take this size-based check.
    return collection != null && !collection.isEmpty();
  }

  /**
   * Gets first.
   *
   * @param <T>      the type parameter
   * @param iterable the iterable
   * @return the first
   */
  public static <T> T getFirst(Iterable<T> iterable) {
    PatchProxyResult proxyResult = PatchProxy
        .proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 750, new Class[]{Iterable.class}, Object.class);
    if (proxyResult.isSupported) {
      return (T) proxyResult.result;
    }
    // Returns null both for a null iterable and for an empty one, and a null first element cannot
    // be told apart from those cases.
    return iterable == null ? null : getFirst(iterable.iterator());
  }

  /**
   * Get first.
   *
   * @param <T>      the type parameter
   * @param iterator the iterator
   * @return the first
   */
  public static <T> T getFirst(Iterator<T> iterator) {
    PatchProxyResult proxyResult = PatchProxy
        .proxy(new Object[]{iterator}, null, changeQuickRedirect, true, 751, new Class[]{Iterator.class}, Object.class);
    if (proxyResult.isSupported) {
      return (T) proxyResult.result;
    }
    // hasNext is checked before next, so an exhausted iterator gives null instead of throwing
    // NoSuchElementException; on success the caller's iterator has been advanced by one.
    return (iterator != null) && (iterator.hasNext()) ? iterator.next() : null;
  }

  /**
   * Get last object.
   *
   * @param <T>      the type parameter
   * @param iterable the iterable
   * @return the object
   */
  public static <T> T getLast(Iterable<T> iterable) {
    PatchProxyResult proxyResult = PatchProxy
        .proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 752, new Class[]{Iterable.class}, Object.class);
    if (proxyResult.isSupported) {
      return (T) proxyResult.result;
    }
    if (iterable == null) {
      return null;
    }
    if (iterable instanceof Collection) {
      Collection<T> collection = (Collection<T>) iterable;
      // Empty collections return null here before size is used, so lastIndex below is never
      // negative.
      if (!isNotEmpty(collection)) {
        return null;
      }

      // For a List [a, b, c], size 3 gives lastIndex 2, and get(2) returns c without iterating;
      // other non-empty collections, such as sets, fall through to the loop below.
      final int lastIndex = collection.size() - 1;
      if (collection instanceof List) {
        return ((List<T>) collection).get(lastIndex);
      }
    }
    // The loop keeps overwriting last, so it ends on the final element in iteration order, or on
    // null for an empty iterable that is not a Collection.
    T last = null;
    for (T t : iterable) {
      last = t;
    }
    return last;
  }


  /**
   * Is not empty boolean.
   *
   * @param iterable the iterable
   * @return the boolean
   */
  public static boolean isNotEmpty(Iterable<?> iterable) {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 747, new Class[]{Iterable.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    if (iterable == null) {
      return false;
    }

    // Only hasNext is asked of a fresh iterator, so no element is read from it.
    Iterator<?> iterator = iterable.iterator();
    return iterator != null && iterator.hasNext();
  }

  /**
   * Is not empty boolean.
   *
   * @param map the map
   * @return the boolean
   */
  public static boolean isNotEmpty(Map<?, ?> map) {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 748, new Class[]{Map.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    return map != null && !map.isEmpty();
  }

  /**
   * Is not empty boolean.
   *
   * @param enumeration the enumeration
   * @return the boolean
   */
  public static boolean isNotEmpty(Enumeration<?> enumeration) {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[]{enumeration}, null, changeQuickRedirect, true, 749, new Class[]{Enumeration.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    // hasMoreElements does not advance the enumeration, so the caller can still read its first
    // element afterwards.
    return enumeration != null && enumeration.hasMoreElements();
  }
}

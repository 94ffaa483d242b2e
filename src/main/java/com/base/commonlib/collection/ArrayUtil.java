/*
 * Answers null-or-empty checks and reverses or swaps elements in place, with overloads for object
 * arrays and each primitive array type. The whole-array reverse passes the full range to the range
 * reverse. For primitive arrays, the range reverse swaps pairs through swap, which checks the
 * array with isNotEmpty, itself built on isEmpty. Apart from isEmpty, every method first calls
 * PatchProxy.proxy with its boxed arguments and types, and returns the proxied result when
 * isSupported is true, skipping its own body. Reverse and swap mutate and return the same array
 * instance they were given.
 */
package com.base.commonlib.collection;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.utils.Preconditions;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 数组工具类<br>
 */
public class ArrayUtil {
  // hot-patch redirect hook
  public static ChangeQuickRedirect changeQuickRedirect;

  //------------------------------------------------------------------------------------------------------------------判断是否为空
  public static <T> boolean isEmpty(T[] array) {
    // True both for a null reference and for a zero-length array, so callers need no separate null
    // test; none of the isEmpty overloads consult PatchProxy.
    return array == null || array.length == 0;
  }

  public static <T> boolean isNotEmpty(T[] array) {
    // A supported proxy result is unboxed from Boolean and returned as the answer.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 711, new Class[]{Object[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Plain negation of isEmpty, so a null array counts as empty here as well.
    return !isEmpty(array);
  }

  public static boolean isEmpty(long[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isNotEmpty(long[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 712, new Class[]{long[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Same negation of isEmpty as the object version; each primitive isNotEmpty below repeats this
    // pattern for its own array type.
    return !isEmpty(array);
  }

  public static boolean isEmpty(int[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isNotEmpty(int[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 713, new Class[]{int[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }

  public static boolean isEmpty(short[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isNotEmpty(short[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 714, new Class[]{short[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }

  public static boolean isEmpty(char[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isNotEmpty(char[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 715, new Class[]{char[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }

  public static boolean isEmpty(byte[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isNotEmpty(byte[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 716, new Class[]{byte[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }

  public static boolean isEmpty(double[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isNotEmpty(double[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 717, new Class[]{double[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }

  public static boolean isEmpty(float[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isNotEmpty(float[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 718, new Class[]{float[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }

  public static boolean isEmpty(boolean[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isNotEmpty(boolean[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 719, new Class[]{boolean[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }

  //------------------------------------------------------------------------------------------------------------------翻转数组

  public static <T> T[] reverse(T[] array) {
    // Covers the whole array by passing 0 and its length as the range to the three-argument
    // overload.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 720, new Class[]{Object[].class}, Object[].class);
    if (result.isSupported) {
      return (T[]) result.result;
    }
    return reverse(array, 0, array.length);
  }

  public static int[] reverse(final int[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 725, new Class[]{int[].class}, int[].class);
    if (result.isSupported) {
      return (int[]) result.result;
    }
    // Delegates with the full range; the range overload reverses this same int array and returns
    // it.
    return reverse(array, 0, array.length);
  }

  public static short[] reverse(final short[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 727, new Class[]{short[].class}, short[].class);
    if (result.isSupported) {
      return (short[]) result.result;
    }
    return reverse(array, 0, array.length);
  }

  public static char[] reverse(final char[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 729, new Class[]{char[].class}, char[].class);
    if (result.isSupported) {
      return (char[]) result.result;
    }
    return reverse(array, 0, array.length);
  }

  public static byte[] reverse(final byte[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 731, new Class[]{byte[].class}, byte[].class);
    if (result.isSupported) {
      return (byte[]) result.result;
    }
    return reverse(array, 0, array.length);
  }

  public static double[] reverse(final double[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 733, new Class[]{double[].class}, double[].class);
    if (result.isSupported) {
      return (double[]) result.result;
    }
    return reverse(array, 0, array.length);
  }

  public static float[] reverse(final float[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 735, new Class[]{float[].class}, float[].class);
    if (result.isSupported) {
      return (float[]) result.result;
    }
    return reverse(array, 0, array.length);
  }

  public static long[] reverse(final long[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 723, new Class[]{long[].class}, long[].class);
    if (result.isSupported) {
      return (long[]) result.result;
    }
    // Same full-range delegation as the other whole-array overloads, here for long arrays.
    return reverse(array, 0, array.length);
  }

  public static boolean[] reverse(final boolean[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 737, new Class[]{boolean[].class}, boolean[].class);
    if (result.isSupported) {
      return (boolean[]) result.result;
    }
    return reverse(array, 0, array.length);
  }

  /**
   * 翻转数组<br>
   *
   * @param array     数组
   * @param fromIndex 范围开始
   * @param toIndex   范围结束（不包含）
   * @param <T>       类型
   * @return 翻转后的数组
   */
  public static <T> T[] reverse(final T[] array, final int fromIndex, final int toIndex) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, fromIndex, toIndex}, null, changeQuickRedirect, true, 721, new Class[]{Object[].class, int.class, int.class}, Object[].class);
    if (result.isSupported) {
      return (T[]) result.result;
    }
    // Null or empty arrays come back untouched before any index is computed.
    if (isEmpty(array)) return array;
    // The bounds are clamped: a negative fromIndex starts at 0, and a toIndex past the end stops
    // at the last element. For length 5, fromIndex 1 and toIndex 10, i starts at 1 and j at 4, so
    // 1 swaps with 4 and then 2 with 3. At i 3 and j 2 the loop ends, leaving the middle element
    // in place. A toIndex of at most fromIndex + 1 swaps nothing.
    for (int i = Math.max(fromIndex, 0), j = Math.min(array.length, toIndex) - 1; j > i; i++, j--) {
      // Object arrays swap inline through a temporary, since the swap overloads in this class take
      // only primitive arrays.
      T tmp = array[j];
      array[j] = array[i];
      array[i] = tmp;
    }
    return array;
  }

  /**
   * 翻转数组
   *
   * @param array     数组
   * @param fromIndex 范围开始
   * @param toIndex   范围结束（不包含）
   * @return 翻转后的数组
   */
  public static int[] reverse(final int[] array, final int fromIndex, final int toIndex) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, fromIndex, toIndex}, null, changeQuickRedirect, true, 724, new Class[]{int[].class, int.class, int.class}, int[].class);
    if (result.isSupported) {
      return (int[]) result.result;
    }
    // Each primitive range overload shares this shape: an emptiness check, clamped bounds, then
    // pairwise swaps moving inward from both ends.
    if (isEmpty(array)) return array;
    for (int i = Math.max(fromIndex, 0), j = Math.min(array.length, toIndex) - 1; j > i; i++, j--) {
      // Each exchange goes through swap, which consults PatchProxy and checks emptiness again on
      // every call, so a proxied swap can change how the whole reversal behaves.
      swap(array, i, j);
    }
    return array;
  }

  public static short[] reverse(final short[] array, final int fromIndex, final int toIndex) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, fromIndex, toIndex}, null, changeQuickRedirect, true, 726, new Class[]{short[].class, int.class, int.class}, short[].class);
    if (result.isSupported) {
      return (short[]) result.result;
    }
    if (isEmpty(array)) return array;
    // Same clamped inward walk as the int version; a fromIndex beyond the end gives no swaps,
    // because j then starts below i.
    for (int i = Math.max(fromIndex, 0), j = Math.min(array.length, toIndex) - 1; j > i; i++, j--) {
      swap(array, i, j);
    }
    return array;
  }

  public static char[] reverse(final char[] array, final int fromIndex, final int toIndex) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, fromIndex, toIndex}, null, changeQuickRedirect, true, 728, new Class[]{char[].class, int.class, int.class}, char[].class);
    if (result.isSupported) {
      return (char[]) result.result;
    }
    if (isEmpty(array)) return array;
    // For char arrays, a range of exactly two elements, such as 2 to 4, performs a single swap of
    // indexes 2 and 3.
    for (int i = Math.max(fromIndex, 0), j = Math.min(array.length, toIndex) - 1; j > i; i++, j--) {
      swap(array, i, j);
    }
    return array;
  }

  public static byte[] reverse(final byte[] array, final int fromIndex, final int toIndex) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, fromIndex, toIndex}, null, changeQuickRedirect, true, 730, new Class[]{byte[].class, int.class, int.class}, byte[].class);
    if (result.isSupported) {
      return (byte[]) result.result;
    }
    if (isEmpty(array)) return array;
    // Byte ranges follow the same bounds; an odd-length range leaves its centre element where it
    // was.
    for (int i = Math.max(fromIndex, 0), j = Math.min(array.length, toIndex) - 1; j > i; i++, j--) {
      swap(array, i, j);
    }
    return array;
  }

  public static double[] reverse(final double[] array, final int fromIndex, final int toIndex) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, fromIndex, toIndex}, null, changeQuickRedirect, true, 732, new Class[]{double[].class, int.class, int.class}, double[].class);
    if (result.isSupported) {
      return (double[]) result.result;
    }
    if (isEmpty(array)) return array;
    // Double values are moved as whole elements, so their bit patterns, NaN included, are kept as
    // is.
    for (int i = Math.max(fromIndex, 0), j = Math.min(array.length, toIndex) - 1; j > i; i++, j--) {
      swap(array, i, j);
    }
    return array;
  }

  public static float[] reverse(final float[] array, final int fromIndex, final int toIndex) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, fromIndex, toIndex}, null, changeQuickRedirect, true, 734, new Class[]{float[].class, int.class, int.class}, float[].class);
    if (result.isSupported) {
      return (float[]) result.result;
    }
    if (isEmpty(array)) return array;
    // Float ranges walk inward in the same way; with fromIndex 0 and toIndex 2 only indexes 0 and
    // 1 trade places.
    for (int i = Math.max(fromIndex, 0), j = Math.min(array.length, toIndex) - 1; j > i; i++, j--) {
      swap(array, i, j);
    }
    return array;
  }

  public static long[] reverse(final long[] array, final int fromIndex, final int toIndex) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, fromIndex, toIndex}, null, changeQuickRedirect, true, 722, new Class[]{long[].class, int.class, int.class}, long[].class);
    if (result.isSupported) {
      return (long[]) result.result;
    }
    if (isEmpty(array)) return array;
    // For a toIndex of 0, j starts at -1, so nothing moves and the array is returned unchanged.
    for (int i = Math.max(fromIndex, 0), j = Math.min(array.length, toIndex) - 1; j > i; i++, j--) {
      swap(array, i, j);
    }
    return array;
  }

  public static boolean[] reverse(final boolean[] array, final int fromIndex, final int toIndex) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, fromIndex, toIndex}, null, changeQuickRedirect, true, 736, new Class[]{boolean[].class, int.class, int.class}, boolean[].class);
    if (result.isSupported) {
      return (boolean[]) result.result;
    }
    if (isEmpty(array)) return array;
    // Boolean arrays reverse by exchanging positions, never by altering the values themselves.
    for (int i = Math.max(fromIndex, 0), j = Math.min(array.length, toIndex) - 1; j > i; i++, j--) {
      swap(array, i, j);
    }
    return array;
  }


  //------------------------------------------------------------------------------------------------------------------交换
  public static int[] swap(int[] array, int i, int j) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, i, j}, null, changeQuickRedirect, true, 738, new Class[]{int[].class, int.class, int.class}, int[].class);
    if (result.isSupported) {
      return (int[]) result.result;
    }
    // Emptiness is passed to Preconditions.checkArgument with a message before any element is
    // read. The indices are not checked here, so an out-of-range i or j fails with Java's
    // ArrayIndexOutOfBoundsException on access.
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    // Three-step exchange through a temporary; when i equals j, the array ends up unchanged.
    int temp = array[i];
    array[i] = array[j];
    array[j] = temp;
    // Returns the same array it was given, which lets reverse discard the return value and still
    // see the change.
    return array;
  }

  public static long[] swap(long[] array, int i, int j) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, i, j}, null, changeQuickRedirect, true, 739, new Class[]{long[].class, int.class, int.class}, long[].class);
    if (result.isSupported) {
      return (long[]) result.result;
    }
    // Same emptiness check as the int version, made before the long values are read.
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    long temp = array[i];
    array[i] = array[j];
    array[j] = temp;
    return array;
  }

  public static double[] swap(double[] array, int i, int j) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, i, j}, null, changeQuickRedirect, true, 740, new Class[]{double[].class, int.class, int.class}, double[].class);
    if (result.isSupported) {
      return (double[]) result.result;
    }
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    // The double value is held in a local of the same type, so the exchange never converts it.
    double temp = array[i];
    array[i] = array[j];
    array[j] = temp;
    return array;
  }


  public static float[] swap(float[] array, int i, int j) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, i, j}, null, changeQuickRedirect, true, 741, new Class[]{float[].class, int.class, int.class}, float[].class);
    if (result.isSupported) {
      return (float[]) result.result;
    }
    // Float swap follows the int pattern: check for emptiness, exchange through a temporary,
    // return the input.
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    float temp = array[i];
    array[i] = array[j];
    array[j] = temp;
    return array;
  }


  public static boolean[] swap(boolean[] array, int i, int j) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, i, j}, null, changeQuickRedirect, true, 742, new Class[]{boolean[].class, int.class, int.class}, boolean[].class);
    if (result.isSupported) {
      return (boolean[]) result.result;
    }
    // Booleans are exchanged positionally; for {true, false} with i 0 and j 1, the result is
    // {false, true}.
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    boolean temp = array[i];
    array[i] = array[j];
    array[j] = temp;
    return array;
  }

  public static byte[] swap(byte[] array, int i, int j) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, i, j}, null, changeQuickRedirect, true, 743, new Class[]{byte[].class, int.class, int.class}, byte[].class);
    if (result.isSupported) {
      return (byte[]) result.result;
    }
    // Byte elements keep their signed values, since the temporary is also a byte.
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    byte temp = array[i];
    array[i] = array[j];
    array[j] = temp;
    return array;
  }

  public static short[] swap(short[] array, int i, int j) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, i, j}, null, changeQuickRedirect, true, 745, new Class[]{short[].class, int.class, int.class}, short[].class);
    if (result.isSupported) {
      return (short[]) result.result;
    }
    // Short swap is used by the short range reverse once for each pair it moves inward.
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    short temp = array[i];
    array[i] = array[j];
    array[j] = temp;
    return array;
  }

  public static char[] swap(char[] array, int i, int j) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, i, j}, null, changeQuickRedirect, true, 744, new Class[]{char[].class, int.class, int.class}, char[].class);
    if (result.isSupported) {
      return (char[]) result.result;
    }
    // Char swap backs the char range reverse, and like the other overloads it mutates the array in
    // place.
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    char temp = array[i];
    array[i] = array[j];
    array[j] = temp;
    return array;
  }


}

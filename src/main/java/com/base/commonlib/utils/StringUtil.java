/*
 * Case-insensitive string equality, in which two nulls count as equal.
 */
package com.base.commonlib.utils;

public class StringUtil {

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}

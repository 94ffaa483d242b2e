/*
 * Throws IllegalArgumentException with the given message when the condition is false.
 */
package com.base.commonlib.utils;

public class Preconditions {

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}

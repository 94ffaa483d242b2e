/*
 * Exposes an int getter, getValue, whose body throws a NullPointerException instead of returning a
 * value.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;

public class Resolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getValue() {
        throw null;
    }
}

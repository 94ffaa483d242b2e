/*
 * Empty final class with no members; it holds no state or behavior.
 */
package com.base.locationlib;

public final class LocationPlaceholderA {
}

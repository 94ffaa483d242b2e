/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.calvalio.base.sm;

public final class ReservedStubB {
}

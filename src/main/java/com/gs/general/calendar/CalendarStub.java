/*
 * Declares an empty final class with no fields or methods.
 */
package com.gs.general.calendar;

public final class CalendarStub {
}

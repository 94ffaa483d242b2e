/*
 * An empty final class that declares no fields or methods.
 */
package com.gs.general.base.widget;

public final class WidgetPlaceholder {
}

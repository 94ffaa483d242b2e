/*
 * Declares an empty final class with no fields or methods.
 */
package com.calvalio.webcontainer.jsbridge;

public final class JSBridgePlaceholderA {}

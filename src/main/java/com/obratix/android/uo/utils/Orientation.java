/*
 * Enumerates three screen orientation choices, including UNSPECIFIED.
 */
package com.obratix.android.uo.utils;

import com.base.autopathbase.ChangeQuickRedirect;

public enum Orientation {
  LANDSCAPE, PORTRAIT, UNSPECIFIED;
  public static ChangeQuickRedirect changeQuickRedirect;
}

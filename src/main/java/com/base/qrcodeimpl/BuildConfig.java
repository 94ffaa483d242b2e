package com.base.qrcodeimpl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.base.qrcodeimpl";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "1.0.7";
  public static final String SDK_TYPE = "13";
  @Deprecated
  public static final String APPLICATION_ID = "com.base.qrcodeimpl";
  public static final String FLAVOR = "paid_taptap";
}

package com.obratix.android.uo.utils;

/**
 * The SDK's preferences: the same file and members as com.base.commonlib.buvid.SPUtils.
 */
public class SPUtils extends com.base.commonlib.buvid.SPUtils {
}

/*
 * Default core and maximum thread pool sizes, 5 and 20, as statics.
 */
package com.android.data.sdk.constant;

public class ConstantSize {

    public static int DEFAULT_CORE_THREAD_POOL_SIZE = 5;
    public static int DEFAULT_MAX_THREAD_POOL_SIZE = 20;

}

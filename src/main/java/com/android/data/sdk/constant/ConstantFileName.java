/*
 * Holds the default channel file name as a public static string.
 */
package com.android.data.sdk.constant;

public class ConstantFileName {

    public static String DEFAULT_CHANNEL_FILE_NAME = "distributor.txt";

}

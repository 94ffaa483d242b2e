/*
 * Holds the default channel id, 1, as a static int.
 */
package com.android.data.sdk.constant;

public class ConstantId {

    public static int DEFAULT_CHANNEL_ID = 1;

}

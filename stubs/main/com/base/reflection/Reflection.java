/*
 * Stand-in for the hidden-API unsealing helper (outside code, not served by a registry). The host
 * lets reflection reach hidden fields, so there is nothing to unseal: it answers 0 (success).
 */
package com.base.reflection;

import android.content.Context;

public class Reflection {

    public static int unseal(Context context) {
        return 0;
    }
}

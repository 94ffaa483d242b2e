/*
 * Resolves a resource name to its id in the context's own package, e.g. a layout name to its
 * layout id.
 */
package com.calvalio.webcontainer.util;

import android.content.Context;

/**
 * Looks resources up by name in the app package.
 */
public class ResourceUtil {
    /**
     * Returned for a null context, the same value getIdentifier gives for a name it cannot find.
     */
    private static final int DEFAULT_RES_VALUE = 0;

    public static int getLayoutId(Context context, String resName) {
        return context != null ? context.getResources().getIdentifier(resName, "layout", context.getPackageName())
                : DEFAULT_RES_VALUE;
    }

    public static int getId(Context context, String resName) {
        return context != null ? context.getResources().getIdentifier(resName, "id", context.getPackageName())
                : DEFAULT_RES_VALUE;
    }
}

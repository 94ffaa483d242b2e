/*
 * Static helpers in which flush and currentTag both call UaidCache.refresh, after which currentTag
 * returns an empty string.
 */
package app.core;

import java.util.concurrent.Executors;

public final class UaidHelper {

    static {
        Executors.newSingleThreadExecutor();
    }

    public static void flush() {
        UaidCache.refresh();
    }

    public static String currentTag() {
        UaidCache.refresh();
        return "";
    }

    public static void noop() {
    }

}

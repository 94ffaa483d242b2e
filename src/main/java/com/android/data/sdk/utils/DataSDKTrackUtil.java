package com.android.data.sdk.utils;

import com.base.trackingdata.Track;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the data SDK's events as product events; a failure to report never breaks the caller.
 */
public class DataSDKTrackUtil {

    public static void doTrack(String path, String eventCode, String type, Map<String, String> extensions) {
        try {
            // Any Throwable, Errors included, is swallowed here.
            Track.getInstance().reportProductEvent(path, eventCode, extensions);
        } catch (Throwable ignore) {
        }
    }

    /**
     * A one-entry mutable map; callers may add further pairs.
     */
    public static Map<String, String> geneTrackExtensions(String key, String value) {
        Map<String, String> extensions = new HashMap<>();
        extensions.put(key, value);
        return extensions;
    }
}

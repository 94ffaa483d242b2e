/*
 * Reports analytics events under the page name location through the Track singleton, with a small
 * builder for the string extension map each event carries.
 */
package com.base.locationlib;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import java.util.HashMap;

public class LocationTracker {

    public static final String PAGE_NAME = "location";
    /**
     * 最终结果
     */
    public static final String EVENT_ID_RESULT = "result";
    /**
     * 请求定位结果埋点
     */
    public static final String EVENT_ID_LOCATION_REQUEST_RESULT = "location_request_RESULT";
    /**
     * 权限获取结果
     */
    public static final String EVENT_ID_LOCATION_PERMISSION_RESULT = "location_permission_result";
    /**
     * 定位SDK内部异常
     */
    public static final String EVENT_ID_LOCATION_EXCEPTION = "location_exception";

    /**
     * 定位sdk终止事件
     */
    public static final String EVENT_ID_LOCATION_TERMINATED = "location_terminated";

    public static final String EVENT_ID_ERROR_MSG = "message";


    /**
     * build returns the builder's own map, so a later setParams call still changes a map that was
     * already handed out.
     */
    public static class ExtensionBuilder {

        public HashMap<String, String> extensions = new HashMap<>();

        public ExtensionBuilder setParams(String key, String value) {
            extensions.put(key, value);
            return this;
        }

        public HashMap<String, String> build() {
            return extensions;
        }

    }

    public static void track(String event_id, HashMap<String, String> extensions) {
        // Fixes the fourth argument to an empty string and the level to normal, so callers choose
        // only the event id and the extensions.
        Track.getInstance().reportCustomEvent(true,
                PAGE_NAME,
                event_id,
                "",
                LogLevel.normal.getLevel(),
                extensions);
    }

    /**
     * Shortcut for events that carry one text field: msg is stored under the key message.
     */
    public static void track(String event_id, String msg) {
        track(event_id, new ExtensionBuilder()
                .setParams(EVENT_ID_ERROR_MSG, msg)
                .build());
    }
}

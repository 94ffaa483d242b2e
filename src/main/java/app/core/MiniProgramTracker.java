/*
 * Sends custom tracking events under the "mini_program" category. reportLaunchFailure uses
 * EventBuilder to build a parameter map holding the current launch path and a message, then hands
 * that map to reportEvent.
 */
package app.core;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import java.util.HashMap;

/**
 * 小程序相关错误上报
 */
public class MiniProgramTracker {

    public static void reportEvent(String event, HashMap<String, String> map) {
        // Every event sent from here uses the same flag, an empty string and the normal log level;
        // only the event name and map vary.
        Track.getInstance().reportCustomEvent(true, "mini_program",
                event, "", LogLevel.normal.getLevel(), map);
    }

    public static void reportLaunchFailure(String message) {
        // The path is read from the manager's launch params when this call runs, so those params
        // must already be set.
        reportEvent("launch_mini_program_failed", new EventBuilder()
                .addParam("path", MiniProgramManager.getInstance().getLaunchParams().getPath())
                .addParam("message", message)
                .build());
    }

    public static class EventBuilder {

        public HashMap<String, String> params;

        public EventBuilder() {
            this.params = new HashMap<>();
        }

        public EventBuilder addParam(String key, String value) {
            // Adding a key that is already present overwrites its earlier value.
            params.put(key, value);
            return this;
        }

        /**
         * Returns the builder's own map rather than a copy, so later addParam calls still change
         * it.
         */
        public HashMap<String, String> build() {
            return params;
        }
    }
}

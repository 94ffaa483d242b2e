package com.base.commonlib.device;

import java.util.UUID;

/**
 * One trace id per process, sent as the X-Game-Trace-Id header of every request and used as the
 * tracking id, so the two match.
 */
public class TraceId {
    private static final TraceId INSTANCE = new TraceId();
    /**
     * A random UUID made once, when the class loads; it stays the same until the process ends.
     */
    private final String traceId = UUID.randomUUID().toString();

    public static TraceId getInstance() {
        return INSTANCE;
    }

    public String getTraceId() {
        return traceId;
    }
}

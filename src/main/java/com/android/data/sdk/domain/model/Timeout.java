/*
 * Mutable pair of connect and read timeouts for one request, both counted in milliseconds as UNIT
 * states. The setters let a caller change either value after construction.
 */
package com.android.data.sdk.domain.model;

import java.util.concurrent.TimeUnit;

/**
 * Connect and read timeouts of a request, in {@link #UNIT}.
 */
public class Timeout {
    public static final TimeUnit UNIT = TimeUnit.MILLISECONDS;

    private long connectTimeout;
    private long readTimeout;

    /**
     * Both values are stored as given, with no range check.
     */
    public Timeout(long connectTimeout, long readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }
}

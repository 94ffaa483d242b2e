package com.base.oaid;

/**
 * Result of IdsManager.getIds: code 0 on success, the message, the OAID and the cost in nanoseconds.
 */
public interface OaidCallback {
    void onResult(int code, String msg, String oaid, long cost);
}

/*
 * Callback that receives an event name and its extra string map for printing.
 */
package com.base.trackingdata.utils;

import java.util.Map;

public interface TestPrintCallback {
    void print(String eventName, Map<String, String> extMap);
}

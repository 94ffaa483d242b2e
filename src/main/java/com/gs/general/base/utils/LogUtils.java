/*
 * Reports errors and arbitrary codes as custom events through LogInterface's four-argument
 * logData, always with "3" as the second parameter. Network errors carry their code and message in
 * a new map, and any failure is swallowed.
 */
package com.gs.general.base.utils;

import com.gs.general.base.track.LogInterface;

import java.util.HashMap;
import java.util.Map;

public class LogUtils {


    public static void logNetErrorData(String errorCode, String eventName) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("code", errorCode);
            map.put("message", eventName);
            new LogInterface().logData("net_error", "", "3", map);
        } catch (Exception ignored) {
        }

    }

    public static void trackData(String code, Map<String, String> map) {
        try {

            new LogInterface().logData(code, "", "3", map);
        } catch (Throwable ignored) {
        }
    }
}

/*
 * Every public method here ends in reportProductEvent, which hands Track's singleton a fresh
 * HashMap copy of the params, or an empty map for null. The per-page methods only fix the page
 * argument from TrackConstants, and the one-argument overloads pass null params. The user_info
 * property set on Track stays there until clearCurrentUserInfo removes it.
 */
package com.obratix.android.uo.utils;

import com.base.trackingdata.Track;
import com.obratix.android.uo.TrackConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's product events, each sent through Track under its page.
 */
public class UOTrackUtil {
    private static final String KEY_USER_INFO = "user_info";

    public static void reportProductEvent(String page, String eventId, Map<String, String> params) {
        // Copying means Track never gets null, and later edits to the caller's map do not reach
        // Track.
        Track.getInstance().reportProductEvent(page, eventId, params == null ? new HashMap<>() : new HashMap<>(params));
    }

    /**
     * kv holds keys and values in turn, and may be null.
     */
    public static void reportProductEventWithArray(String page, String eventId, String[] kv) {
        Map<String, String> params = new HashMap<>();
        // Reads keys and values two at a time and stops when no value follows: {"a","1","b"} gives
        // {a=1}, and a repeated key keeps its last value.
        for (int i = 0; kv != null && i + 1 < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // A null or empty kv still reports the event, with no params.
        reportProductEvent(page, eventId, params);
    }

    public static void trackInitEvent(String eventId) {
        reportProductEvent(TrackConstants.PAGE_NAME_INIT, eventId, null);
    }

    public static void trackLoginEvent(String eventId) {
        trackLoginEvent(eventId, null);
    }

    public static void trackLoginEvent(String eventId, Map<String, String> params) {
        reportProductEvent(TrackConstants.PAGE_NAME_LOGIN, eventId, params);
    }

    public static void trackPayEvent(String eventId) {
        trackPayEvent(eventId, null);
    }

    public static void trackPayEvent(String eventId, Map<String, String> params) {
        reportProductEvent(TrackConstants.PAGE_NAME_PAY, eventId, params);
    }

    public static void trackProtocolEvent(String eventId) {
        trackProtocolEvent(eventId, null);
    }

    public static void trackProtocolEvent(String eventId, Map<String, String> params) {
        reportProductEvent(TrackConstants.PAGE_NAME_PROTOCOL, eventId, params);
    }

    public static void trackPushEvent(String eventId) {
        trackPushEvent(eventId, null);
    }

    public static void trackPushEvent(String eventId, Map<String, String> params) {
        reportProductEvent(TrackConstants.PAGE_NAME_PUSH, eventId, params);
    }

    public static void trackCloseAccountEvent(String eventId, Map<String, String> params) {
        reportProductEvent(TrackConstants.PAGE_NAME_CLOSE_ACCOUNT, eventId, params);
    }

    public static void trackCloudStorageEvent(String eventId, Map<String, String> params) {
        reportProductEvent(TrackConstants.PAGE_NAME_CLOUD_STORAGE, eventId, params);
    }

    public static void trackHeartBeatEvent(String eventId, Map<String, String> params) {
        reportProductEvent(TrackConstants.PAGE_NAME_HEART_BEAT, eventId, params);
    }

    public static void trackUserActionEvent(String eventId, Map<String, String> params) {
        reportProductEvent(TrackConstants.PAGE_NAME_USER_ACTION, eventId, params);
    }

    public static void trackChannelEvent(String eventId, Map<String, String> params) {
        reportProductEvent(TrackConstants.PAGE_NAME_CHANNEL_IMPL, eventId, params);
    }

    /**
     * This method and the next pass an event constant, not a PAGE_NAME one, in the page position.
     */
    public static void scanLoginQRCodeEvent(String eventId, Map<String, String> params) {
        reportProductEvent(TrackConstants.EVENT_LOGIN_QRCODE, eventId, params);
    }

    public static void scanLoginQRCodeAuthEvent(String eventId, Map<String, String> params) {
        reportProductEvent(TrackConstants.EVENT_LOGIN_QRCODE_AUTH, eventId, params);
    }

    public static void setCurrentUserInfo(String userInfo) {
        // Stored under the same key that clearCurrentUserInfo removes.
        Track.getInstance().setProperty(KEY_USER_INFO, userInfo);
    }

    public static void clearCurrentUserInfo() {
        // Removes the key straight from Track's properties map instead of going through
        // setProperty.
        Track.getInstance().properties.remove(KEY_USER_INFO);
    }
}

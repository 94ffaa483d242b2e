/*
 * Routes event ids through LogInterface, sending them either as full-link product events or as
 * custom events, and keeps a page name in shared static state. trackTwoDotData decides the path:
 * an id with three dotted parts becomes a product event, and anything else becomes a custom event
 * tagged with currentPageName.
 */
package com.gs.general.base.track;

import android.text.TextUtils;

import com.base.trackingdata.constants.LogLevel;
import com.gs.general.base.constants.EventType;

import java.util.HashMap;
import java.util.Map;

/**
 * 打点工具类
 */
public class TrackUtil {

    /**
     * Updated only when the event name is exactly "start", so it stays empty until such an event
     * is tracked.
     */
    public static String currentPageName = "";

    /**
     * 打点
     */
    private static void trackData(String currentPageName, String eventName, Map<String, String> param){
        try {
            if ("start".equals(eventName)) {
                TrackUtil.currentPageName = currentPageName;
            }
            new LogInterface().trackProductEvent(currentPageName, eventName, param);
        }catch (Throwable e){
        }
    }

    /**
     * 打点
     */
    public static void trackTwoDotData(String eventId) {
        trackTwoDotData(eventId, new HashMap<>());
    }

    /**
     * 打点
     */
    public static void trackTwoDotData(String eventId, Map<String, String> params) {
        try {
            // For "app.page.view", event[0] becomes the project and event[1] the page. A
            // successful product report returns here, while an exception falls through to the
            // custom path below.
            if (!TextUtils.isEmpty(eventId) && eventId.split("\\.").length == 3) {//三段式事件表达式按全链路事件上报
                String[] event = eventId.split("\\.");
                EventType type = EventType.convertFromType(event[2]);
                // If the last part is not a known EventType, the whole id is sent as the
                // expression with event[0] as the project. A known type with event[1] "start" sets
                // currentPageName to event[0].
                if(type == null) {
                    trackData(event[0], eventId, params);
                }else {
                    trackData(event[0], event[1], type, params);
                }
                return;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        try {
            // Reached for ids that are not three dotted parts, or after the product path threw. It
            // passes eventId, currentPageName and the normal log level to the four-argument
            // logData.
            new LogInterface().logData(eventId, currentPageName, LogLevel.normal.getLevel(), params);
        }catch (Throwable e){
        }
    }

    /**
     * 全链路事件
     */
    public static void trackData(String currentPageName, String eventName, EventType type, Map<String, String> param){
        try {
            if ("start".equals(eventName)) {
                TrackUtil.currentPageName = currentPageName;
            }
            new LogInterface().trackProductEvent(currentPageName, eventName, type, param);
        }catch (Throwable e){
        }
    }

}

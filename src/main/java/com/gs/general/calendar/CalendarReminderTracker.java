/*
 * Sends calendar-reminder analytics events, each helper putting its arguments into a fresh String
 * map and passing it with one fixed event name to TrackUtil.trackTwoDotData. Every map has a
 * "title" key, and some add times, a result, a message or a code, all turned into decimal strings.
 * Event names follow the pattern game_calendar.<step>.<kind>, where kind is click, view, api or
 * custom. GSCalendarManager calls many of these helpers at the matching steps of its permission
 * and reminder flow. No state is kept between calls, so the helpers can be called in any order.
 */
package com.gs.general.calendar;

import com.gs.general.base.track.TrackUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds static methods only; each call builds its own HashMap, so calls never share or change each
 * other's data.
 */
public class CalendarReminderTracker {

    /**
     * 权限申请引导弹框，取消按钮
     */
    public static void trackGuideCancelClick(String label) {
        // The caller's label goes in under the same "title" key as every other event here, so all
        // events of one flow can be grouped by title.
        Map<String, String> map = new HashMap<>();
        map.put("title", label);
        TrackUtil.trackTwoDotData("game_calendar.permission_guide_cancel.click", map);
    }

    /**
     * 权限申请引导弹框，设置按钮
     */
    public static void trackGuideSettingClick(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("title", label);
        TrackUtil.trackTwoDotData("game_calendar.permission_guide_setting.click", map);
    }

    /**
     * 一站式权限申请+添加提醒
     */
    public static void trackPermissionAndReminder(String title, long startTime, long endTime, int aheadMinute) {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        // Times are stored as the raw long in decimal form with no date formatting; for example
        // 1700000000000 becomes the string "1700000000000".
        map.put("startTime", String.valueOf(startTime));
        map.put("endTime", String.valueOf(endTime));
        // The key is "aheadTime" even though the parameter is minutes, which matches the key
        // trackAddReminder uses, so both events expose the same field name.
        map.put("aheadTime", String.valueOf(aheadMinute));
        TrackUtil.trackTwoDotData("game_calendar.permission_and_reminder.custom", map);
    }

    /**
     * 权限申请检查
     */
    public static void trackPermissionCheck(String title, int grantCode) {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        // In GSCalendarManager.checkCalendarPermission the grant code is 1 when both calendar
        // permissions are granted and 0 otherwise, so the result field reads "1" or "0".
        map.put("result", String.valueOf(grantCode));
        TrackUtil.trackTwoDotData("game_calendar.permission_check.api", map);
    }

    /**
     * 权限申请检查，入口
     */
    public static void trackPermissionCheckEntry(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("title", label);
        TrackUtil.trackTwoDotData("game_calendar.permission_check_entry.custom", map);
    }

    /**
     * 权限申请检查，失败
     */
    public static void trackPermissionCheckFail(String label, String message, int code) {
        Map<String, String> map = new HashMap<>();
        map.put("title", label);
        // String.valueOf turns a null message into the text "null", while trackPermissionFail and
        // the add-reminder helpers store the message as it is, null included, which HashMap
        // accepts.
        map.put("message", String.valueOf(message));
        map.put("code", String.valueOf(code));
        TrackUtil.trackTwoDotData("game_calendar.permission_check_fail.custom", map);
    }

    /**
     * 用户同意权限申请
     */
    public static void trackAgreePermission(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("title", label);
        TrackUtil.trackTwoDotData("game_calendar.agree_permission.click", map);
    }

    /**
     * 用户拒绝权限申请
     */
    public static void trackRefusePermission(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("title", label);
        TrackUtil.trackTwoDotData("game_calendar.refuse_permission.click", map);
    }

    /**
     * 权限检查，失败
     */
    public static void trackPermissionFail(String label, String message, int code) {
        Map<String, String> map = new HashMap<>();
        map.put("title", label);
        map.put("message", message);
        map.put("code", String.valueOf(code));
        TrackUtil.trackTwoDotData("game_calendar.permission_fail.custom", map);
    }

    /**
     * 权限申请引导弹框，曝光
     */
    public static void trackPermissionGuideView(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("title", label);
        TrackUtil.trackTwoDotData("game_calendar.permission_guide.view", map);
    }

    /**
     * 权限检查，成功
     */
    public static void trackPermissionSuccess(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("title", label);
        TrackUtil.trackTwoDotData("game_calendar.permission_success.custom", map);
    }

    /**
     * 权限申请，请求
     */
    public static void trackRequestPermission(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("title", label);
        // This is sent at the start of requestCalendarPermission, before it decides between the
        // system prompt, the guide dialog or immediate success.
        TrackUtil.trackTwoDotData("game_calendar.permission.api", map);
    }

    /**
     * 添加提醒，请求
     */
    public static void trackAddReminder(String title, long startTime, long endTime, int aheadTime) {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("startTime", String.valueOf(startTime));
        map.put("endTime", String.valueOf(endTime));
        map.put("aheadTime", String.valueOf(aheadTime));
        // Carries the same four fields as trackPermissionAndReminder, so the values a request
        // asked for can be matched with the values that reached addCalendarReminder.
        TrackUtil.trackTwoDotData("game_calendar.add_reminder.api", map);
    }

    /**
     * 添加提醒，结果
     */
    public static void trackAddReminderResult(String title, int success, String message, int code) {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        // The success flag is an int and is recorded as its decimal string, not as true or false.
        map.put("result", String.valueOf(success));
        map.put("message", message);
        map.put("code", String.valueOf(code));
        TrackUtil.trackTwoDotData("game_calendar.add_reminder_result.api", map);
    }

    /**
     * 添加提醒，异常
     */
    public static void trackReminderEventFail(String title, String message, int code) {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("message", message);
        map.put("code", String.valueOf(code));
        TrackUtil.trackTwoDotData("game_calendar.add_reminder_event_fail.custom", map);
    }

}

/*
 * Static gateway that forwards tracking calls to the Track singleton. It picks the click,
 * page-view or custom report from a type string, and it sends full-link product events. Every
 * report passes true as its first argument, and failures inside the Track calls are caught and
 * dropped. The EventType overload builds a three-part expression and hands it to the string
 * overload, which adds start events for login page views before reporting.
 */
package com.gs.general.base.track;

import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.gs.general.base.constants.EventType;

import java.util.HashMap;
import java.util.Map;

public class LogPresenter {

    public static final String CUSTOM = "custom";//自定义事件
    public static final String CLICK = "click";//点击打点
    public static final String PV = "pageView";//pv打点

    /**
     * 自定义打点逻辑
     */
    public static void logData(String eventName, String pageName, String pageParam1, String param2, Map<String, String> pageParams) {
        try {
            Track.getInstance().reportCustomEvent(true, eventName, pageName, pageParam1, param2, pageParams);
        }catch (Throwable e){

        }
    }

    /**
     * 打点自定义逻辑
     *
     * @param trackDataType              打点类型 {@link LogPresenter#CLICK} or {@link LogPresenter#PV}
     * @param pageName                   页面名称
     * @param eventName                  事件ID
     * @param customClickViewGroupParams 自定义的事件属性
     */
    public static void trackData(String trackDataType, String eventName, String pageName, String pageParam1, String param2, Map<String, String> customClickViewGroupParams) {
        try {
            // An empty or null type returns before the switch; a type matching none of the three
            // constants reports nothing.
            if (TextUtils.isEmpty(trackDataType)) {
                return;
            }
            switch (trackDataType) {
                case CLICK://点击打点
                    Track.getInstance().reportClickEvent(true, eventName, pageName, pageParam1, param2, customClickViewGroupParams);
                    break;
                case PV://pv打点
                    Track.getInstance().reportPageViewEvent(true, eventName, pageName, pageParam1, param2, customClickViewGroupParams);
                    break;
                case CUSTOM://自定义打点
                    Track.getInstance().reportCustomEvent(true, eventName, pageName, pageParam1, param2, customClickViewGroupParams);
                    break;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 全链路添加
     */
    public static void trackProductEvent(String projectName, String eventExpr, Map<String, String> paramMap){
        try{
            //登录页面曝光时额外上报对应的start.api事件
            if("oauth_login.page.view".equals(eventExpr)){
                // A view of one of these three login pages first reports the matching start.api
                // event with no parameters; the view event itself is still reported below.
                Track.getInstance().reportProductEvent(projectName,"oauth_login.start.api",null);
            }else if("phone_login.page.view".equals(eventExpr)){
                Track.getInstance().reportProductEvent(projectName,"phone_login.start.api",null);
            }else if ("account_login.page.view".equals(eventExpr)){
                Track.getInstance().reportProductEvent(projectName,"account_login.start.api",null);
            }
            // Only phone_login.finish.click is renamed, and it is reported as
            // phone_login.finish.api with the caller's parameters; every other expression is
            // reported unchanged.
            String event = "phone_login.finish.click".equals(eventExpr) ? "phone_login.finish.api" : eventExpr;
            Track.getInstance().reportProductEvent(projectName,event,paramMap);
        }catch (Throwable e){
        }
    }
    /**
     * 全链路添加
     */
    public static void trackProductEvent(String projectName, String pageName, EventType eventType, Map<String, String> paramMap){
        // A null map becomes an empty one. Project "gs", page "login" and a type whose getType()
        // returns "view" give "gs.login.view".
        if(paramMap == null) {
            paramMap = new HashMap<>();
        }
        String evenExp = projectName+"."+pageName+"."+eventType.getType();
        trackProductEvent(projectName,evenExp,paramMap);
    }
}

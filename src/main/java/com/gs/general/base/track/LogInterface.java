package com.gs.general.base.track;

import com.gs.general.base.constants.EventType;
import com.gs.general.base.service.ILogService;

import java.util.HashMap;
import java.util.Map;

public class LogInterface implements ILogService {

    /**
     * 自定义打点
     *
     * @param pageName 页面名称
     * @param btnName 按钮名称
     * @param param1 模块名称
     * @param param2 获取需要打点的二维码ID 或者点击的listviewitem
     * @param param3 扩展字段
     */
    @Override
    public void trackDataClick(String pageName, String btnName, String param1, String param2, Map<String, String> param3) {
        // Note the swapped order: LogPresenter takes the event name before the page name, so
        // btnName goes first.
        LogPresenter.trackData(LogPresenter.CLICK, btnName, pageName, param1, param2, param3);
    }

    /**
     * 自定义打点
     *
     * @param eventName 页面名称
     * @param param1 按钮名称
     * @param param2 模块名称
     * @param param3 获取需要打点的二维码ID 或者点击的listviewitem
     */
    @Override
    public void logData(String eventName, String param1, String param2, Map<String, String> param3) {
        // The interface's param1 becomes the event name and eventName becomes the page name; the
        // third field is always empty.
        LogPresenter.logData(param1, eventName, "", param2, param3);
    }

    /**
     * 自定义打点
     *
     * @param pageName 页面名称
     * @param btnName 按钮名称
     * @param param1 模块名称
     * @param param2 获取需要打点的二维码ID 或者点击的listviewitem
     * @param param3 扩展字段
     */
    @Override
    public void trackDataPageView(String pageName, String btnName, String param1, String param2, Map<String, String> param3) {
        LogPresenter.trackData(LogPresenter.PV, btnName, pageName, param1, param2, param3);
    }

    /**
     * 跟踪全链路事件
     *
     * @param appId 项目名称
     * @param pageName 页面名称
     * @param eventType 事件类型
     * @param param 事件附加参数
     */
    @Override
    public void trackProductEvent(String appId, String pageName, EventType eventType, Map<String, String> param) {
        // Substitutes an empty map so downstream reporting never receives null parameters.
        if(param == null) {
            param = new HashMap<>();
        }
        // Builds a three-part expression, e.g. appId "a", pageName "login", type "view" gives
        // "a.login.view"; a null eventType throws here.
        String eventName = appId + "." + pageName + "." + eventType.getType();
        LogPresenter.trackProductEvent(appId, eventName, param);
    }

    /**
     * 自定义打点
     *
     * @param eventName 按钮名称
     * @param pageName 页面名称
     * @param param1 模块名称
     */
    @Override
    public void logData(String pageName, String eventName, String param1, String param2, Map<String, String> param3) {
        // Passes a copy of param3 so later changes by the caller do not affect the reported map;
        // null becomes an empty map.
        LogPresenter.logData(eventName, pageName, param1, param2, param3 != null ? new HashMap<>(param3) : new HashMap<>());
    }


    /**
     * trackProductEvent本方法严格区分custom事件
     *
     * @param appId 项目名称
     * @param eventName 自定义事件名称
     * @param param custom事件附加参数
     */
    @Override
    public void trackProductEvent(String appId, String eventName, Map<String, String> param) {
        // Unlike the other overload, the caller's map is passed on as is, not copied.
        LogPresenter.trackProductEvent(appId, eventName, param == null ? new HashMap<>() : param);
    }
}

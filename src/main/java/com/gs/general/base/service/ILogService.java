package com.gs.general.base.service;

import com.gs.general.base.constants.EventType;

import java.util.Map;

/**
 * 打点接口类
 */
public interface ILogService {

    /**
     * 点击事件统计
     *
     * @param pageName 当前页面
     * @param btnName 按钮名称
     * @param param1  参数1
     * @param param2  参数2
     * @param param3  扩展参数
     */
    void trackDataClick(String pageName, String btnName, String param1, String param2, Map<String, String> param3);

    /**
     * 页面浏览事件统计
     *
     * @param pageName 当前页面
     * @param btnName 按钮名称
     * @param param1 参数1
     * @param param2 参数2
     * @param param3 扩展参数
     */
    void trackDataPageView(String pageName, String btnName, String param1, String param2, Map<String, String> param3);

    /**
     * 自定义事件统计
     *
     * @param eventName 事件名称
     * @param param1 参数1
     * @param param2 参数2
     * @param param3 参数3
     */
    void logData(String eventName, String param1, String param2, Map<String, String> param3);

    /*自定义事件统计*/
    void logData(String pageName, String btnName, String param1, String param2, Map<String, String> param3);

    /**
     * 全链路打点接口
     *
     * @param projectName 项目名称
     * @param pageName 当前页面,
     * @param eventType 事件枚举 - 自动拼接事件表达式 : projectName.pageName.eventType
     * @param param       事件参数
     */
    void trackProductEvent(String projectName, String pageName, EventType eventType, Map<String, String> param);

    /**
     * 全链路打点接口
     *
     * @param projectName 项目名称
     * @param eventExpr   事件表达式
     * @param param       事件参数
     */
    void trackProductEvent(String projectName, String eventExpr, Map<String, String> param);
}

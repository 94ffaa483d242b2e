/*
 * Base presenter that holds a view reference that may be null, plus service and page identifiers,
 * and sends error-tracking events. attachView sets the view and detachView clears it, so getView
 * returns null after a detach. logData packs page, status, user, code and message into a map and
 * hands it to LogInterface with a fixed "3" argument.
 */
package com.gs.general.base.mvp;

import com.gs.general.base.track.LogInterface;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePresenter<V extends IView> {

    private V iView; //View
    protected String serviceName; //服务标识
    protected String pageName; //页面标识

    /**
     * 触发View回调
     */
    public void attachView(V mvpView) {
        iView = mvpView;
    }

    /**
     * 取消View回调，一般在页面Destroy之前调用
     */
    public void detachView() {
        iView = null;
    }

    public String getPageName() {
        return pageName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public V getView() {
        return iView;
    }

    /**
     * View未出现
     */
    public boolean isNotViewAttached() {
        return iView == null;
    }

    /**
     * View已出现
     */
    public boolean isViewAttached() {
        return iView != null;
    }

    /**
     * @param itemCode   接口服务标志
     * @param pageName   页面名称 pageID
     * @param statusCode 返回值
     * @param uid        用户id
     * @param logType    错误类型 code
     * @param errReason  错误描述
     */
    public void logData(String itemCode, String pageName, String statusCode, String uid, String logType, String errReason) {
        try {
            // HashMap accepts null values, so null arguments are passed through as they are.
            Map<String, String> params = new HashMap<String, String>();
            params.put("pageName", pageName);
            params.put("result", statusCode);
            params.put("uid", uid);
            params.put("code", logType);
            params.put("message", errReason);
            // Any exception from building the map or logging is swallowed, so a tracking failure
            // never reaches the caller.
            new LogInterface().logData(itemCode, pageName, "3", params);
        } catch (Exception ee) {
            //埋点异常忽略
        }
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

}

/*
 * Serializable response holder with request ID, code, two message strings, a Gson JSON data
 * payload and a numeric timestamp.
 */
package com.gs.general.base.model;

import com.google.gson.JsonElement;

import java.io.Serializable;

/**
 * 业务数据响应基类
 *
 */
public class BaseRespModel implements Serializable {

    public String requestId;//请求ID
    public String code;
    public String msg;//返回消息字符串
    public String message;//返回消息字符串
    public JsonElement data;//返回数据对象
    public long timestamp;//返回时间戳

}

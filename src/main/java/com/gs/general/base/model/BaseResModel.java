package com.gs.general.base.model;

import java.io.Serializable;

/**
 * 非业务数据响应（用于Web服务器其它返回）
 */
public class BaseResModel implements Serializable {

    /**
     * Plain non-business response; timestamp stays a string, unlike BaseRespModel.
     */
    public String code;//响应码
    public String requestId;//请求ID
    public String server_message;//服务端返回消息描述
    public String custom_message;//返回客户端信息
    public String message;//返回消息字符串
    public String timestamp;//返回时间戳

}

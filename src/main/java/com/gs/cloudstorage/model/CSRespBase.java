package com.gs.cloudstorage.model;

/**
 * Envelope of every cloud-save answer: {"code": "0000", "msg": "...", "data": ...}.
 */
public class CSRespBase<T> {
    /**
     * code is a string, so "0000" must be compared with equals, not parsed as a number.
     */
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

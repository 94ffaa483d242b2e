package com.base.commonlib.config;

/**
 * Attribute-config response body: {"data": AttriConfig}.
 */
public class AttriConfigResponse {
    public AttriConfig data;
}

package com.base.commonlib.device;

/**
 * Where a device attribute is sent; AttriMapTable names each attribute per scene.
 */
public enum Scene {
    DEFAULT,
    BUSINESS,
    REPORT,
    RISK
}

package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (an AAR not served here): WeChat's answer to a request.
 */
public abstract class BaseResp {

    /**
     * Only getType here; the SDK's class also holds errCode and errStr.
     */
    public abstract int getType();
}

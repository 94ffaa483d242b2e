package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (an AAR not served here): a request sent to WeChat.
 */
public abstract class BaseReq {

    /**
     * Only getType here; the SDK's class also carries transaction and openId.
     */
    public abstract int getType();
}

package com.base.baseconnnect;

import com.base.trackingdata.Track;

import java.util.Map;

/**
 * The libraries' way to the SDK's services. Events reported here go to tracking.
 */
public class BaseSDKConnectManager {
    private static final BaseSDKConnectManager INSTANCE = new BaseSDKConnectManager();

    public static BaseSDKConnectManager getInstance() {
        return INSTANCE;
    }

    public void reportCustomEvent(boolean isForce, String pageName, String eventId, String modelName, String logLevel, Map<String, String> params) {
        // Passed on unchanged; Track decides what isForce and logLevel mean.
        Track.getInstance().reportCustomEvent(isForce, pageName, eventId, modelName, logLevel, params);
    }
}

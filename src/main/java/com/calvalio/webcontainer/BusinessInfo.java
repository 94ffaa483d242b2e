package com.calvalio.webcontainer;

/**
 * The business strings a web container page can ask for (getDeviceInfo, getGameInfo,
 * getUserInfo). Callers override the getters they fill; the others give an empty string.
 */
public class BusinessInfo {

    /**
     * Returns an empty string, not null, unless overridden.
     */
    public String getDeviceInfo() {
        return "";
    }

    public String getGameInfo() {
        return "";
    }

    public String getUserInfo() {
        return "";
    }
}

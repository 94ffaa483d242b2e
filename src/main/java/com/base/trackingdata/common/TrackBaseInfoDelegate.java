/*
 * Interface supplying string getters for user, device, network, game and SDK identifiers, plus the
 * log app and topic ids. It also provides five endpoint URLs (config, BI config, report, BI
 * report, SLS report) and a boolean saying whether reporting is enabled.
 */
package com.base.trackingdata.common;

public interface TrackBaseInfoDelegate {
    public String getUid();

    public String getAdid();

    public String getUdid();

    public String getGameOpenId();

    public String getModel();

    public String getOSVersion();

    public String getBrand();

    public String getNetworkType();

    public String getOneSdkVersion();

    public String getSdkVer();

    public String getServerId();

    public String getProductId();

    public String getChannelId();

    public String getSdkType();

    public String getBuvid();


    public String getBdid();

    public String getOperator();

    public String getLogAppId();

    public String getLogTopicId();

    public String getGameId();

    public String getMerchantId();

    public boolean enableReport();

    public String getConfigUrl();

    public String getBIConfigUrl();

    public String getReportUrl();

    public String getBIReportUrl();
    public String getSLSReportUrl();



}

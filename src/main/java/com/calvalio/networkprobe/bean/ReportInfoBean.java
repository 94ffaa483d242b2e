/*
 * Mutable timing record for one probe: DNS and connect start times, costs and addresses, plus
 * total cost.
 */
package com.calvalio.networkprobe.bean;

import java.net.InetAddress;
import java.util.List;

public class ReportInfoBean {
    public long start;

    public long dnsStart;
    public int dnsCost;
    public List<InetAddress> inetAddressList;

    public long connectStart;
    public InetAddress inetAddress;
    public int connectCost;

    public int totalCost;
}

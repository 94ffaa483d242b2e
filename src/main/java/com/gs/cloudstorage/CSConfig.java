package com.gs.cloudstorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Settings of the cloud-save calls: the server's hosts, the game and the registered user.
 * Every request reads them when it is built.
 */
public class CSConfig {
    /**
     * resetHosts replaces the list rather than changing it, so a list a request already took stays
     * as it was.
     */
    public static List<String> hosts = new ArrayList<>();
    public static String gameId;
    public static String gameVersion;
    public static String channelId;
    public static String uid;
    public static String accessToken;
    public static Map<String, String> ext;
    /** Path the HTTP client probes a host with, from the server's "ping" config. */
    public static String probePath;

    public static void resetHosts(List<String> newHosts) {
        // Copied, so later changes to the caller's list do not reach the config; a null list
        // throws.
        hosts = new ArrayList<>(newHosts);
    }
}

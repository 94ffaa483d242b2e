/*
 * Keeps four ordered host lists, plain and secure, for heartbeat traffic (type 0) and for
 * data-report traffic (type 1), and answers which host to try first. The head of each list is its
 * current preference. parse pushes server-supplied hosts to the front, and sort rotates a host
 * that just succeeded to the front. The isHttps switch picks the secure or plain list in each
 * getter, and a combined config list is rebuilt from the heartbeat lists on demand. Public methods
 * are synchronized on the instance, so reads and reorderings share one lock.
 */
package com.android.data.sdk.domain.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Locale;

public class SchemaHostList {
    public static final int TYPE_HEART_BEAT = 0;
    public static final int TYPE_REPORT_DATA = 1;
    /**
     * Stays on the secure lists until setHttpsToggle is called.
     */
    private boolean isHttps = true;
    /**
     * Cached config list: secure heartbeat hosts followed by plain ones. Only
     * getConfigSchemaHostList rebuilds it, so bestConfigSchemaHost sees it as of that last
     * rebuild, not later setHttpList calls.
     */
    private ArrayList<String> httpLists;
    private LinkedList<String> httpList;
    private LinkedList<String> httpsList;
    private LinkedList<String> httpFreeList;
    private LinkedList<String> httpsFreeList;

    public SchemaHostList(String[] httpList, String[] httpsList, String[] httpFreeList, String[] httpsFreeList) {
        httpLists = new ArrayList<>();
        this.httpList = new LinkedList<>();
        this.httpsList = new LinkedList<>();
        this.httpList.addAll(Arrays.asList(httpList));
        this.httpsList.addAll(Arrays.asList(httpsList));

        this.httpFreeList = new LinkedList<>();
        this.httpsFreeList = new LinkedList<>();
        this.httpFreeList.addAll(Arrays.asList(httpFreeList));
        this.httpsFreeList.addAll(Arrays.asList(httpsFreeList));
        // Fills httpLists once, so bestConfigSchemaHost has a value before anyone asks for the
        // config list.
        getConfigSchemaHostList();
    }

    // Moves the comma-separated hosts to the front of the list, keeping their given order.
    private void parse(LinkedList<String> list, String hostString) {
        // Walking the split from last to first and adding each host at the head keeps the input
        // order. With [a,b,c,d] and "c,x", the list becomes [x,a,b,c,d] and then [c,x,a,b,d].
        // Removing an existing entry first keeps each host listed once.
        for (int i = hostString.split(",").length - 1; i >= 0; i--) {
            String hash = hostString.split(",")[i];
            if (list.contains(hash))
                list.remove(hash);
            list.addFirst(hash);
        }
    }

    // Rotates the list until the given entry is first.
    private void sort(LinkedList<String> list, String key) {
        if (list == null) return;
        int size = list.size();
        // At most size rotations. With [a,b,c] and key c, the list becomes [b,c,a], then [c,a,b],
        // and stops. A key that is not present cycles the list back to its starting order.
        for (int i = 0; i < size; i++) {
            String hash = list.getFirst();
            if (TextUtils.equals(hash, key))
                return;
            list.addLast(hash);
            list.removeFirst();
        }
    }

    public synchronized String bestConfigSchemaHost() {
        return httpLists != null && httpLists.size() > 0 ? httpLists.get(0) : "";
    }

    public synchronized SchemaHostList setHttpList(String hostString, int type) {
        switch (type) {
            case TYPE_HEART_BEAT:
                parse(httpList, hostString);
                break;
            case TYPE_REPORT_DATA:
                parse(httpFreeList, hostString);
                break;
        }
        return this;
    }

    public synchronized SchemaHostList setHttpsList(String hostString, int type) {
        switch (type) {
            case TYPE_HEART_BEAT:
                parse(httpsList, hostString);
                break;
            case TYPE_REPORT_DATA:
                parse(httpsFreeList, hostString);
                break;
        }
        return this;
    }

    public synchronized void setHttpsToggle(int flag) {
        // Only 1 selects the secure lists; any other flag selects the plain ones.
        this.isHttps = flag == 1;
    }

    /**
     * Unknown types fall back to the heartbeat lists. The chosen list must be non-empty, since
     * get(0) throws otherwise.
     */
    public synchronized String bestSchemaHost(int type) {
        switch (type) {
            case TYPE_HEART_BEAT:
                return isHttps ? httpsList.get(0) : httpList.get(0);
            case TYPE_REPORT_DATA:
                return isHttps ? httpsFreeList.get(0) : httpFreeList.get(0);
            default:
                return isHttps ? httpsList.get(0) : httpList.get(0);
        }
    }

    public synchronized ArrayList<String> getConfigSchemaHostList() {
        httpLists.clear();
        if (httpsList != null && httpsList.size() > 0)
            httpLists.addAll(httpsList);
        if (httpList != null && httpList.size() > 0)
            httpLists.addAll(httpList);
        return httpLists;
    }

    public synchronized ArrayList<String> getSchemaHostList() {
        // Returns a copy, so callers can iterate while the stored order changes.
        return isHttps ? new ArrayList<>(httpsList) : new ArrayList<>(httpList);
    }

    public synchronized ArrayList<String> getSchemaFreeHostList() {
        return isHttps ? new ArrayList<>(httpsFreeList) : new ArrayList<>(httpFreeList);
    }

    public synchronized void sortSchemaHosts(String schema, String host) {
        if (!TextUtils.isEmpty(schema) && !TextUtils.isEmpty(host))
            sort(TextUtils.equals(schema.toLowerCase(Locale.getDefault()), "http") ? httpList : TextUtils.equals(schema.toLowerCase(Locale.getDefault()), "https") ? httpsList : null, schema + "://" + host);
    }

    public synchronized void sortSchemaFreeHosts(String schema, String host) {
        if (!TextUtils.isEmpty(schema) && !TextUtils.isEmpty(host))
            sort(TextUtils.equals(schema.toLowerCase(Locale.getDefault()), "http") ? httpFreeList : TextUtils.equals(schema.toLowerCase(Locale.getDefault()), "https") ? httpsFreeList : null, schema + "://" + host);
    }

    public synchronized String getSchema(String httpSchema, String httpsSchema) {
        return isHttps ? httpsSchema : httpSchema;
    }
}

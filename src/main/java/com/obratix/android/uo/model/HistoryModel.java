/*
 * Holds paging fields and a string of purchase histories, with no behaviour of its own.
 */
package com.obratix.android.uo.model;

public class HistoryModel {
    public boolean hasNextPage;
    public int maxPesults;
    public String nextPageToken;
    public String purchaseHistories;
    public int queryPeriod;
}

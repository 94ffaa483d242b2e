/*
 * Holds one history order's ids, product, date, quantity and status as public mutable fields.
 */
package com.obratix.android.uo.model;

public class HistoryOrderModel {
    public String cp_order_no;
    public String order_no;
    public String product_id;
    public String purchase_date;
    public int quantity;
    public int status;
}
